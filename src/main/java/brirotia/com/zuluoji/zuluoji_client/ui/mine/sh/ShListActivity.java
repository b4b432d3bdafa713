/*
 * Hosts the after-sales list as two tabs, repair and return, each a FragListSh set to a status
 * page number. The fragments and titles lists are built in parallel and read by TabPagerAdapter by
 * index. As a result, the tab at index 0 is repair (page 7) and the tab at index 1 is return (page
 * 6). Once linked, the TabLayout takes its tab labels from the pager adapter's page titles.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.mine.sh;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.base.BaseActivity;
import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.base.BaseView;
import brirotia.com.zuluoji.widget.TitileLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

//售后列表活动
public class ShListActivity extends BaseActivity
{
    @ViewInject(R.id.sh_list_title)
    TitileLayout titleLayout;

    @ViewInject(R.id.sh_list_tab)
    TabLayout tabLayout;

    @ViewInject(R.id.sh_list)
    ViewPager viewPager;

    /**
     * Must stay index-aligned with titles: getItem reads this list, while getCount uses the size
     * of titles.
     */
    private List<Fragment> fragments;
    private List<String> titles;
    private TabPagerAdapter pagerAdapter;

    @Override
    public void initPramaes()
    {
        titleLayout.setTitle("售后维修");
        fragments = new ArrayList<>();
        // The page numbers match the status codes used by ShAdapter: 7 for repair, 6 for return.
        fragments.add(new FragListSh().setPage(7));//维修 7
        fragments.add(new FragListSh().setPage(6));//退货 6
        titles = new ArrayList<>();
        titles.add("维修");
        titles.add("退货");
        // Created only after both lists are filled, since the pager reads them through this
        // adapter once it is set.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // With two pages, a limit of 1 keeps both fragments created whichever tab is showing.
        viewPager.setOffscreenPageLimit(1);//设置预加载页数
        ViewCompat.setElevation(tabLayout, 10);
        // Called after setAdapter so the tabs are created from getCount and getPageTitle.
        tabLayout.setupWithViewPager(viewPager);//tablayout与viewpager关联
    }

    @Override
    public void initView()
    {
        //titlebar监听
        initTitleBar();
    }

    private void initTitleBar()
    {
        titleLayout.setTitleClickListener(new TitileLayout.TitleClickListener()
        {
            @Override
            public void onLeftClick()
            {
                finish();
            }

            @Override
            public void onRightClick()
            {

            }

            @Override
            public void onTitleClick()
            {

            }
        });
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        pagerAdapter = null;
    }


    //PagerAdapter
    class TabPagerAdapter extends FragmentPagerAdapter
    {


        public TabPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public Fragment getItem(int position)
        {
            return fragments.get(position);
        }

        @Override
        public int getCount()
        {
            // The count comes from titles, so a fragment added without a title is never shown, and
            // a title added without a fragment makes getItem throw IndexOutOfBoundsException.
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            return titles.get(position);
        }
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
        return R.layout.ac_sh_list;
    }
}
