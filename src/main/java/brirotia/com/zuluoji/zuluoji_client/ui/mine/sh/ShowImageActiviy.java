/*
 * Full-screen viewer for after-sales images. It reads the image list as JSON from the "iamges" key
 * that ShDetailsActivity writes and loads it into a Banner with autoplay off. It then moves the
 * Banner's inner pager to the index passed in the "position" extra. Tapping any image closes the
 * screen.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.mine.sh;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.view.BannerViewPager;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.app.App;
import brirotia.com.zuluoji.base.BaseActivity;
import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.base.BaseView;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

import unnamed.DebugLog;
import unnamed.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import unnamed.BannerImageLoader;

public class ShowImageActiviy extends BaseActivity
{

    @ViewInject(R.id.show_banner)
    Banner banner;

    private String position;

    private List<String> images;

    @Override
    public void initPramaes()
    {
        // Starts as an empty list so the size check below works when no JSON is stored.
        images = new ArrayList<>();
        position = getIntent().getStringExtra("position");
        //通过Json字符串获取图片列表
        Type type = new TypeToken<List<String>>()
        {
        }.getType();
        String imagesJson = App.getInstance().sp.getString("iamges");
        if (!StringUtils.isEmpty(imagesJson)) {
            images = new Gson().fromJson(imagesJson, type);
        }
        // The banner is configured and started only when at least one image exists.
        if (images.size() > 0) {
            banner.setImageLoader(new BannerImageLoader(false));
            banner.setImages(images);
            //禁止自动播放
            banner.isAutoPlay(false);
            banner.start();
        }
        //设定位置
        if (!StringUtils.isEmpty(position)) {
            try {
                // The current page is set through the Banner's private viewPager field, read by
                // reflection. If that field is missing, NoSuchFieldException is printed and the
                // pager keeps its default page.
                Field pagerField = banner.getClass().getDeclaredField("viewPager");
                pagerField.setAccessible(true);
                ((BannerViewPager) pagerField.get(banner)).setCurrentItem(Integer.parseInt(position) + 1);
                DebugLog.d("ShowImageActiviy", "initPramaes: " + position);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void initView()
    {
        initBanner();
    }

    private void initBanner()
    {
        banner.setOnBannerListener(new OnBannerListener()
        {
            @Override
            public void OnBannerClick(int position)
            {
                // A tap on any image closes the viewer and returns to the previous screen.
                finish();
            }
        });
    }

    @Override
    public BasePresenter createPresenter()
    {
        return null;
    }

    @Override
    public BaseView createView()
    {
        return null;
    }

    @Override
    public void getData()
    {

    }

    @Override
    public SmartRefreshLayout getRefresh()
    {
        return null;
    }

    @Override
    public int getlayout()
    {
        return R.layout.ac_show_image;
    }
}
