/*
 * Hosts a two-tab pager whose pages show the product's introduction HTML and its parameter HTML.
 * Nothing is built at creation; bindDetails creates both page fragments, hands them one Bundle and
 * installs a fresh adapter that reads the fragments and titles lists by position, then links the
 * tab strip to the pager.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.gooddetails;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.base.BaseFrag;
import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.base.BaseView;
import brirotia.com.zuluoji.bean.GoodDetailsBean;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class FragGoodDe extends BaseFrag {
    @ViewInject(R.id.vp_js)
    ViewPager viewPager;
    @ViewInject(R.id.gd_js_tab)
    TabLayout tabLayout;
    FragJieshao jieshaoFragment;
    FragSh shFragment;
    GoodDetailsBean goodDetails;
    /**
     * fragments and titles are parallel lists: the adapter counts pages by titles and fetches page
     * i from fragments, so both must keep the same length and order.
     */
    private List<Fragment> fragments;
    private List<String> titles;
    private DetailsPagerAdapter pagerAdapter;

    @Override
    public int getLayout() {
        return R.layout.frag_good_de;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initPramaes() {

    }
    /**
     * Each call rebuilds both pages and the adapter. A page that the pager adds later loads its
     * HTML from its "jianjie" or "canshu" argument; one it has already added gets the data now.
     */
    public void bindDetails(GoodDetailsBean data) {
        goodDetails = data;
        jieshaoFragment = new FragJieshao();
        shFragment = new FragSh();
        // One Bundle is shared by both pages; each reads only its own key, "jianjie" for the
        // introduction and "canshu" for the parameters.
        Bundle bundle = new Bundle();
        bundle.putString("jianjie", data.getJianjie());
        bundle.putString("canshu", data.getCanshu());
        jieshaoFragment.setArguments(bundle);
        shFragment.setArguments(bundle);
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        titles.add("商品介绍");
        titles.add("商品参数");
        fragments.add(jieshaoFragment);
        fragments.add(shFragment);
        // Uses the host's fragment manager; FragmentPagerAdapter asks getItem only for pages it
        // cannot already find in that manager.
        pagerAdapter = new DetailsPagerAdapter(getFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        ViewCompat.setElevation(tabLayout, 10);
        // Tab labels come from getPageTitle, so this runs after the adapter is set.
        tabLayout.setupWithViewPager(viewPager);
        if (jieshaoFragment.getView() != null) {
            jieshaoFragment.bindDetails(goodDetails);
        }
        if (shFragment.getView() != null) {
            shFragment.bindDetails(goodDetails);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops this fragment's reference to the adapter; the pager holds its own.
        pagerAdapter = null;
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


    /**
     * Reads the outer lists on every call, so it serves whatever the latest bindDetails built.
     */
    class DetailsPagerAdapter extends FragmentPagerAdapter {

        public DetailsPagerAdapter(FragmentManager fm) {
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

    @Override
    public SmartRefreshLayout getRefresh() {
        return null;
    }
}
