/*
 * Shows one goods item in two tabs (goods and introduction) and offers a bottom dialog for
 * choosing a quantity and an income option. initPramaes must run before initView, because
 * initPager adds the two fragments it creates and bindListeners uses the adapter made in
 * initIncomeOptions. getData shows the loading dialog and asks the presenter for details by id.
 * setData closes that dialog, passes the bean to both fragments and keeps it for the bottom
 * dialog. Pressing buy shows the dialog, whose bindView injects its views and fills them from the
 * stored bean.
 */
package brirotia.com.zuluoji.zuluoji_bzg.ui.home;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jmf.addsubutils.AddSubUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.base.BaseActivity;
import brirotia.com.zuluoji.bean.bzg.BzgDetailsBean;

import java.util.ArrayList;
import java.util.List;

import me.shaohui.bottomdialog.BottomDialog;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.BzgDetailsPresenter;
import unnamed.BzgDetailsView;
import unnamed.StringUtils;
import com.bumptech.glide.Glide;

public class BzgGoodsDetailsActivity extends BaseActivity<BzgDetailsView, BzgDetailsPresenter> implements View.OnClickListener,
        BzgDetailsView {
    @ViewInject(R.id.details_back)
    ImageView backBtn;
    @ViewInject(R.id.details_bzg_vp)
    ViewPager detailsPager;
    @ViewInject(R.id.details_bzg_tab)
    TabLayout tabLayout;

    @ViewInject(R.id.details_bzg_buy)
    TextView buyBtn;
    @ViewInject(R.id.details_bzg_help)
    TextView helpBtn;

    /**
     * These select* views are injected from the bottom dialog's own view in its bindView callback.
     */
    @ViewInject(R.id.bzg_select_iv)
    ImageView selectImage;
    @ViewInject(R.id.bzg_select_name)
    TextView selectName;
    @ViewInject(R.id.bzg_select_stock)
    TextView selectStock;
    @ViewInject(R.id.bzg_select_price)
    TextView selectPrice;
    @ViewInject(R.id.bzg_select_times)
    TextView selectTimes;
    @ViewInject(R.id.bzg_select_count)
    AddSubUtils selectCount;
    @ViewInject(R.id.bzg_select_rent_type_re)
    RecyclerView rentTypeList;
    @ViewInject(R.id.details_shopping_trolley)
    TextView trolleyBtn;

    private List<String> tabTitles;
    private List<Fragment> fragments;
    private DetailsPagerAdapter pagerAdapter;
    private FragBzgDoodsDetails goodsFragment;
    private BzgIntroduce introduceFragment;


    /**
     * The four option labels, copied into incomeAdapter each time bindDetails runs.
     */
    private List<String> incomeOptions;
    BottomDialog bottomDialog;
    private String goodsId = null;
    BzgDetailsBean detailsBean;

    /**
     * Set to the position the user picks in incomeAdapter.
     */
    int selectedIndex = 0;
    private int buyCount = 1;

    @Override
    public BzgDetailsPresenter createPresenter() {
        return new BzgDetailsPresenter();
    }


    @Override
    public void initPramaes() {
        initIncomeOptions();
        goodsFragment = new FragBzgDoodsDetails();
        introduceFragment = new BzgIntroduce();
        // With no "id" extra, goodsId stays null and getData loads nothing.
        goodsId = getIntent().getStringExtra("id");
        judgeNetState(detailsPager);
    }

    private void initIncomeOptions() {
        incomeOptions = new ArrayList<>();
        incomeOptions.add("月收");
        incomeOptions.add("季收");
        incomeOptions.add("半年收");
        incomeOptions.add("年收");
        incomeAdapter = new InComeAdapter(this);

    }


    @Override
    public void initView() {
        initTabs();
        initBottomDialog();
        backBtn.setOnClickListener(this);
        buyBtn.setOnClickListener(this);
        helpBtn.setOnClickListener(this);
        trolleyBtn.setOnClickListener(this);
        bindListeners();
    }

    InComeAdapter incomeAdapter;

    /**
     * 绑定选择
     */
    private void bindListeners() {
        incomeAdapter.setOnItemSelectedListener(new InComeAdapter.ItemSelectListener() {
            @Override
            public void onItemSelected(String selectString, int position) {
                selectedIndex = position;
                onIncomeSelected(position);
            }
        });
        selectCount.setOnChangeValueListener(new AddSubUtils.OnChangeValueListener() {
            @Override
            public void onChangeValue(int shownum, int selectnum) {

            }
        });
    }

    /**
     * 初始化底部弹出窗口
     */
    private void initBottomDialog() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Height is four fifths of the screen, with integer division done first: 1920 gives
        // 1920/5=384, times 4 = 1536 pixels.
        bottomDialog = BottomDialog.create(getSupportFragmentManager())
                .setLayoutRes(R.layout.bzg_select_goods)
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View view) {
                        x.view().inject(BzgGoodsDetailsActivity.this, view);
                        // detailsBean is still null if buy is pressed before setData, in which
                        // case bindDetails fills only the option list.
                        bindDetails(detailsBean);
                    }
                })
                .setDimAmount(0.4f)
                .setHeight(dm.heightPixels / 5 * 4).setCancelOutside(true);

    }

    /**
     * 初始化tabs
     */
    private void initTabs() {
        initPager();
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setTabTextColors(ContextCompat.getColor(this,R.color.text_green_middle), ContextCompat.getColor(this,R.color.white));
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this,R.color.white));
        // Elevation of 10 pixels.
        ViewCompat.setElevation(tabLayout, 10);
        tabLayout.setupWithViewPager(detailsPager);
    }

    private void initPager() {
        fragments = new ArrayList<>();
        tabTitles = new ArrayList<>();
        tabTitles.add("商品");
        tabTitles.add("详情");
        fragments.add(goodsFragment);
        fragments.add(introduceFragment);
        // The adapter takes its count from tabTitles and its pages from fragments, so both lists
        // must keep the same two entries in the same order.
        pagerAdapter = new DetailsPagerAdapter(getSupportFragmentManager());
        detailsPager.setAdapter(pagerAdapter);
    }


    @Override
    public void getData() {
        // The loading dialog shown here is dismissed by setData on success or by showToast on
        // error.
        if (!StringUtils.isEmpty(goodsId)) {
            dialog.show();
            presenter.loadDetails(goodsId);
        }
    }

    @Override
    public void setData(BzgDetailsBean detailsBean) {
        dialog.dismiss();
        goodsFragment.showDetails(detailsBean);
        introduceFragment.bindDetails(detailsBean);
        // Kept so that the bottom dialog can fill its views whenever it is opened later.
        this.detailsBean = detailsBean;

    }

    /**
     * 用户选择了某个租期
     */
    private void onIncomeSelected(int position) {
        int rentDays = 0;
        if (detailsBean != null && detailsBean.getRate() != null) {
             rentDays = detailsBean.getRate().size();
        }

    }

    private void bindDetails(BzgDetailsBean details) {
        if (details != null) {
            Glide.with(this).load(details.getSmall_img())
                    .placeholder(R.mipmap.zwt).error(R.mipmap.zwt).into(selectImage);
            if (!StringUtils.isEmpty(details.getNumber())) {
                // The stock string caps the purchasable count; for example "5" allows at most 5,
                // and an empty stock allows 1.
                selectCount.setBuyMax(Integer.parseInt(details.getNumber()));
            }else {
                selectCount.setBuyMax(1);
            }
            selectPrice.setText("商品价格：￥"+ details.getPrice());
            selectName.setText(details.getName());
            selectTimes.setText(details.getZuqi() + "个月");
            selectStock.setText("(库存：" + details.getNumber() + ")");
            int suiyuan = details.getZuqi() / 12;
        }

        // The layout manager is created only on the first binding, so the dialog reuses it on
        // later openings.
        if (rentTypeList.getLayoutManager() == null) {
            LinearLayoutManager timesLayoutManager = new LinearLayoutManager(this);
            timesLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rentTypeList.setLayoutManager(timesLayoutManager);
        }
        rentTypeList.setAdapter(incomeAdapter);
        // Clearing before addAll keeps the four options from piling up each time the dialog is
        // shown again.
        incomeAdapter.mData.clear();
        incomeAdapter.mData.addAll(incomeOptions);
        incomeAdapter.notifyDataSetChanged();
    }

    @Override
    public void showToast(String msg) {
        dialog.dismiss();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The trolley and help buttons have listeners but no action here; only back and buy do
        // anything.
        switch (id) {
            case R.id.details_back:
                finish();
                break;
            case R.id.details_shopping_trolley:
                break;
            case R.id.details_bzg_buy:
                bottomDialog.show();
                break;
            default:
                break;
        }
    }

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
            return tabTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }
    }

    @Override
    public BzgDetailsView createView() {
        return this;
    }

    @Override
    public SmartRefreshLayout getRefresh() {
        // No pull-to-refresh layout belongs to this screen.
        return null;
    }

    @Override
    public int getlayout() {
        return R.layout.ac_bzg_goods_details;
    }
}
