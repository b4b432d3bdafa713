/*
 * Fills the top of the product screen: name, price, monthly price, lease term, owner count and an
 * image banner, plus a three-tab pager of web pages. initView builds the pager once. bindDetails
 * later writes the product fields and tells the rule tab which page to load from the class code,
 * so it expects initView to have run and the rule tab's view to exist.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.gooddetails;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.base.BaseFrag;
import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.base.BaseView;
import brirotia.com.zuluoji.bean.GoodDetailsBean;
import brirotia.com.zuluoji.utils.StringJiequ;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

import unnamed.BannerImageLoader;
import unnamed.StringUtils;

public class FragGoodInfo extends BaseFrag {
    @ViewInject(R.id.vp_xf_good_info)
    private ViewPager viewPager;
    /**
     * Kept apart from the list because fillInfo calls loadByType on it.
     */
    FragFy ruleFragment;
    private List<Fragment> fragments;
    private List<String> titles;
    private InfoPagerAdapter pagerAdapter;
    @ViewInject(R.id.gd_xf_info_tab)
    TabLayout tabLayout;
    @ViewInject(R.id.gd_info_name)
    TextView nameView;
    @ViewInject(R.id.gd_info_price)
    TextView priceView;
    @ViewInject(R.id.gd_info_sum)
    TextView soldView;
    @ViewInject(R.id.gd_yg)
    TextView monthlyPriceView;
    @ViewInject(R.id.gd_zq)
    TextView leaseMonthsView;
    @ViewInject(R.id.gd_info_xz)
    TextView monthlyPriceLabelView;
    @ViewInject(R.id.gd_info_banner)
    Banner banner;
    GoodDetailsBean goodDetails;
    @Override
    public int getLayout() {
        return R.layout.frag_good_info;
    }

    @Override
    public void initView() {
        setupTabs();
    }

    private void setupTabs() {
        initFragments();
        ViewCompat.setElevation(tabLayout, 10);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void initFragments() {
        ruleFragment = new FragFy();
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        titles.add(getString(R.string.de_lc));
        titles.add(getString(R.string.de_fy));
        titles.add(getString(R.string.de_wt));
        fragments.add(new Fragliucheng());
        fragments.add(ruleFragment);
        fragments.add(new FragWt());
        // With three pages and up to three kept on each side of the current one, every page stays
        // created once built, so the rule tab's WebView is not torn down when the user moves away.
        viewPager.setOffscreenPageLimit(3);
        // The cast requires mContext to be a GoodDetailsActivity; the adapter works on that
        // activity's fragment manager, not on this fragment's child manager.
        pagerAdapter = new InfoPagerAdapter(((GoodDetailsActivity)mContext).getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void initPramaes() {

    }
    public void bindDetails(GoodDetailsBean data) {
        goodDetails = data;
        // A null product is ignored and the views keep their current text.
        if (goodDetails != null) {
            fillInfo();
        }
    }

    private void fillInfo() {
        nameView.setText(goodDetails.getName());
        priceView.setText(goodDetails.getPrice());
        String yuePrice = StringJiequ.getEnd(goodDetails.getYueprice());
        String zuQi = StringJiequ.getEnd(goodDetails.getLease());
        // Each label is set only when the value from StringJiequ.getEnd is non-empty; otherwise it
        // keeps its earlier text. For "99" both monthly views show "￥99/月起".
        if (!StringUtils.isEmpty(yuePrice)) {
            monthlyPriceView.setText("￥" + yuePrice + "/月起");
            monthlyPriceLabelView.setText("￥" + yuePrice + "/月起");
        }
        if (!StringUtils.isEmpty(zuQi)) {
            leaseMonthsView.setText(zuQi + "个月起");
        }
        String classId = goodDetails.getClass_id();
        ruleFragment.loadByType(classId);
        // Replaces the plain price set above: class "90" gets the vehicle-deposit prefix, and any
        // other code, null included, gets the new-device market price prefix, e.g. "新机市场价：￥2999".
        if ("90".equals(classId)) {
            priceView.setText("车辆押金：￥" + goodDetails.getPrice());
        } else {
            priceView.setText("新机市场价：￥" + goodDetails.getPrice());
        }
        soldView.setText(goodDetails.getSum()+"人已拥有");
        setupBanner();
    }

    private void setupBanner() {
        // Each comma-separated name is appended to getUrl(): img "a.jpg,b.jpg" with url "U" gives
        // "Ua.jpg" and "Ub.jpg". An empty img still yields one entry, the bare url, while img ","
        // yields none, so the banner is skipped.
        List<String> images = Arrays.asList(goodDetails.getImg().split(","));
        List<String> bannerImages = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            String image = images.get(i);
            bannerImages.add(goodDetails.getUrl() + image);
        }
        if (bannerImages.size()>0) {
            banner.setImageLoader(new BannerImageLoader(true));
            banner.setImages(bannerImages);
            banner.setBannerStyle(BannerConfig.NUM_INDICATOR);
            banner.isAutoPlay(false);
            // start() comes last so the banner renders with the loader, images, number indicator
            // and no auto-play set above.
            banner.start();
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public void getData() {

    }


    @Override
    public SmartRefreshLayout getRefresh() {
        return null;
    }

    class InfoPagerAdapter extends FragmentPagerAdapter {
        public InfoPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
