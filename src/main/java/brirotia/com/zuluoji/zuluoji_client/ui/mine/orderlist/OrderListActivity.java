/*
 * Shows the user's orders in six tabs, each a FragOrderAll filtered by its own order type code. On
 * opening, it moves to the tab for the code passed as the "flag" extra. The screen has no
 * presenter and no view, and its getData does nothing.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.mine.orderlist;

import android.content.Intent;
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

public class OrderListActivity extends BaseActivity {
    @ViewInject(R.id.order_list_tab)
    TabLayout orderTab;
    @ViewInject(R.id.order_list_title)
    TitileLayout titleLayout;
    @ViewInject(R.id.vp_order_list)
    ViewPager viewPager;

    private OrderListPagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    private List<String> tabTitles;

    /**
     * Holds an order type code, not a tab index; selectTab turns it into an index. The default 3
     * selects the first tab.
     */
    private int targetTab = 3;//进入的时候到达的页面

    @Override
    public void initPramaes() {
        titleLayout.setTitle("我的订单");
    }

    @Override
    public void initView() {
        // A missing "flag" extra falls back to 3, the first tab.
        targetTab = getIntent().getIntExtra("flag", 3);
        initTitle();
        initPages();
    }

    /**
     * Titles and fragments are appended in matching order, giving type codes 3, 0, 8, 2, 5 and 4
     * for tabs 0 to 5. OrderListPagerAdapter reads both lists by position, so the two must stay
     * aligned.
     */
    private void initPages() {
        fragments = new ArrayList<>();
        tabTitles = new ArrayList<>();

        tabTitles.add(getString(R.string.list_all));
        tabTitles.add(getString(R.string.list_dsh));
        tabTitles.add(getString(R.string.list_dsq));
        tabTitles.add(getString(R.string.list_dcl));
        tabTitles.add(getString(R.string.list_zlz));
        tabTitles.add(getString(R.string.list_over));
        fragments.add(new FragOrderAll().setOrderType(3));
        fragments.add(new FragOrderAll().setOrderType(0));
        fragments.add(new FragOrderAll().setOrderType(8));
        fragments.add(new FragOrderAll().setOrderType(2));
        fragments.add(new FragOrderAll().setOrderType(5));
        fragments.add(new FragOrderAll().setOrderType(4));
        pagerAdapter = new OrderListPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current one attached while swiping.
        viewPager.setOffscreenPageLimit(1);
        ViewCompat.setElevation(orderTab, 10);
        orderTab.setupWithViewPager(viewPager);
        selectTab();
    }

    /**
     * Maps each type code to the tab whose fragment uses it. For example, flag 8 selects index 2,
     * whose fragment has type 8. Codes 1 and 2 both select index 3 (type 2). An unknown code
     * selects nothing, so the pager stays on index 0.
     */
    private void selectTab() {
        switch (targetTab) {
            case 3://全部
                orderTab.getTabAt(0).select();
                break;
            case 0:
                orderTab.getTabAt(1).select();
                break;
            case 1:
            case 2:
                orderTab.getTabAt(3).select();
                break;
            case 5:
                orderTab.getTabAt(4).select();
                break;
            case 4:
                orderTab.getTabAt(5).select();
                break;
            case 8:
                orderTab.getTabAt(2).select();
                break;
            default:
                break;
        }
    }

    private void initTitle() {
        titleLayout.setTitleClickListener(new TitileLayout.TitleClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onTitleClick() {

            }
        });
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * No presenter or view is created; the screen sends no requests of its own.
     */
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
    public int getlayout() {
        return R.layout.ac_order_list;
    }

    @Override
    public void getData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pagerAdapter = null;
    }

    /**
     * Page count and titles come from tabTitles, and the pages from fragments, both built in
     * initPages.
     */
    class OrderListPagerAdapter extends FragmentPagerAdapter {

        public OrderListPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return tabTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }
    }
}
