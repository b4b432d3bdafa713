/*
 * Shows one goods item, looked up by the "did" intent extra, and takes the user from its detail
 * page to an order. getData asks GoodsPre for the goods and reads the present switch on its own
 * request. The presenter answers through setData, which binds the goods into orderData, the
 * banner, the evaluation strip and the three pager fragments. Confirming DialogSelect1 checks the
 * login token and fetches the user, and getUserBean then either opens an authentication screen or
 * calls submitOrder, whose answer arrives in success_submit. The goods id checked in initPramaes
 * and the static result field switch this same flow into insurance mode.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.home.new_version;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.databinding.DataBindingUtil;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.stx.xhb.xbanner.XBanner;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.app.App;
import brirotia.com.zuluoji.base.BaseActivity;
import brirotia.com.zuluoji.base.BaseBean;
import brirotia.com.zuluoji.bean.AutoInsuranceResult;
import brirotia.com.zuluoji.bean.EventMessage;
import brirotia.com.zuluoji.bean.HlepCenterBean;
import brirotia.com.zuluoji.bean.ShareBean;
import brirotia.com.zuluoji.bean.UserBean;
import brirotia.com.zuluoji.bean.UserViewInfo;
import brirotia.com.zuluoji.bean.mString;
import brirotia.com.zuluoji.bean.new_version.GoodsBean;
import brirotia.com.zuluoji.utils.Builder;
import brirotia.com.zuluoji.utils.ClickUtils;
import brirotia.com.zuluoji.utils.HttpUtils;
import brirotia.com.zuluoji.utils.ImageLoad;
import brirotia.com.zuluoji.utils.ImageLoadCallBack;
import brirotia.com.zuluoji.utils.McallBack;
import brirotia.com.zuluoji.utils.PicCompressUtil;
import brirotia.com.zuluoji.wxapi.WXEntryActivity;
import brirotia.com.zuluoji.zuluoji_client.presenter.gooddetails.new_version.GoodsPre;
import brirotia.com.zuluoji.zuluoji_client.presenter.gooddetails.new_version.GoodsView;
import brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.FragJieshao;
import brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.FragSh;
import brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.FragWt;
import brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.good_order.BzActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.good_order.EvaluateActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.good_order.InsuranceDetailActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.good_order.QrOrderActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.good_order.SchoolSmActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.login.AgreeActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.login.LoginActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.evaluate.EvaluateIvAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.shaohui.bottomdialog.BottomDialog;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;

import unnamed.CategoryNames;
import org.greenrobot.eventbus.EventBus;
import unnamed.DebugLog;
import unnamed.GoodsClickListener;
import unnamed.GoodsDetailBinding;
import unnamed.PreviewBuilder;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;
import unnamed.UrlConfig;

/**
 * Serves both as the GoodsView the presenter calls back and as the click handler bound into the
 * layout, so presenter results and button taps all reach this one instance.
 */
public class GoodsActivity1 extends BaseActivity<GoodsView, GoodsPre> implements View.OnClickListener, GoodsView, GoodsClickListener {
    @ViewInject(R.id.goods_banner)
    XBanner banner;
    @ViewInject(R.id.goods_vp)
    ViewPager viewPager;
    @ViewInject(R.id.goods_tab)
    TabLayout tabLayout;
    @ViewInject(R.id.goods_evaluate_re)
    RecyclerView evaluateRecycler;
    /**
     * Model shared by the data binding, the select dialog and the order routing: it holds the
     * goods and the collected flag, receives the present switch, and builds the order and
     * insurance parameter maps.
     */
    private CategoryNames orderData;
    private String goodsId;
    private FragSh paramFragment;
    private FragJieshao introFragment;
    private FragWt rentRuleFragment;
    private ShareBean shareBean;
    private EvaluateIvAdapter evaluateAdapter;

    /**
     * Pages in pager order: intro, params, rent rule. GoodsPagerAdapter swaps in the fragments the
     * manager restores.
     */
    private List<Fragment> fragments = new ArrayList<>(3);
    private List<String> titles = new ArrayList<>(3);
    /**
     * Copy of the last non-empty evaluation image list; a tap on the strip builds the preview from
     * it.
     */
    private List<String> evaluateImages = new ArrayList<>();
    /**
     * Preview entries for the banner, rebuilt on every setupBanner call.
     */
    private List<UserViewInfo> bannerImages = new ArrayList<>();

    private BottomDialog shareDialog;
    private DialogSelect1 selectDialog;

    private int shareScene = 0; //微信分享场景：0 好友，1 朋友圈
    /**
     * checkAuthThenRoute overwrites this from the server switch, and only the value "0" turns it
     * off.
     */
    private boolean operatorSwitch = true; //运营商开关默认开(开则需通过运营商认证,关则免)
    /**
     * Set by an EventMessage with code 14 and used up by the next getUserBean, which then counts
     * the operator status as "1".
     */
    private boolean authDone = false;
    private int whereFrom = 0;//0 为普通入口，其他走校园认证
    /**
     * Static, so it is shared by every instance of this screen. A non-null value with a positive
     * sumfee makes onResume reload the goods. bindGoods then overrides the price and name, and
     * submitOrder sends insurance parameters.
     */
    public static AutoInsuranceResult result;//保险结果
    public static final String PLACE_IMG = "place_img";
    /**
     * Set only in initPramaes and never cleared within this class.
     */
    private boolean insuranceMode;//保险模式
    /**
     * Written by loadPresentSwitch, true only when the server value is "1", and copied into
     * orderData.
     */
    private boolean presentEnabled;//礼品开关

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The enter transition waits here until the first banner bitmap has arrived (at once when
        // the goods have no banner image); see setupBanner.
        postponeEnterTransition();
    }

    @Override
    public GoodsPre createPresenter() {
        return new GoodsPre();
    }

    /**
     * Reads the "did" and "where_from" extras, seeds orderData with the goods id, and builds both
     * dialogs once so that later taps only show them.
     */
    @Override
    public void initPramaes() {
        orderData = new CategoryNames();
        goodsId = getIntent().getStringExtra("did");
        // This exact id switches on insurance mode. That changes how bindGoods fills the price and
        // name, what submitOrder sends, and which screen success_submit opens.
        if ("226".equals(goodsId)) {
            insuranceMode = true;
        }
        // Any non-zero value sends getUserBean to the school check instead of the name and
        // operator check.
        whereFrom = getIntent().getIntExtra("where_from", 0);
        orderData.setGoodsId(goodsId);
        shareBean = new ShareBean();
        initDialogSelect();
        initShareDialog();
        judgeNetState(null);
    }

    @Override
    public void initView() {
        titles.add("图文详情");
        titles.add("商品参数");
        titles.add("租赁规则");
        introFragment = new FragJieshao();
        paramFragment = new FragSh();
        rentRuleFragment = new FragWt();
        fragments.add(introFragment);
        fragments.add(paramFragment);
        fragments.add(rentRuleFragment);
        // With a limit of 3 and three pages, no page is destroyed while the user swipes between
        // tabs.
        viewPager.setOffscreenPageLimit(3);

        GoodsPagerAdapter pagerAdapter = new GoodsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        ViewCompat.setElevation(tabLayout, 10.0F);
        tabLayout.setupWithViewPager(viewPager);
        // Needed for getMessage to receive anything; onDestroy unregisters.
        EventBus.getDefault().register(this);//事件注册
        evaluateAdapter = new EvaluateIvAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        evaluateRecycler.setLayoutManager(linearLayoutManager);
        evaluateRecycler.setAdapter(evaluateAdapter);
        setItemClick();
    }

    //获取数据
    @Override
    public void getData() {
        if (!StringUtils.isEmpty(goodsId)) {
            dialog.show();
            presenter.getGoodsData(goodsId);
            loadPresentSwitch();
        } else {
            ToastUtils.show(this, "出问题了，请返回重试");
        }
    }

    //设置商品信息并显示
    @Override
    public void setData(final GoodsBean bean) {
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                bindGoods(bean);
            }
        });
    }

    //绑定商品信息
    private void bindGoods(GoodsBean bean) {
        if ("226".equals(goodsId) && result != null && result.getData() != null) {
            AutoInsuranceResult.DataBean data = result.getData();
            bean.setPrice(data.getSumfee());
            bean.setName(data.getLicenseNo() + " 车险投保");
        }
        dialog.dismiss();
        orderData.setGoods(bean);
        // The binding is made over the parent of the view with id re, which must be in the layout
        // by now. Each bindGoods call binds it again with the same orderData.
        GoodsDetailBinding goodsDetailBinding = DataBindingUtil.bind((View) findViewById(R.id.re).getParent());
        assert goodsDetailBinding != null;
        goodsDetailBinding.setViewModel(orderData);
        goodsDetailBinding.setClickHandler(this);
        shareBean.setSp_name(bean.getName());
        setupBanner(bean.getImg_list());
        showEvaluateImages(bean);
        // Each fragment receives text only when its field is non-empty; otherwise it keeps what it
        // showed before.
        if (!StringUtils.isEmpty(bean.getJianjie())) {
            Bundle bundle = new Bundle();
            bundle.putString("jianjie", bean.getJianjie());
            introFragment.setArguments(bundle);
            introFragment.reload();
        }
        if (!StringUtils.isEmpty(bean.getCanshu())) {
            Bundle bundle = new Bundle();
            bundle.putString("canshu", bean.getCanshu());
            paramFragment.setArguments(bundle);
            paramFragment.reload();
        }
        // When a small image url exists, the bitmap is loaded and passed to saveImageToGallery
        // once ready.
        if (!StringUtils.isEmpty(bean.getSmall_img())) {
            ImageLoad.load(Builder.build().url(bean.getSmall_img()).lifeCycle(this).callBack(new ImageLoadCallBack() {
                @Override
                public void ready(Bitmap bitmap) {
                    //保存商品缩略图
                    saveImageToGallery(bitmap);
                }
            }));
        }
        // The rent rule tab reloads by class id on every bind, even when the other two tabs were
        // left as they were.
        rentRuleFragment.loadRuleForType(bean.getClass_id());
    }

    //点击事件处理
    @Override
    public void onClick(View v) {
        // Taps that ClickUtils reports as fast are dropped without feedback.
        if (!ClickUtils.isFastClick()) {
            DebugLog.d("GoodsActivity", "onClick: " + ClickUtils.isFastClick());
            switch (v.getId()) {
                case R.id.goods_back:
                    finish();
                    break;
                case R.id.goods_sharing:
                    // The dialog fragment is removed before show() so a second tap does not add
                    // the same fragment twice.
                    getSupportFragmentManager().beginTransaction().remove(shareDialog).commit();
                    shareDialog.show();
                    break;
                // This and goods_buy both open the select dialog, which appears only after the
                // goods are bound.
                case R.id.re2://显示底部选择对话框
                    showDialogSelect();
                    break;
                case R.id.goods_buy:
                    DebugLog.d("GoodsActivity", "show: ");
                    showDialogSelect();
                    break;
                case R.id.good_shoucang:
                    // Needs a login token. The collected flag flips locally before the request, so
                    // the icon changes at once and success_conllect only closes the progress
                    // dialog.
                    if (StringUtils.isEmpty(App.getInstance().sp.getString(UrlConfig.tokenKey))) {
                        ToastUtils.show(this, "请先登录");
                        startActivity(new Intent(this, LoginActivity.class));
                        return;
                    }
                    orderData.getCollected().set(!orderData.getCollected().get());
                    if (!StringUtils.isEmpty(goodsId)) {
                        dialog.show();
                        presenter.collection(goodsId);
                    }
                    break;
                case R.id.goods_chakan: //查看更多评价
                    Intent intent = new Intent(this, EvaluateActivity.class);
                    intent.putExtra("gid", goodsId);
                    startActivity(intent);
                    break;
                case R.id.text_kefu://客服中心
                    int messCode = 10;
                    AgreeActivity.start(this, messCode, "");
                    break;
            }
        }
    }

    //显示提示信息
    @Override
    public void showToast(String message) {
        dialog.dismiss();
        ToastUtils.show(this, message);
    }

    //收藏成功结果
    @Override
    public void success_conllect(String msg) {
        dialog.dismiss();
    }


    /**
     * 订阅消息处理
     *
     * @param message 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(EventMessage message) {
        if (message.getMessCode() == 14) {
            authDone = true;
        }
    }

    //用户信息返回结果
    @Override
    public void getUserBean(UserBean bean) {
        dialog.dismiss();
        String sm = bean.getName_status();
        String yys = bean.getOperator_status();
        App.getInstance().sp.putString("sm", sm);
        App.getInstance().sp.putString("yys", yys);
        if (authDone) {
            yys = "1";
            App.getInstance().sp.putString("yys", "1");
        }
        authDone = false;
        if (whereFrom == 0) {
            checkAuthThenRoute(sm, yys);
        } else {
            checkSchoolAuth(bean);
        }
    }

    //提交订单结果处理
    @Override
    public void success_submit(String orderId) {
        dialog.dismiss();
        Log.i("GoodsActivity1", "success_submit: " + orderId);
        if (!StringUtils.isEmpty(orderId)) {
            App.getInstance().sp.putString(UrlConfig.orderChangeKey, "1");
            Intent intent = new Intent(this, QrOrderActivity.class);
            intent.putExtra("orderid", orderId);
            if (insuranceMode) {
                intent = new Intent(this, InsuranceDetailActivity.class);
                intent.putExtra("orderid", orderId);
                intent.putExtra("insurance", true);
            }
            startActivity(intent);
            selectDialog.dismiss();
        } else {
            Toast.makeText(this, "提交订单出错", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //初始化分享对话框
    private void initShareDialog() {
        // The value passed to setHeight() is screenHeight / 6 * 2. Integer division truncates first, so
        // 1925 px gives 320 * 2 = 640.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenHeight = metrics.heightPixels;
        // bindView writes the goods name when the dialog view is bound. Before goods exist the
        // label keeps its layout text.
        shareDialog = BottomDialog.create(getSupportFragmentManager()).setViewListener(new BottomDialog.ViewListener() {
            @Override
            public void bindView(View v) {
                initShareView(v);
                //显示商品名称
                TextView tv = v.findViewById(R.id.tv_share);
                if (orderData.goods != null) {
                    tv.setText(orderData.goods.getName());
                }
            }
        }).setLayoutRes(R.layout.lay_qd_share)
                .setDimAmount(0.4f)
                .setHeight(screenHeight / 6 * 2)
                .setCancelOutside(true);
    }

    //初始化选择底部对话框
    private void initDialogSelect() {
        int screenHeightPx = getDialogHeight();
        selectDialog = DialogSelect1.newInstance(screenHeightPx);
        selectDialog.setConfirmListener(new DialogSelect1.ConfirmListener() {
            @Override
            public void onConfirm(Map<String, String> map) {
                if (StringUtils.isEmpty(App.getInstance().sp.getString(UrlConfig.tokenKey))) {
                    ToastUtils.show(GoodsActivity1.this, "请先登录");
                    startActivity(new Intent(GoodsActivity1.this, LoginActivity.class));
                    return;
                }
                dialog.show();
                presenter.getUser();
            }
        });
    }

    //显示选择底部对话框
    private void showDialogSelect() {
        if (selectDialog != null && orderData.goods != null) {
            selectDialog.setViewModel(orderData);
            selectDialog.show(getSupportFragmentManager(), "");
        }
    }

    //获取弹框需要的高度
    private int getDialogHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenHeight = metrics.heightPixels;
        return screenHeight / 4 * 3;
    }

    //保存图片
    public void saveImageToGallery(Bitmap bmp) {
        PicCompressUtil.imageCompress(bmp, Environment.getExternalStorageDirectory().getPath(), 100);
    }


    /**
     * A null evaluation or an empty image list leaves both the strip and evaluateImages as they
     * were. Otherwise both receive the same new list.
     */
    private void showEvaluateImages(GoodsBean bean) {
        if (bean.getEvaluate() != null) {
            GoodsBean.Evaluate evaluate = bean.getEvaluate();
            if (evaluate.getImgs() != null && evaluate.getImgs().size() > 0) {
                evaluateAdapter.mData.clear();
                evaluateAdapter.mData.addAll(evaluate.getImgs());
                evaluateAdapter.notifyDataSetChanged();
                evaluateImages.clear();
                evaluateImages.addAll(evaluate.getImgs());
            }
        }
    }

    /**
     * Each banner page loads its image asynchronously. Page 0 carries the shared-element
     * transition name, and its loaded bitmap releases the enter transition postponed in onCreate.
     */
    private void setupBanner(List<String> imgsUrl) {
        banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, final int position) {
                final ImageView imageView = view.findViewById(R.id.banner_iv);
                if (position == 0) {
                    imageView.setTransitionName("goods_banner");
                }
                mString image = (mString) model;
                ImageLoad.load(Builder.build().lifeCycle(GoodsActivity1.this).url(image.getUtl())
                        .callBack(new ImageLoadCallBack() {
                            @Override
                            public void ready(Bitmap bitmap) {
                                if (position == 0) {
                                    startPostponedEnterTransition();
                                }
                                imageView.setImageBitmap(bitmap);
                            }
                        }));
            }
        });
        // Each url is wrapped in mString because loadBanner casts the model back to that type.
        List<mString> images = new ArrayList<>();
        for (int i = 0; i < imgsUrl.size(); i++) {
            mString image = new mString();
            image.setUtl(imgsUrl.get(i));
            images.add(image);
        }
        banner.setBannerData(R.layout.lay_iv_2, images);
        // No page 0 to wait for: the postponed transition goes on now.
        if (imgsUrl.isEmpty()) {
            startPostponedEnterTransition();
        }
        //保存 Banner 图片地址，点击后预览
        bannerImages.clear();
        for (int i = 0; i < imgsUrl.size(); i++) {
            UserViewInfo info = new UserViewInfo(imgsUrl.get(i));
            bannerImages.add(info);
        }
    }

    /**
     * Both listeners open the same numbered previewer at the tapped position. The evaluation
     * listener rebuilds UserViewInfo items from evaluateImages on every tap, while the banner
     * listener reuses bannerImages.
     */
    public void setItemClick() {
        evaluateAdapter.setOnItemChildClickListener(new SuperBaseAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(SuperBaseAdapter adapter, View view, int position) {
                if (evaluateImages.size() > 0) {
                    List<UserViewInfo> images = new ArrayList<>();
                    for (int i = 0; i < evaluateImages.size(); i++) {
                        images.add(new UserViewInfo(evaluateImages.get(i)));
                    }
                    if (images.size() > 0) {
                        PreviewBuilder.from(GoodsActivity1.this)
                                .setData(images)
                                .setCurrentIndex(position)
                                .setSingleFling(true)
                                .setDrag(false)
                                .setType(PreviewBuilder.IndicatorType.Number)
                                .start();
                    }
                }
            }
        });
        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, final View view, final int position) {
                if (bannerImages.size() > 0) {
                    PreviewBuilder.from(GoodsActivity1.this)
                            .setData(bannerImages)
                            .setCurrentIndex(position)
                            .setSingleFling(true)
                            .setDrag(false)
                            .setType(PreviewBuilder.IndicatorType.Number)
                            .start();
                }
            }
        });
    }

    /**
     * Refreshes operatorSwitch from the server before routing. A null response or null data stops
     * without routing. A missing switch object keeps the previous value. A load error only shows a
     * toast.
     */
    private void checkAuthThenRoute(final String sm, final String yys) {
        //非校园模式
        //先检测运营商开关
        HttpUtils.getSwitch(new McallBack<BaseBean<HlepCenterBean>>() {
            @Override
            public void loadSuccess(BaseBean<HlepCenterBean> baseBean) {
                if (baseBean != null && baseBean.getData() != null) {
                    HlepCenterBean.SwitchBean switchBean = baseBean.getData().getSwitchX();
                    if (switchBean != null) {
                        // Any value other than "0", null included, keeps the operator check on.
                        operatorSwitch = !"0".equals(switchBean.getMobile_operators());
                    }
                    routeByAuth(sm, yys);
                }
            }

            @Override
            public void loadError(String reson) {
                Toast.makeText(GoodsActivity1.this, "获取数据失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Runs apart from the goods request. Errors are ignored, so presentEnabled and orderData keep
     * their previous values.
     */
    private void loadPresentSwitch() {
        HttpUtils.getSwitch(new McallBack<BaseBean<HlepCenterBean>>() {
            @Override
            public void loadSuccess(BaseBean<HlepCenterBean> baseBean) {
                if (baseBean != null && baseBean.getData() != null) {
                    HlepCenterBean.SwitchBean switchBean = baseBean.getData().getSwitchX();
                    if (switchBean != null) {
                        Log.i("GoodsActivity1", "getPresent: " + switchBean.getPresent());
                        presentEnabled = "1".equals(switchBean.getPresent());
                        orderData.setPresentEnabled(presentEnabled);
                    }
                }
            }

            @Override
            public void loadError(String reson) {
            }
        });
    }

    /**
     * With the switch off, the operator status passed in is replaced by the one getUserBean stored
     * in preferences.
     */
    private void routeByAuth(String sm, String yys) {
        if (operatorSwitch) {
            routeByAuthAndOperator(sm, yys);
        } else {
            yys = App.getInstance().sp.getString("yys");
            routeByAuthAndOperator(sm, yys);
        }
    }

    //路由
    private void routeByAuthAndOperator(String sm, String yys) {
        if (operatorSwitch) {
            //运营商开
            if ("1".equals(sm) && "1".equals(yys)) {
                submitOrder();
            } else {
                Intent intent = new Intent(GoodsActivity1.this, BzActivity.class);
                intent.putExtra("map", (Serializable) orderData.getOrderParams());
                startActivity(intent);
            }
        } else {
            //运营商关
            if ("1".equals(sm)) {
                submitOrder();
            } else {
                Intent intent = new Intent(GoodsActivity1.this, BzActivity.class);
                intent.putExtra("map", (Serializable) orderData.getOrderParams());
                startActivity(intent);
            }
        }
    }

    //检测校园入口的学生认证
    private void checkSchoolAuth(UserBean bean) {
        if (bean != null) {
            if (bean.getSchool_name_status() == 0) {
                //没有校园认证
                Intent intent = new Intent(GoodsActivity1.this, SchoolSmActivity.class);
                intent.putExtra("map", (Serializable) orderData.getOrderParams());
                intent.putExtra("id", goodsId);
                startActivity(intent);
            } else {
                submitOrder();
            }
        }
    }

    /**
     * 提交订单
     */
    private void submitOrder() {
        // Insurance mode without a stored result (or one without its data) opens AgreeActivity
        // instead of submitting anything.
        if (insuranceMode && (result == null || result.getData() == null)) {
            AgreeActivity.start(GoodsActivity1.this, 3000, UrlConfig.baseUrl + "Wap/Insurance/index");
        } else {
            Map<String, String> map;
            if (insuranceMode) {
                //提交保险
                map = orderData.getInsuranceParams(result);
            } else {
                map = orderData.getOrderParams();
            }
            // An empty map or a missing goods id shows a toast instead of sending a request. An
            // insurance request sends the map alone, while a normal order also sends the goods
            // class id.
            if (map.size() > 0 && !StringUtils.isEmpty(goodsId)) {
                dialog.show();
                if (insuranceMode) {
                    presenter.submitInsurance(map);
                } else {
                    presenter.submitOrder(map, orderData.goods.getClass_id());
                }
            } else {
                Toast.makeText(this, "提交商品的信息有误", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Each button stores its scene before sharing, so shareScene holds the last choice.
     */
    private void initShareView(View view) {
        ImageView wxButton = view.findViewById(R.id.kj_wx);
        ImageView momentsButton = view.findViewById(R.id.kj_pyq);
        momentsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareScene = 1;
                shareToWx(shareScene);
            }
        });
        wxButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareScene = 0;
                shareToWx(shareScene);
            }
        });
    }

    /**
     * Builds the detail url from baseUrl and the goods id, then passes shareBean to
     * WXEntryActivity with form_where "new_goods". shareBean by then holds the name set in
     * bindGoods, the scene flag and that url. The share dialog is dismissed in both branches.
     */
    private void shareToWx(int flag) {
        if (orderData.goods != null) {
            Log.i("tag", "shareWx: " + UrlConfig.baseUrl + "Wap/index/detail?id=" + orderData.goods.getId());
            Intent intent = new Intent(GoodsActivity1.this, WXEntryActivity.class);
            shareBean.setFlag(flag);
            shareBean.setSha_url(UrlConfig.baseUrl + "Wap/index/detail?id=" + orderData.goods.getId());
            intent.putExtra("share", shareBean);
            intent.putExtra("form_where", "new_goods");
            startActivity(intent);
        } else {
            Toast.makeText(GoodsActivity1.this, "暂无商品信息", Toast.LENGTH_SHORT).show();
        }
        shareDialog.dismiss();
    }

    /**
     * Runs on every resume. A stored result with a positive sumfee fetches the goods again, so
     * bindGoods can apply the insurance price and name.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (result != null) {
            AutoInsuranceResult.DataBean dataBean = result.getData();
            if (dataBean != null && dataBean.getSumfee() > 0.0) {
                getData();
            }
        }
    }

    @Override
    public GoodsView createView() {
        return this;
    }

    @Override
    public SmartRefreshLayout getRefresh() {
        return null;
    }

    @Override
    public int getlayout() {
        return R.layout.ac_goods1;
    }


    /**
     * getCount reads titles while getItem indexes fragments, so both lists must keep the same
     * length.
     */
    class GoodsPagerAdapter extends FragmentPagerAdapter {

        GoodsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After a rotation the fragment manager brings the pages back and the pager shows
            // those, not the ones initView made: the fields follow the pages shown.
            Fragment page = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, page);
            // The casts rely on the page order set in initView; reordering the pages would make
            // them throw ClassCastException.
            introFragment = (FragJieshao) fragments.get(0);
            paramFragment = (FragSh) fragments.get(1);
            rentRuleFragment = (FragWt) fragments.get(2);
            return page;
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
