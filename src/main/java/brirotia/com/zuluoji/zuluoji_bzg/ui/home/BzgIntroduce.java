/*
 * Fragment that shows a goods item's introduction and parameters as two nested tabs. Its lifecycle
 * hooks do nothing, and all setup happens in bindDetails, which needs the injected tabLayout and
 * viewPager. bindDetails can therefore only be called after this fragment's view exists. Each call
 * builds new child fragments, argument bundles and a new adapter, replacing the previous ones.
 */
package brirotia.com.zuluoji.zuluoji_bzg.ui.home;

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
import brirotia.com.zuluoji.bean.bzg.BzgDetailsBean;
import brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.FragJieshao;
import brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.FragSh;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class BzgIntroduce extends BaseFrag {

    @ViewInject(R.id.gd_js_tab)
    TabLayout tabLayout;
    @ViewInject(R.id.vp_js)
    ViewPager viewPager;
    FragJieshao introFragment ;
    FragSh specFragment;
    private List<Fragment> fragments ;
    private IntroducePagerAdapter pagerAdapter;

    private List<String> titles ;
    /**
     * The introduction fragment receives the bean's jianjie under "jianjie", and the parameters
     * fragment receives canshu under "canshu".
     */
    public void bindDetails(BzgDetailsBean details){
        introFragment=new FragJieshao();
        specFragment=new FragSh();
        fragments=new ArrayList<>();
        titles= new ArrayList<>();
        titles.add("商品介绍");
        titles.add("商品参数");
        Bundle bundle = new Bundle();
        bundle.putString("jianjie",details.getJianjie());
        introFragment.setArguments(bundle);

        Bundle specBundle = new Bundle();
        specBundle.putString("canshu",details.getCanshu());
        specFragment.setArguments(specBundle);

        fragments.add(introFragment);
        fragments.add(specFragment);
        // The child fragment manager is used because these pages sit inside a fragment that is
        // itself a page of the details pager.
        pagerAdapter=new IntroducePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        ViewCompat.setElevation(tabLayout, 10);
        tabLayout.setupWithViewPager(viewPager);
    }




    @Override
    public void initPramaes() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void getData() {

    }

    @Override
    public int getLayout() {
        return R.layout.frag_good_de;
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter or view is created for this fragment.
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

    /**
     * The adapter serves the pages from fragments and takes its count from titles, so both lists
     * must have the same two entries in the same order.
     */
    class IntroducePagerAdapter extends FragmentPagerAdapter{

        public IntroducePagerAdapter(FragmentManager fm) {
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
