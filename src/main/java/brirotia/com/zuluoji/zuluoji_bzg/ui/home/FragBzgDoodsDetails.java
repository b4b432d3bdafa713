/*
 * Shows one rental item's price, first monthly rent, term in months and image carousel above a
 * two-page pager of fragments for the rental process and the common questions. initPramaes creates
 * the two page fragments, each with a "url" argument. initView then places them in the pager, so
 * initPramaes must run first or the pages list holds nulls. showDetails is called from outside
 * with a details bean and fills the text fields and the carousel. No presenter or view is
 * attached, since both factory methods return null.
 */
package brirotia.com.zuluoji.zuluoji_bzg.ui.home;

import android.os.Bundle;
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
import brirotia.com.zuluoji.bean.bzg.BzgDetailsBean;
import brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.FragWt;
import brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.Fragliucheng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

import unnamed.BannerImageLoader;
import unnamed.StringUtils;
import unnamed.UrlConfig;

public class FragBzgDoodsDetails extends BaseFrag {
    @ViewInject(R.id.bzg_details_tab)
    TabLayout tabLayout;
    @ViewInject(R.id.bzg_details_vp)
    ViewPager viewPager;
    @ViewInject(R.id.frag_details_jiage)
    TextView priceText;
    @ViewInject(R.id.frag_bzg_yjsz)
    TextView depositText;
    @ViewInject(R.id.frag_details_monthes)
    TextView monthsText;
    @ViewInject(R.id.frag_details_bzg_banner)
    Banner banner;

    @Override
    public int getLayout() {
        return R.layout.frag_good_details;
    }

    @Override
    public void initPramaes() {
        // Each page fragment reads its content address from the "url" entry of its arguments
        // bundle.
        processFragment = new Fragliucheng();
        Bundle bundle = new Bundle();
        bundle.putString("url", UrlConfig.rentProcessUrl);
        processFragment.setArguments(bundle);

        wtFragment = new FragWt();
        Bundle questionsBundle = new Bundle();
        questionsBundle.putString("url", UrlConfig.charterProblemUrl);
        wtFragment.setArguments(questionsBundle);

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
    public SmartRefreshLayout getRefresh() {
        return null;
    }

    @Override
    public void initView() {
        setupTabs();
    }

    /**
     * Both fields are set only in initPramaes and are read by setupPages.
     */
    Fragliucheng processFragment;
    FragWt wtFragment;

    @Override
    public void getData() {


    }

    /**
     * titles and pages are parallel lists, where titles.get(i) labels pages.get(i). The adapter
     * takes its count from titles, so both lists must keep the same length.
     */
    private List<String> titles;
    private List<Fragment> pages;
    private DetailsPagerAdapter pagerAdapter;

    private void setupTabs() {
        setupPages();
        ViewCompat.setElevation(tabLayout, 10);
        // This runs after setupPages has set the adapter, so the tabs take their labels from
        // getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

    }

    private void setupPages() {
        pages = new ArrayList<>();
        titles = new ArrayList<>();
        titles.add("租机流程");
        titles.add("常见问题");
        pages.add(processFragment);
        pages.add(wtFragment);

        // The child fragment manager is used because the pages are nested inside this fragment.
        pagerAdapter = new DetailsPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

    }

    /**
     * A null bean leaves every view unchanged. The deposit field shows element 0 of month_rent, so
     * that list must not be empty.
     */
    public void showDetails(BzgDetailsBean details) {
        if (details != null) {
            priceText.setText("￥" + details.getPrice());
            depositText.setText("￥" + details.getMonth_rent().get(0));
            monthsText.setText(details.getZuqi() + "个月");

        }

        // The carousel is loaded only when the img string is non-empty. Otherwise it keeps
        // whatever it showed before.
        if (details != null && !StringUtils.isEmpty(details.getImg()))
            loadBanner(details.getImg(), details.getUrl());
    }

    /**
     * img is a comma-separated list of names, and each one is prefixed with url. Example: url "p/"
     * and img "a.jpg,b.jpg" give "p/a.jpg" and "p/b.jpg". The carousel uses a numeric indicator
     * and does not auto-play.
     */
    private void loadBanner(String img, String url) {
        List<String> images = Arrays.asList(img.split(","));
        List<String> fullImages = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            fullImages.add(url + images.get(i));
        }
        if (fullImages.size() > 0) {
            banner.setImageLoader(new BannerImageLoader(true));
            banner.setImages(fullImages);
            banner.setBannerStyle(BannerConfig.NUM_INDICATOR);
            banner.isAutoPlay(false);
            banner.start();
        }

    }

    /**
     * Serves the fixed pages list by position, and the tab titles come from titles.
     */
    class DetailsPagerAdapter extends FragmentPagerAdapter {

        public DetailsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return pages.get(position);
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
