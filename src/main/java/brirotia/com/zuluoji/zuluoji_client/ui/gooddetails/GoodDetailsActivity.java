/*
 * Shows one goods item's details in three tabbed pages and runs the rent flow, from picking
 * options to submitting an order. initPramaes reads the goods id and the where_from flag, getData
 * asks the presenter for the details, and setData fills the shared map with the goods id and the
 * default style, return mode and lease term. The map acts as the order form: the adapter listeners
 * and price methods update it, and it is then passed to BzActivity or SchoolSmActivity or
 * submitted through putOrder. When where_from is 0, the rent button opens a bottom dialog whose
 * confirm button loads the user; otherwise smc loads the user directly. In both cases getUserBean
 * chooses the next step from the user's verification statuses.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.gooddetails;

import android.content.Intent;
import android.os.Bundle;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.app.App;
import brirotia.com.zuluoji.base.BaseActivity;
import brirotia.com.zuluoji.base.BaseBean;
import brirotia.com.zuluoji.bean.EventMessage;
import brirotia.com.zuluoji.bean.GoodDetailsBean;
import brirotia.com.zuluoji.bean.GoogSelectBaen;
import brirotia.com.zuluoji.bean.HlepCenterBean;
import brirotia.com.zuluoji.bean.UserBean;
import brirotia.com.zuluoji.utils.HttpUtils;
import brirotia.com.zuluoji.utils.McallBack;
import brirotia.com.zuluoji.utils.StringJiequ;
import brirotia.com.zuluoji.zuluoji_client.presenter.gooddetails.GdInfoPre;
import brirotia.com.zuluoji.zuluoji_client.presenter.gooddetails.GdInfoView;
import brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.good_order.BzActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.good_order.FragEvaluate;
import brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.good_order.QrOrderActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.good_order.SchoolSmActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.good_order.YongYAdapter;
import brirotia.com.zuluoji.zuluoji_client.ui.login.AgreeActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.login.LoginActivity;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.shaohui.bottomdialog.BottomDialog;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;

import unnamed.DebugLog;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.UrlConfig;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The activity is its own GdInfoView (createView returns this), so the presenter's callbacks
 * setData, getUserBean, getOrderInfo, showE and showToast all arrive here.
 */
public class GoodDetailsActivity extends BaseActivity<GdInfoView, GdInfoPre> implements GdInfoView {
    @ViewInject(R.id.de_back)
    LinearLayout BACK;
    @ViewInject(R.id.detils_tab)
    TabLayout title;
    @ViewInject(R.id.linear_content)
    LinearLayout CONTENT;
    @ViewInject(R.id.de_hlep)
    TextView HLEP;
    @ViewInject(R.id.de_yongyou)
    TextView YONGY_BUTTON;
    private List<String> TITLE;
    private List<Fragment> fragments;
    /**
     * Set by an EventBus message with code 14. The next getUserBean uses it and clears it.
     */
    private boolean new_user_auth = false;
    private String classID = null;
    /**
     * Read from the where_from extra. 0 sends the rent button to the bottom dialog. Any other
     * value goes straight to smc, and the value 1 also makes getData load the user.
     */
    private int shouldRENT = 0;
    private GoodDetailsBean goodDetailsBean;
    /**
     * The monthly prices split from yueprice by commas. The lease-term listener reads them by the
     * position of the chosen term.
     */
    private List<String> pricelist;
    private UserBean userBean;
    /**
     * Set only in smc. With a non-zero shouldRENT, getUserBean goes on to the school check only
     * when this is true.
     */
    private boolean rentlist = false;

    /**
     * Rent path used when shouldRENT is not 0. It needs a stored token, otherwise it opens login.
     * It marks rentlist, sets type 1, prices the order with the first monthly price and asks for
     * the user. getUserBean continues from there.
     */
    private void smc() {
        if (StringUtils.isEmpty(App.getInstance().sp.getString(UrlConfig.tokenKey))) {
            ToastUtils.show(this, "请先登录");
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            return;
        }
        if (goodDetailsBean != null) {
            rentlist = true;
            // type is put into the map only on this path, not by the dialog's confirm button.
            map.put("type", "1");
            yongyou();
            dialog.show();
            presenter.getUser();
        }
    }

    @Override
    public void initPramaes() {
        // goodsId is read only from the intent, under the same key that onSaveInstanceState
        // writes.
        goodsId = this.getIntent().getStringExtra("id");
        shouldRENT = getIntent().getIntExtra("where_from", 0);
        // With three pages, a limit of 3 keeps every tab fragment alive while the user swipes.
        vpContent.setOffscreenPageLimit(3);
        map = new HashMap<>();
        pricelist = new ArrayList<>();
        selectBean = new GoogSelectBaen();
        fragInfo = new FragGoodInfo();
        fragDetail = new FragGoodDe();
        fragEvaluate = new FragEvaluate();
        fragEvaluate.setGoodsId(goodsId);
        yongYAdapter = new YongYAdapter(this, false);
        zdyAdapter = new YongYAdapter(this, true);
        gdyAdapter = new YongYAdapter(this, false);
    }

    @Override
    public GdInfoPre createPresenter() {
        return new GdInfoPre();
    }

    BottomDialog rentDialog;
    YongYAdapter zdyAdapter;
    YongYAdapter gdyAdapter;
    YongYAdapter yongYAdapter;
    GoogSelectBaen selectBean;
    /**
     * Order fields shared by the whole screen: gid, style, amt, zuqi, money, sum and, on the smc
     * path, type. The whole map is serialized into intents or sent by putOrder.
     */
    Map<String, String> map;
    @ViewInject(R.id.vp_content)
    private ViewPager vpContent;

    private String goodsId = null;
    private GoodsPagerAdapter pagerAdapter;
    FragGoodInfo fragInfo;
    FragGoodDe fragDetail;
    FragEvaluate fragEvaluate;
    /**
     * Starts as true. getSwitch sets it to false when mobile_operators is "0" and to true for any
     * other value, and leaves it unchanged when the switch is missing.
     */
    private boolean operator_type = true;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("id", goodsId);//goodsId为字符串类型的变量
        DebugLog.d("GoodDetailsActivity", "onSaveInstanceState: " + goodsId);
    }

    @Override
    public void initView() {
        // Paired with EventBus.getDefault().unregister(this) in onDestroy.
        EventBus.getDefault().register(this);
        // setupTabs runs before judgeNetState and createRentDialog and uses the fragments that
        // initPramaes created.
        setupTabs();
        judgeNetState(CONTENT);
        createRentDialog();

        HLEP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GoodDetailsActivity.this, AgreeActivity.class);
                intent.putExtra("flag", 3);
                startActivity(intent);
            }
        });
        BACK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodDetailsActivity.this.finish();
            }
        });
        YONGY_BUTTON.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRentClick();
            }
        });
        gdyAdapter.setOnItemSelectListener(new YongYAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelected(String value, int position) {
                // 1为到期归还：amt 送代码，不送显示的文字
                String amt = "到期归还".equals(value) ? "1" : value;
                // Keeps only the last selection. The default comes from dias.
                map.put("amt", amt);
                DebugLog.d("GoodDetailsActivity", "getStringContent: " + amt);
            }
        });
        zdyAdapter.setOnItemSelectListener(new YongYAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelected(String value, int position) {
                // Lease terms and prices are parallel lists, so position i of one matches price i
                // of the other. Example: yueprice "100,90", lease "3,6", position 1 gives money 90
                // and a total (sum) of 90*6 = "￥540.0".
                if (pricelist.size() > 0 && pricelist.size() > position) {
                    map.put("zuqi", value);
                    map.put("money", pricelist.get(position));
                    double price = Double.parseDouble(pricelist.get(position));
                    int months = Integer.parseInt(map.get("zuqi"));
                    double total = price * months;
                    String sum = "" + total;
                    map.put("sum", sum);
                    zdyQ.setText(pricelist.get(position) + "/月起");
                    zzjTv.setText("￥" + sum);
                    DebugLog.d("GoodDetailsActivity", "onItemClick: " + value + pricelist.get(position));
                }
            }
        });

        yongYAdapter.setOnItemSelectListener(new YongYAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelected(String value, int position) {

                // Replaces the default style that yongfa put in the map.
                map.put("style", value);
                DebugLog.d("GoodDetailsActivity", "onItemClick: " + value);
            }
        });
    }

    private void onRentClick() {
        // Only the 0 case uses the dialog, whose confirm button starts the user check.
        if (shouldRENT == 0) {
            rentDialog.show();
        } else {
            smc();
        }
    }

    private void createRentDialog() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        //通过WindowManager获取
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        //高度
        int screenHeight = outMetrics.heightPixels;
        // The view listener gives the inflated lay_yongyou view to yongyou_, which keeps the
        // widgets the listeners use later. The height uses integer division: a 1000-pixel screen
        // gives 1000/3*2 = 666.
        rentDialog = BottomDialog.create(getSupportFragmentManager()).setViewListener(new BottomDialog.ViewListener() {
            @Override
            public void bindView(View v) {
                yongyou_(v);
            }
        }).setLayoutRes(R.layout.lay_yongyou).setDimAmount(0.4f).setHeight(screenHeight / 3 * 2).setCancelOutside(true);
    }

    TextView zdyQ;
    TextView zzjTv;
    TextView zyjTv;
    TextView yyqd;
    TextView shengy;
    LinearLayout gb;
    TextView ywx;
    LinearLayout linearFw;

    //初始化租赁弹窗
    private void yongyou_(View v) {
        zdyQ = v.findViewById(R.id.yongy_yg);
        zzjTv = v.findViewById(R.id.yongy_zzj);
        zyjTv = v.findViewById(R.id.yongy_zyj);
        yyqd = v.findViewById(R.id.yy_qd);
        ys = v.findViewById(R.id.yongy_re);
        ds = v.findViewById(R.id.yongy_moshi_re);
        xq = v.findViewById(R.id.yongy_time_re);
        shengy = v.findViewById(R.id.yongy_cs_tv);
        gb = v.findViewById(R.id.yongy_gb);
        ywx = v.findViewById(R.id.ywx);
        linearFw = v.findViewById(R.id.linear_fw);
        LinearLayout linear = v.findViewById(R.id.linear);
        // The extra row is shown only for class id "84". With no class id, the layout's own
        // visibility is kept.
        if (!StringUtils.isEmpty(classID)) {
            if ("84".equals(classID)) {
                linear.setVisibility(View.VISIBLE);
            } else {
                linear.setVisibility(View.GONE);
            }
        }
        // Listeners are bound after the widget lookups above, because they use yyqd and gb.
        bindRentDialogClicks();

        // The price is the entry of yueprice at the chosen lease term (the first until one is
        // chosen), and the total is that price times the term. Example: "100,90" with lease "3,6"
        // and zuqi "3" gives "￥100/月起" and sum "300.0".
        if (goodDetailsBean != null) {
            double total;
            String yueprice = goodDetailsBean.getYueprice();
            pricelist = Arrays.asList(yueprice.split(","));
            // indexOf gives -1 when the current zuqi is not one of the lease terms. Math.max turns
            // that into 0, so the first price is used.
            yueprice = StringJiequ.get(yueprice, Math.max(0, Arrays.asList(goodDetailsBean.getLease().split(",")).indexOf(map.get("zuqi"))));
            double price = Double.parseDouble(yueprice);
            int months = Integer.parseInt(map.get("zuqi"));
            total = price * months;
            String sum = "" + total;
            if (!StringUtils.isEmpty(yueprice)) {
                map.put("money", yueprice);
                zdyQ.setText("￥" + yueprice + "/月起");
                zzjTv.setText("￥" + sum);
                map.put("sum", sum);
            }
            if (!StringUtils.isEmpty(goodDetailsBean.getTotal_sum())) {
                double deposit = Double.valueOf(goodDetailsBean.getTotal_sum());
                // The cast cuts off any fraction, so a deposit of "199.9" is shown as "￥199".
                int depositYuan = (int) deposit;
                zyjTv.setText("￥" + depositYuan);
            } else {
                zyjTv.setText("￥" + goodDetailsBean.getTotal_sum());
            }
            // Category 1 is shown as new. Every other value is shown as second-hand.
            if (goodDetailsBean.getCategory() == 1) {
                shengy.setText("全新");
            } else {
                shengy.setText("二手");
            }
            // Attaches the three adapters, which setData already filled, to the dialog's lists.
            initData();
            // An empty or "0" accident fee hides the service row. Otherwise the row shows the fee.
            if (StringUtils.isEmpty(goodDetailsBean.getAccident()) || "0".equals(goodDetailsBean.getAccident())) {
                linearFw.setVisibility(View.GONE);
            } else {
                ywx.setText("意外保障服务￥" + goodDetailsBean.getAccident());
            }
        }
    }

    //更新价格
    private void yongyou() {
        // Prices the order without the dialog, always with the first monthly price. zuqi must
        // already be in the map, which setData ensures through zuqi(). Example: "100,90" with zuqi
        // "3" gives money "100" and sum "300.00".
        double total;
        String yueprice = goodDetailsBean.getYueprice();
        pricelist = Arrays.asList(yueprice.split(","));
        yueprice = StringJiequ.get(yueprice, 0);
        double price = Double.parseDouble(yueprice);
        int months = Integer.parseInt(map.get("zuqi"));
        total = price * months;
        String sum = formatDouble4(total);
        if (!StringUtils.isEmpty(yueprice)) {
            map.put("money", yueprice);
            map.put("sum", sum);
        }
    }

    //保留2位小数
    public static String formatDouble4(double d) {
        // The "0.00" pattern always prints two decimals, so 37.5 becomes "37.50" and 300 becomes
        // "300.00".
        return new DecimalFormat("0.00").format(d);
    }

    private void bindRentDialogClicks() {
        yyqd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the same login check as smc, but it leaves rentlist and type unset, so
                // getUserBean follows the shouldRENT 0 branch.
                String token = App.getInstance().sp.getString(UrlConfig.tokenKey);
                if (StringUtils.isEmpty(token)) {
                    ToastUtils.show(GoodDetailsActivity.this, "请先登录");
                    Intent intent = new Intent(GoodDetailsActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    dialog.show();
                    presenter.getUser();
                }
            }
        });
        gb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rentDialog.dismiss();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(EventMessage eventMessage) {
        // Only code 14 is handled. All other messages are ignored.
        if (eventMessage.getMessCode() == 14) {
            new_user_auth = true;
        }
    }

    @Override
    public void getUserBean(UserBean userBean) {
        dialog.dismiss();
        String nameStatus = userBean.getName_status();
        String operatorStatus = userBean.getOperator_status();
        // The server's statuses are saved under "sm" and "yys" first. A pending code-14 event then
        // overwrites "yys" with "1".
        App.getInstance().sp.putString("sm", nameStatus);
        App.getInstance().sp.putString("yys", operatorStatus);
        this.userBean = userBean;
        if (new_user_auth) {
            operatorStatus = "1";
            App.getInstance().sp.putString("yys", operatorStatus);
        }
        new_user_auth = false;
        // With shouldRENT 0, the switch decides which statuses are needed. Otherwise the user is
        // sent on only after smc has set rentlist, so the extra user load from getData only stores
        // statuses.
        if (0 == shouldRENT) {
            getSwitch(nameStatus, operatorStatus);
        } else if (rentlist) {

                //验证学校信息
                if (this.userBean != null) {

                    // School status 0 sends the map and goods id to SchoolSmActivity instead of
                    // submitting the order.
                    if (this.userBean.getSchool_name_status() == 0) {
                        Intent intent = new Intent(this, SchoolSmActivity.class);
                        intent.putExtra("map", (Serializable) map);
                        intent.putExtra("id", goodsId);
                        startActivity(intent);
                    }else {
                        putOrder();
                    }
                }

        }
    }

    /**
     * Asks the server whether operator verification is required. If it is, name status and
     * operator status must both be "1" to submit. If not, name status "1" is enough. A user who
     * fails the check is sent to BzActivity with the map.
     */
    private void getSwitch(final String nameStatus, final String operatorStatus) {
        HttpUtils.getSwitch(new McallBack<BaseBean<HlepCenterBean>>() {
            @Override
            public void loadSuccess(BaseBean<HlepCenterBean> data) {
                // When the response or its data is null, nothing happens. The progress dialog was
                // already dismissed in getUserBean.
                if (data != null && data.getData() != null) {
                    HlepCenterBean.SwitchBean switchX = data.getData().getSwitchX();
                    if (switchX != null) {
                        if ("0".equals(switchX.getMobile_operators())) {
                            operator_type = false;
                        } else {
                            operator_type = true;
                        }
                    }
                    if (operator_type) {
                        if ("1".equals(nameStatus) && "1".equals(operatorStatus)) {
                            putOrder();
                        } else {
                            Intent intents = new Intent(GoodDetailsActivity.this, BzActivity.class);
                            intents.putExtra("map", (Serializable) map);
                            startActivity(intents);
                        }
                    } else {
                        if ("1".equals(nameStatus)) {
                            putOrder();
                        } else {
                            Intent intents = new Intent(GoodDetailsActivity.this, BzActivity.class);
                            intents.putExtra("map", (Serializable) map);
                            startActivity(intents);
                        }
                    }
                }
            }

            @Override
            public void loadError(String msg) {
                // On a failed request the user gets only a retry toast, and the flow stops here.
                Toast.makeText(GoodDetailsActivity.this, "获取数据失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void putOrder() {
        // An empty map is not submitted, and the progress dialog is not shown.
        if (map.size() > 0) {
            dialog.show();
            presenter.putOrdernfo(map);
        }
    }

    @Override
    public void getOrderInfo(String content) {
        dialog.dismiss();
        // An empty reply counts as a failed submission. Any other content is used as the order id.
        if (StringUtils.isEmpty(content)) {
            Toast.makeText(this, "提交订单出错", Toast.LENGTH_SHORT).show();
        } else {
            // The dialog is dismissed only on the shouldRENT 0 path, because only that path opens
            // it.
            if (0 == shouldRENT) {
                rentDialog.dismiss();
            }
            Intent intentrecord = new Intent(GoodDetailsActivity.this, QrOrderActivity.class);
            intentrecord.putExtra("orderid", content);
            startActivity(intentrecord);
        }
    }

    RecyclerView xq;//选择期限
    RecyclerView ys;//用法
    RecyclerView ds;//到日

    //初始化用法，到日，租期
    private void initData() {
        // Each RecyclerView gets its own LinearLayoutManager, because one layout manager cannot be
        // attached to two lists at the same time.
        LinearLayoutManager termManager = new LinearLayoutManager(this);
        termManager.setOrientation(LinearLayoutManager.HORIZONTAL);//HORIZONTAL横向

        LinearLayoutManager styleManager = new LinearLayoutManager(this);
        styleManager.setOrientation(LinearLayoutManager.HORIZONTAL);//HORIZONTAL横向

        LinearLayoutManager returnManager = new LinearLayoutManager(this);
        returnManager.setOrientation(LinearLayoutManager.HORIZONTAL);//HORIZONTAL横向

        xq.setLayoutManager(termManager);
        ys.setLayoutManager(styleManager);
        ds.setLayoutManager(returnManager);

        xq.setAdapter(zdyAdapter);
        ys.setAdapter(yongYAdapter);
        ds.setAdapter(gdyAdapter);
    }

    private void zuqi() {
        // split takes a regex, and "\\," matches a plain comma. The first term becomes the default
        // zuqi, so "3,6,12" sets zuqi to "3" and lists all three terms.
        List<String> zuqi = Arrays.asList(goodDetailsBean.getLease().split("\\,"));

        if (zuqi != null) {
            if (zuqi.size() > 0) {
                map.put("zuqi", zuqi.get(0));
                zdyAdapter.mData.clear();
                zdyAdapter.mData.addAll(zuqi);
                zdyAdapter.notifyDataSetChanged();
            }
        }
    }

    private void dias() {
        // There is only one return option, so the list always holds just that item.
        List<String> ddr = new ArrayList<>();
        String day = "到期归还";
        ddr.add(day);
        if (shouldRENT == 0) {
            // The default amt depends on the entry path: "1" with the dialog, "2" without it.
            // Picking the option in the dialog sets it back to "1".
            map.put("amt", "1");
        } else {
            map.put("amt", "2");
        }

        gdyAdapter.mData.clear();
        gdyAdapter.mData.addAll(ddr);
        gdyAdapter.notifyDataSetChanged();
    }

    private void yongfa() {
        // The pipe is escaped because split treats an unescaped "|" as regex alternation. "A|B"
        // lists A and B and makes A the default style.
        List<String> yongfa = Arrays.asList(goodDetailsBean.getStyle().split("\\|"));
        if (yongfa != null) {
            if (yongfa.size() > 0) {
                map.put("style", yongfa.get(0));
                yongYAdapter.mData.clear();
                yongYAdapter.mData.addAll(yongfa);
                yongYAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 初始化tab
     */
    private void setupTabs() {
        // The adapter must be set before setupWithViewPager, because TabLayout builds its tabs
        // from the adapter's page titles.
        setupFragments();
        title.setTabMode(TabLayout.MODE_SCROLLABLE);

        title.setTabTextColors(ContextCompat.getColor(this, R.color.text_green_middle), ContextCompat.getColor(this, R.color.white));
        title.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.white));

        ViewCompat.setElevation(title, 10);
        title.setupWithViewPager(vpContent);
    }

    @Override
    public void getData() {
        // The progress dialog is dismissed by setData, getUserBean or the error callbacks.
        if (!StringUtils.isEmpty(goodsId)) {
            dialog.show();
            presenter.getGdInfoData(goodsId);
            if (shouldRENT == 1) {
                presenter.getUser();
            }
        } else {
            showToast("获取商品id失败");
        }
    }

    //适配
    private void setupFragments() {
        fragments = new ArrayList<>();
        TITLE = new ArrayList<>();
        TITLE.add("商品");
        TITLE.add("详情");
        TITLE.add("评价");
        fragments.add(fragInfo);
        fragments.add(fragDetail);
        fragments.add(fragEvaluate);
        pagerAdapter = new GoodsPagerAdapter(getSupportFragmentManager());
        vpContent.setAdapter(pagerAdapter);
    }

    /**
     * fragments and TITLE are parallel lists, so position i gives both the page and its tab title.
     * Both lists are built in setupFragments.
     */
    class GoodsPagerAdapter extends FragmentPagerAdapter {

        public GoodsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return TITLE.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLE.get(position);
        }
    }

    @Override
    public void setData(GoodDetailsBean bean) {
        remove();
        dialog.dismiss();
        // class_id is always saved to preferences, but classID changes only when the id is
        // non-empty.
        App.getInstance().sp.putString("class_id", bean.getClass_id());
        if (!StringUtils.isEmpty(bean.getClass_id())) {
            classID = bean.getClass_id();
        }
        // gid goes into the map first, so the map is non-empty before any order is submitted.
        map.put("gid", bean.getId());
        fragInfo.bindDetails(bean);
        fragDetail.bindDetails(bean);
        // The bean must be stored before yongfa, dias and zuqi, because yongfa and zuqi read its
        // style and lease strings.
        goodDetailsBean = bean;
        yongfa();
        dias();
        zuqi();
    }

    @Override
    public void showE(String message) {
        dialog.dismiss();
        ToastUtils.show(this, message);
    }

    @Override
    public void showToast(String msg) {
        dialog.dismiss();
        setInfo(msg);
        ToastUtils.show(this, msg);
    }

    @Override
    public SmartRefreshLayout getRefresh() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters with EventBus when the activity is destroyed, and dismisses any progress
        // dialog still showing.
        EventBus.getDefault().unregister(this);
        dialog.dismiss();
    }

    @Override
    public int getlayout() {
        return R.layout.ac_details;
    }

    @Override
    public GdInfoView createView() {
        return this;
    }
}
