/*
 * Runs the order-confirmation screen for a rental item. It loads the order, the saved delivery
 * address and the lease-terms HTML through OrderPre, fills in the rent, insurance and coupon
 * figures, and lets the user choose express delivery or store pickup. Each of the three loading
 * callbacks marks one slot of stepDone, and the shared loading dialog closes only when all three
 * are marked. Submitting checks the form, then opens a Zhima credit check in the Alipay app; its
 * result comes back through onNewIntent and the order is sent to the presenter. A
 * pre-authorisation string given to zfbYsq runs through the Alipay SDK on a worker thread, and an
 * authorisation dialog with a countdown leads on to PayActivity; store choices and edited
 * addresses arrive as EventBus events.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.good_order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.app.App;
import brirotia.com.zuluoji.base.BaseActivity;
import brirotia.com.zuluoji.base.BaseBean;
import brirotia.com.zuluoji.bean.AddBean;
import brirotia.com.zuluoji.bean.AliPayBean;
import brirotia.com.zuluoji.bean.CouponsBean;
import brirotia.com.zuluoji.bean.EventMessage;
import brirotia.com.zuluoji.bean.HlepCenterBean;
import brirotia.com.zuluoji.bean.ShareBean;
import brirotia.com.zuluoji.bean.StoresBean;
import brirotia.com.zuluoji.bean.UpAddBean;
import brirotia.com.zuluoji.bean.ZhimaBean;
import brirotia.com.zuluoji.utils.ClickUtils;
import brirotia.com.zuluoji.utils.HttpUtils;
import brirotia.com.zuluoji.utils.McallBack;
import brirotia.com.zuluoji.utils.PayResult;
import brirotia.com.zuluoji.utils.PicCompressUtil;
import brirotia.com.zuluoji.widget.TitileLayout;
import brirotia.com.zuluoji.widget.UsualDialogger;
import brirotia.com.zuluoji.wxapi.WXEntryActivity;
import brirotia.com.zuluoji.zuluoji_client.presenter.gooddetails.good_order.OrderPre;
import brirotia.com.zuluoji.zuluoji_client.presenter.gooddetails.good_order.OrderView;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.orderlist.OrderListActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.orderlist.PayActivity;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.shaohui.bottomdialog.BottomDialog;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.DebugLog;
import unnamed.StringUtils;
import com.google.gson.Gson;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Acts as its own OrderView: createView returns this, so every presenter callback below (setData,
 * getAddress, getFwtk, zfbYsq, showToast and the rest) runs on this activity.
 */
public class QrOrderActivity extends BaseActivity<OrderView, OrderPre> implements OrderView {

    private static final String TAG = "QrOrderActivity";

    @ViewInject(R.id.dd_scro)
    ScrollView scrollView;
    @ViewInject(R.id.dd_name)
    TextView nameText;
    @ViewInject(R.id.dd_phone)
    TextView phoneText;
    @ViewInject(R.id.dd_address)
    EditText addressEdit;
    @ViewInject(R.id.dd_sp)
    ImageView spImage;
    @ViewInject(R.id.dd_xg_dz)
    ImageView editAddressImage;
    @ViewInject(R.id.dd_sp_name)
    TextView spNameText;
    @ViewInject(R.id.dd_title)
    TitileLayout titleLayout;
    @ViewInject(R.id.dd_yg)
    TextView yueText;
    @ViewInject(R.id.dd_sc)
    TextView accidentText;
    @ViewInject(R.id.dd_jsysq)
    TextView jsysqText;
    @ViewInject(R.id.dd_yjcz)
    TextView yjczText;
    @ViewInject(R.id.dd_zfb_kd)
    TextView zfbKdText;
    @ViewInject(R.id.dd_zzjs)
    TextView zzjsText;
    @ViewInject(R.id.dd_jsyl)
    TextView jsylText;
    @ViewInject(R.id.dd_kj)
    TextView kjText;
    @ViewInject(R.id.dd_xxmsq)
    TextView xxmsqText;
    @ViewInject(R.id.dd_my_zj)
    TextView myZjText;
    @ViewInject(R.id.dd_yhj)
    TextView yhjText;
    @ViewInject(R.id.dd_tk)
    TextView tkText;
    @ViewInject(R.id.dd_sq)
    TextView sqText;
    @ViewInject(R.id.dd_ck)
    CheckBox agreeCheck;
    @ViewInject(R.id.tv_yhj)
    TextView yhjTipText;
    @ViewInject(R.id.dd_baozhangjin)
    TextView baozhangjinText;
    @ViewInject(R.id.dd_old_zujin)
    TextView oldZujinText;
    @ViewInject(R.id.shyu_fenqi)
    TextView shyuFenqiText;
    @ViewInject(R.id.shyu_money)
    TextView shyuMoney;
    @ViewInject(R.id.dd_lxr)
    RelativeLayout lxrLayout;
    @ViewInject(R.id.dd_company)
    RelativeLayout companyLayout;
    @ViewInject(R.id.lxr_status)
    TextView lxrStatus;
    @ViewInject(R.id.company_status)
    TextView companyStatus;
    @ViewInject(R.id.qr_tab)
    TabLayout tabLayout;
    @ViewInject(R.id.qr_dingdan)
    TextView dingdanText;

    @ViewInject(R.id.accredit_iv)
    ImageView accreditImage;
    @ViewInject(R.id.accredit_status)
    TextView accreditStatus;
    @ViewInject(R.id.accredit_text)
    TextView accreditText;
    @ViewInject(R.id.accredit_bt_success)
    Button accreditSuccessButton;
    @ViewInject(R.id.accredit_bt_fail)
    ImageButton accreditFailButton;
    @ViewInject(R.id.yjfy)
    TextView yjfyText;
    @ViewInject(R.id.yj_group)
    RelativeLayout yjGroup;
    /**
     * Created on the first successful authorisation and reused after that; onDestroy cancels it so
     * onFinish cannot open PayActivity once the screen is gone.
     */
    CountDownTimer countDownTimer;


    /**
     * Order id from the "orderid" extra; when it is null, getData loads nothing and the share path
     * shows a no-data toast.
     */
    String orderId = null;

    /**
     * Set to the same AliPayBean object as aliPayOrder in showOrderDetails; getYuj and onNewIntent
     * read the class id and prices from it.
     */
    AliPayBean aliPayBean;
    private boolean insurance;
    private ShareBean shareBean;
    BottomDialog bottomDialog;
    String pendingText = null;
    String fwtk = null;
    /**
     * Set just before the Alipay app is opened for the Zhima check and cleared on the next
     * onNewIntent, so only an intent that arrives after that launch is parsed as a check result.
     */
    boolean zhimaPending = false;
    private AddBean addressBean;
    AlertDialog fwDialog, contentDialog;
    View fwView;
    private AliPayBean aliPayOrder;
    private String couponId = null;
    /**
     * Mirrors the terms checkbox; the bargain button and the authorise button both refuse to go on
     * while it is false.
     */
    private boolean agreed = false;
    private int shareScene = 0;              //0 是好友，1是朋友圈

    /**
     * Becomes true in kj(); after that, share taps go straight to WeChat instead of sending the
     * bargain request again.
     */
    private boolean shareReady = false;
    /**
     * Set before leaving for sharing or the Zhima check, so onResume closes the loading dialog
     * that those paths leave showing.
     */
    private boolean awaitingReturn = false;
    /**
     * Both flags are set from the order data or from the preference values picked up in onResume,
     * and they gate the bargain and authorise buttons.
     */
    private boolean linkmanFilled = false;
    private boolean companyFilled = false;
    UpAddBean upAddBean;
    AlertDialog accreditDialog;
    private AliPayBean.LinkmanBean linkman = null;
    private String companyName;
    private String classId = "72";
    /**
     * Sent with submitZfb; it also decides whether the address taps open the address editor or the
     * store chooser.
     */
    private int pickMode = 0; //0 代表快递 1 代表门店自取
    /**
     * Null for express delivery; it is filled from the order's store when the pickup tab is
     * selected, or from a store that reaches getStore.
     */
    private String storeId = null;
    /**
     * Set by goToPay so the countdown's onFinish does not open a second PayActivity after the user
     * has already tapped the button.
     */
    private boolean payStarted = false;
    private boolean isPayOrder = false; //是否存在占用免押额度的待付订单
    UsualDialogger usualDialog;
    /**
     * Cleared when the user answers no in usualDialog, so the next authorise tap skips the
     * reminder and goes on.
     */
    private boolean reminderEnabled = true; //是否弹出待付订单提示，默认开启

    /**
     * Slot 0 is the address (getAddress or noAddress), 1 the order details, and 2 the terms HTML.
     * The replies can arrive in any order; the dialog from getData is dismissed only when the last
     * of the three arrives. The flags are never reset, so any later call just dismisses the dialog
     * again.
     */
    private void markStepDone(int step) {
        stepDone[step] = true;
        if (stepDone[0] && stepDone[1] && stepDone[2]) {
            dialog.dismiss();
        }
    }


    private boolean[] stepDone = {false, false, false};
    /**
     * Receives the Alipay SDK result that zfbYsq posts from its worker thread, so the dialog and
     * view work below runs on the main thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // msg.obj is the Map returned by PayTask.payV2; PayResult reads the status and
                    // the result string from it.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //提交支付结果
                        submitAlipayResult(resultInfo);
                    } else {
                        // Any status other than "9000", including a null one, since
                        // TextUtils.equals handles null, goes straight to the failure dialog
                        // through pugZfbFail.
                        dialog.dismiss();
                        pugZfbFail();
                    }
                    break;
                }

                default:
                    // Any other message only closes the loading dialog.
                    dialog.dismiss();
                    break;
            }
        }

    };


    @Override
    public OrderView createView() {
        return this;
    }

    @Override
    public OrderPre createPresenter() {
        return new OrderPre();
    }


    @Override
    public void initPramaes() {

        // Replaces the default "72" with the class id stored in preferences; getUhj later uses it
        // to request a coupon.
        classId = App.getInstance().sp.getString("class_id");
        shareBean = new ShareBean();
        //租赁告知书
        fwDialog = new AlertDialog.Builder(this).create();
        fwView = LayoutInflater.from(this).inflate(R.layout.lay_fw, null);
        fwDialog.setView(fwView);

        //确认额度
        accreditDialog = new AlertDialog.Builder(this).create();
        @SuppressLint("InflateParams")
        View accredit = LayoutInflater.from(this).inflate(R.layout.lay_accredit, null);
        // A transparent window background makes only the lay_accredit card visible.
        accreditDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        accreditDialog.setView(accredit);

        // Injects the @ViewInject fields against the inflated dialog view, so the accredit fields
        // can resolve to views inside the dialog rather than in the activity layout.
        x.view().inject(this, accredit);

        //获取地址传递参数Bean
        upAddBean = new UpAddBean();

        //注册事件订阅
        EventBus.getDefault().register(this);

        //从商品详情那边传递过来的数据
        orderId = getIntent().getStringExtra("orderid");
        insurance = getIntent().getBooleanExtra("insurance", false);
        judgeNetState(scrollView);
        // Builds the share sheet once; the bargain button later only calls show() on it.
        initBottomDialog();

        loadBargainSwitch();

        initWarningDialog();


    }

    /**
     * Asks the server for the bargain switch and hides kjText when the switch is "0". Any other
     * value, a missing switch or a failed request leaves the button visible.
     */
    private void loadBargainSwitch() {

        //获取砍价开关
        HttpUtils.getSwitch(new McallBack<BaseBean<HlepCenterBean>>() {
            @Override
            public void loadSuccess(BaseBean<HlepCenterBean> data) {

                if (null != data && data.getData() != null) {

                    //获取开关
                    HlepCenterBean.SwitchBean switchX = data.getData().getSwitchX();
                    if (switchX != null) {
                        if ("0".equals(switchX.getBargain())) {
                            kjText.setVisibility(View.GONE);

                        }

                    }
                }
            }

            @Override
            public void loadError(String error) {
            }
        });
    }


    private void initWarningDialog() {
        // Built once and reused by the authorise button while an unpaid order holds part of the
        // deposit-free quota.
        usualDialog = UsualDialogger.Builder(this)
                .setTitle("温馨提示")
                .setMessage("您有一笔订单支付租金已占用免押额度，是否前往支付？")
                .setBaack(true)
                .setOnCancelClickListener("否", new UsualDialogger.onCancelClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Turning the reminder off lets the very next authorise tap go on to the
                        // Zhima check instead of showing this dialog again.
                        reminderEnabled = false;
                        usualDialog.dismiss();

                    }
                })
                .setOnConfirmClickListener("是", new UsualDialogger.onConfirmClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(QrOrderActivity.this, OrderListActivity.class);
                        //进入的是待付款页面
                        intent.putExtra("flag", 8);
                        startActivity(intent);
                    }
                }).build();
    }

    /**
     * 租赁告知
     */
    private void showAgreementDialog() {
        // The window is resized only after show(), so the size set below applies to the dialog
        // that is already showing.
        fwDialog.show();
        //获取屏幕dialog dialog弹出框改变自定义大小
        Window dialogWindow = fwDialog.getWindow();
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        //获得对话框布局的参数
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //设置dialog的高度和宽度
        lp.height = (int) (defaultDisplay.getHeight() * 0.9);
        // The terms dialog takes 90% of the screen height and 98% of its width. On a 1920 by 1080
        // display that is 1728 by 1058 pixels, because the int cast drops the .4.
        lp.width = (int) (defaultDisplay.getWidth() * 0.98);
        dialogWindow.setAttributes(lp);
        //初始控件
        TextView fw = fwView.findViewById(R.id.fw);
        // If the layout has no fw view, the method returns before the listener and the web view
        // are set up.
        if (fw == null) return;
        // Tapping the confirm text inside the terms closes the dialog and ticks the agreement
        // checkbox, and the checkbox's own listener also sets agreed.
        fw.setOnClickListener(view -> {
            fwDialog.dismiss();
            agreed = true;
            agreeCheck.setChecked(true);
        });
        // The HTML is loaded into the web view again every time the dialog opens.
        WebView fwWeb = fwView.findViewById(R.id.fw_web);
        setupWebView(fwWeb);
    }

    /**
     * Loads the terms HTML held in fwtk with a null base URL, so the page is treated as
     * about:blank. Cache-first mode, zoom and the largest text size apply only to this web view.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView(WebView webView) {

        WebSettings settings = webView.getSettings();           //获取WebView设置属性
        settings.setJavaScriptEnabled(true);                    //设置js可用
        settings.setUseWideViewPort(true);//设置此属性，可任意比例缩放
        settings.setBuiltInZoomControls(true);//设置WebView可触摸放大缩小
        settings.setLoadWithOverviewMode(true);//webview全屏加载
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); //优先使用缓存
        settings.setUseWideViewPort(true);                          //将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true);                     // 缩放至屏幕的大小
        settings.setDisplayZoomControls(false);                     //隐藏webview缩放按钮
        settings.setSupportZoom(true);                              //支持缩放
        settings.setTextSize(WebSettings.TextSize.LARGEST);         //字体最大

        webView.loadDataWithBaseURL(null, fwtk,
                "text/html", "utf-8", null);

    }


    @Override
    public void initView() {

        titleLayout.setTitle("确认订单");

        //监听器
        bindListeners();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Wires every tap on the screen. The bargain and authorise buttons run the same checks in the
     * same order: agreement, emergency contact, company name, then a non-empty address.
     */
    private void bindListeners() {

        // Tabs are added only in showOrderDetails. The first tab added to the empty TabLayout
        // becomes selected, which runs this listener once with the default mode for that class id.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.i(TAG, "onTabSelected: " + addressBean);
                String tabText = tab.getText().toString();
                // The tab label picks the mode: "快递配送" means express delivery, and any other tab
                // means store pickup.
                if ("快递配送".equals(tabText)) {
                    editAddressImage.setImageResource(R.mipmap.dddz);
                    pickMode = 0;
                    storeId = null;
                    // 没有收货地址时只换方式，地址由 getAddress 填入
                    if (addressBean == null) {
                        return;
                    }
                    nameText.setText(addressBean.getUname());
                    phoneText.setText(addressBean.getPhone());
                    addressEdit.setText(addressBean.getProvince() + addressBean.getCity() + addressBean.getArea() + addressBean.getAddress());
                } else {

                    // Pickup reads the store from the loaded order, so aliPayOrder must already be
                    // set by showOrderDetails; getStore writes a newly chosen store into that same
                    // object.
                    storeId = aliPayOrder.getStore().getId();
                    editAddressImage.setImageResource(R.mipmap.back);
                    pickMode = 1;
                    nameText.setText(aliPayOrder.getStore().getName());
                    phoneText.setText(aliPayOrder.getStore().getPhone());
                    addressEdit.setText(aliPayOrder.getStore().getProvince() + aliPayOrder.getStore().getCity() + aliPayOrder.getStore().getArea() + aliPayOrder.getStore().getAddress());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The current contact object goes to AddLxrActivity; onResume then looks for a "lxr"
        // preference value to mark the contact as filled.
        lxrLayout.setOnClickListener(v -> {
            Intent intent = new Intent(QrOrderActivity.this, AddLxrActivity.class);
            intent.putExtra("lxr_bean", linkman);
            startActivity(intent);
        });
        // The current company name goes to AddCompanyActivity; onResume reads the new name back
        // from the "company" preference.
        companyLayout.setOnClickListener(v -> {
            Intent intent = new Intent(QrOrderActivity.this, AddCompanyActivity.class);
            intent.putExtra("company", companyName);
            startActivity(intent);
        });
        agreeCheck.setOnCheckedChangeListener((buttonView, isChecked) -> agreed = isChecked);

        //设置标题监听器
        titleLayout.setTitleClickListener(new TitileLayout.TitleClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onTitleClick() {

            }

            @Override
            public void onRightClick() {

            }
        });

        //编辑地址
        editAddressImage.setOnClickListener(v -> {
            // In express mode, the address editor gets the name, phone and address currently on
            // screen; in pickup mode, the store chooser opens instead.
            if (pickMode == 0) {
                Intent intent = new Intent(QrOrderActivity.this,
                        AddActivity.class);
                //添加地址获取
                UpAddBean bean = upAddBean;
                // upAddBean is one shared instance, so each tap overwrites the fields from the
                // previous tap before the bean is put into the intent.
                bean.setDizhi(addressEdit.getText().toString());
                bean.setPhone(phoneText.getText().toString());
                bean.setShr(nameText.getText().toString());
                intent.putExtra("dizhi", bean);
                startActivity(intent);
            } else {
                startActivity(new Intent(QrOrderActivity.this, SlefGetActivity.class));
            }

        });

        // Uses the same routing as the edit icon, but checks for pickup mode first.
        addressEdit.setOnClickListener(v -> {
            // 门店自取时改的是门店
            if (pickMode == 1) {
                startActivity(new Intent(QrOrderActivity.this, SlefGetActivity.class));
                return;
            }
            Intent intent = new Intent(QrOrderActivity.this,
                    AddActivity.class);
            //添加地址获取
            UpAddBean bean = upAddBean;
            bean.setDizhi(addressEdit.getText().toString());
            bean.setPhone(phoneText.getText().toString());
            bean.setShr(nameText.getText().toString());
            intent.putExtra("dizhi", bean);
            startActivity(intent);
        });

        // Bargain path: after the shared checks it only opens the share sheet; bindShareOptions
        // sends the bargain request itself. The pending-order reminder is not checked here.
        kjText.setOnClickListener(v -> {
            if (!agreed) {
                Toast.makeText(QrOrderActivity.this, "请阅读服务条款，并同意", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!linkmanFilled) {
                Toast.makeText(QrOrderActivity.this, "请添加紧急联系人", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!companyFilled) {
                Toast.makeText(QrOrderActivity.this, "请添加单位名称", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!StringUtils.isEmpty(addressEdit.getText())) {
                awaitingReturn = true;
                bottomDialog.show();
            } else {
                Toast.makeText(QrOrderActivity.this, "请填写地址信息", Toast.LENGTH_SHORT).show();
            }
        });

        //发起芝麻认证
        xxmsqText.setOnClickListener(v -> {

            // Fast repeat taps are dropped before any check, so a double tap cannot start two
            // Zhima requests.
            if (ClickUtils.isFastClick())
                return;
            Map<String, String> params = new HashMap<>();
            params.put("name", App.getInstance().sp.getString("mine_user_name"));
            params.put("card", App.getInstance().sp.getString("mine_user_id"));
            if (!agreed) {

                Toast.makeText(QrOrderActivity.this, "请阅读服务条款，并同意", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!linkmanFilled) {
                Toast.makeText(QrOrderActivity.this, "请添加紧急联系人", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!companyFilled) {
                Toast.makeText(QrOrderActivity.this, "请添加单位名称", Toast.LENGTH_SHORT).show();
                return;
            }

            //判断是否是允许执行弹框提醒
            if (isPayOrder && reminderEnabled) {
                // The reminder appears only once agreement, contact and company are done, and
                // before the address is checked.
                usualDialog.show();
                return;
            }
            if (!StringUtils.isEmpty(addressEdit.getText())) {
                // The loading dialog stays up until zhiMaRz or getState closes it, or until
                // onResume does because awaitingReturn is set.
                dialog.show();
                awaitingReturn = true;
                presenter.zhiMaInit(params);
            } else {
                Toast.makeText(QrOrderActivity.this, "请填写地址信息", Toast.LENGTH_SHORT).show();
            }


        });

        tkText.setOnClickListener(v -> {
            // The terms open only after getFwtk has stored non-empty HTML; before that, the tap
            // does nothing.
            if (!StringUtils.isEmpty(fwtk)) {
                showAgreementDialog();
            }
        });

        // Both explanation texts come from string resources and open in a new dialog on each tap.
        jsysqText.setOnClickListener(v ->
                showContentDialog(getResources().getString(R.string.jieshi_ysq), "支付宝预授权")
        );

        jsylText.setOnClickListener(v ->
                showContentDialog(getResources().getString(R.string.jieshi_fq), "银联分期")
        );

        accreditSuccessButton.setOnClickListener(v -> {
            //前往支付租金
            goToPay();
        });
        // ACTION_DIAL only fills the number into the dialer, so no call permission is needed; the
        // authorisation dialog closes as the dialer opens.
        accreditFailButton.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + "012345678900");
            intent.setData(data);
            startActivity(intent);
            accreditDialog.dismiss();
        });


    }

    /**
     * Opens PayActivity with the order id, the class id and the insurance total from
     * getAccidentTotal, so aliPayOrder must already be loaded. payStarted is set last, so a
     * countdown that finishes later will not call this again.
     */
    private void goToPay() {
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("did", orderId);
        intent.putExtra("classId", aliPayOrder.getClass_id());
        intent.putExtra("accidents", getAccidentTotal());
        startActivity(intent);
        accreditDialog.dismiss();
        payStarted = true;
    }

    /**
     * Builds a new dialog and view on every call, and contentDialog keeps only the latest one. The
     * dialog is shown first, then sized to 40% of screen height and 90% of width, which is 768 by
     * 972 pixels on a 1920 by 1080 display.
     */
    @SuppressLint("InflateParams")
    private void showContentDialog(String content, String title) {
        contentDialog = new AlertDialog.Builder(this).create();
        View contentView = LayoutInflater.from(this).inflate(R.layout.lay_content_dialog, null);
        contentDialog.setView(contentView);
        contentDialog.show();
        //外界获取dialog
        Window window = contentDialog.getWindow();
        Display display = getWindowManager().getDefaultDisplay();
        // 获得对话框布局的参数
        WindowManager.LayoutParams lp = window.getAttributes();
        // 设置dialog的高度和宽度
        lp.height = (int) (display.getHeight() * 0.4);
        lp.width = (int) (display.getWidth() * 0.9);
        window.setAttributes(lp);

        TextView contentText = contentView.findViewById(R.id.dia_log);
        contentText.setText(content);
        TextView dialogTitle = contentView.findViewById(R.id.dia_title);
        dialogTitle.setText(title);
    }

    /**
     * The share sheet is 3/8 of the screen height, computed with integer division. For 1920
     * pixels, 1920 / 8 * 3 = 720; any remainder from dividing by 8 is lost first.
     */
    private void initBottomDialog() {
        //分享
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics); // 获取屏幕尺寸

        int height = metrics.heightPixels;
        bottomDialog = BottomDialog.create(this.getSupportFragmentManager())
                .setViewListener(new BottomDialog.ViewListener() {
                    // bindView also sets awaitingReturn, so opening the sheet alone is enough for
                    // onResume to close the loading dialog later.
                    @Override
                    public void bindView(View view) {
                        //获取点击的view
                        awaitingReturn = true;
                        bindShareOptions(view);
                    }
                })
                .setLayoutRes(R.layout.lay_wx_share)
                .setDimAmount(0.4f)
                .setHeight(height / 8 * 3)
                .setCancelOutside(true);

    }

    /**
     * Both icons store their scene first so kj() can share to the scene that was tapped. Before
     * the bargain is confirmed, a tap sends startKj; after that, it shares directly.
     */
    private void bindShareOptions(View view) {

        ImageView friendImage = view.findViewById(R.id.kj_pyq);
        ImageView wechatImage = view.findViewById(R.id.kj_wx);
        friendImage.setOnClickListener(v -> {
            //提交砍价请求
            shareScene = 1;
            if (shareReady) {
                shareToWechat(shareScene);
            } else {
                // Only the request path is throttled with isFastClick; direct shares are not.
                if (ClickUtils.isFastClick())
                    return;
                presenter.startKj(orderId);
            }
        });
        wechatImage.setOnClickListener(v -> {
            //提交砍价请求
            shareScene = 0;
            if (shareReady) {
                shareToWechat(shareScene);
            } else {
                if (ClickUtils.isFastClick())
                    return;
                presenter.startKj(orderId);
            }

        });

    }

    /**
     * Needs an order id and an installed WeChat. It passes shareBean (product name and order id
     * from showOrderDetails, plus the chosen scene) and the "qr" origin tag to WXEntryActivity.
     * The loading dialog shown here is closed by onResume when the user comes back.
     */
    private void shareToWechat(int type) {
        //微信分享
        if (orderId != null) {
            if (isWechatInstalled()) {
                dialog.show();
                Intent intent = new Intent(this, WXEntryActivity.class);
                shareBean.setFlag(type);
                intent.putExtra("share", shareBean);
                intent.putExtra("form_where", "qr");
                startActivity(intent);
                bottomDialog.dismiss();
            } else {
                Toast.makeText(this, "请先安装微信", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "暂无数据", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, and any exception
     * here is read as not installed.
     */
    private boolean isWechatInstalled() {
        try {
            this.getPackageManager().getPackageInfo(
                    "com.tencent.mm", PackageManager.GET_ACTIVITIES);
        } catch (Exception e) {
            // 捕获到这个异常说明没有安装微信
            return false;
        }
        // 检测到有微信，进行下一步操作
        return true;
    }

    /**
     * Sends the three presenter requests together under one loading dialog; the dialog closes when
     * the last of their replies marks its slot.
     */
    @Override
    public void getData() {
        if (orderId != null) {
            dialog.show();
            presenter.getAddress();

            //创建订单生成
            presenter.getOrderData(orderId);

            presenter.getFwtk(orderId);
        } else {
            Toast.makeText(this, "qqqq获取订单失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Having no saved address still completes slot 0, so the dialog does not wait for it; the
     * name, phone and address fields stay empty.
     */
    @Override
    public void noAddress() {
        markStepDone(0);
    }


    /**
     * fwtk holds the HTML for setupWebView; until it arrives, the terms text does nothing.
     */
    @Override
    public void getFwtk(String html) {
        markStepDone(2);
        fwtk = html;
    }

    /**
     * The address is kept in addressBean so that switching back to the express tab can restore it
     * after a store was shown.
     */
    @Override
    public void getAddress(AddBean info) {
        addressBean = info;
        Log.i(TAG, "getAddress: " + info);
        nameText.setText(info.getUname());
        phoneText.setText(info.getPhone());
        addressEdit.setText(info.getProvince() + info.getCity() + info.getArea() + info.getAddress());
        markStepDone(0);
    }

    /**
     * Copies the chosen store into the order's store object, so reselecting the pickup tab shows
     * it, and into storeId for submitZfb. An event with code 11 closes the screen whether or not
     * it carries a store.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStore(EventMessage event) {
        if (event.getStoresBean() != null) {
            StoresBean bean = event.getStoresBean();
            aliPayOrder.getStore().setName(bean.getName());
            aliPayOrder.getStore().setPhone(bean.getPhone());
            aliPayOrder.getStore().setProvince(bean.getProvince());
            aliPayOrder.getStore().setCity(bean.getCity());
            aliPayOrder.getStore().setAddress(bean.getAddress());
            aliPayOrder.getStore().setId(bean.getId());
            storeId = bean.getId();
            nameText.setText(bean.getName());
            phoneText.setText(bean.getPhone());
            addressEdit.setText(bean.getProvince() + bean.getCity() + bean.getArea() + bean.getAddress());
        }
        if (event.getMessCode() == 11) {
            finish();
        }

    }


    /**
     * Posts to a Handler on the calling thread's looper, so showOrderDetails runs on a later pass
     * of that loop rather than inside the presenter callback.
     */
    @Override
    public void setData(AliPayBean data) {


        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                showOrderDetails(data);
            }
        });
    }

    /**
     * Sets both order references and builds the delivery tabs by class id: "84" gets both tabs,
     * "90" gets pickup only with relabelled lines, and other ids get express only. It then
     * requests a coupon and fills the price lines; finishing marks slot 1.
     */
    private void showOrderDetails(AliPayBean data) {
        aliPayOrder = data;
        accidentText.setText("意外险：￥" + data.getAccident());
        String accTotal = getAccidentTotal();
        if ("84".equals(data.getClass_id())) {
            tabLayout.addTab(tabLayout.newTab().setText("快递配送"));
            tabLayout.addTab(tabLayout.newTab().setText("门店自取"));
        } else if ("90".equals(data.getClass_id())) {
            pickMode = 1;
            tabLayout.addTab(tabLayout.newTab().setText("门店自取"));
            xxmsqText.setText("授权并支付首月费用");
            yjfyText.setVisibility(View.GONE);
            yjGroup.setVisibility(View.GONE);
            accidentText.setText("增值服务费：￥" + accTotal);
        } else {
            tabLayout.addTab(tabLayout.newTab().setText("快递配送"));
        }
        // getYuj, when it runs, overwrites the rent lines computed below with coupon-adjusted
        // values.
        presenter.getUhj(classId);


        aliPayBean = data;
        spNameText.setText(data.getName());

        yueText.setText("月供：" + data.getYueprice() + "/月");
        yjczText.setText("￥" + data.getZong());
        zfbKdText.setText("￥" + data.getZong());
        // Double.parseDouble throws NumberFormatException on an empty or non-numeric yueprice or
        // cost; only total_rent falls back to 0 when it is empty.
        double yueprice = Double.parseDouble(data.getYueprice());
        int zuqi = data.getZuqi();
        double cost = Double.parseDouble(data.getCost());
        double taotal_rent;
        if (!StringUtils.isEmpty(data.getTotal_rent())) {
            taotal_rent = Double.parseDouble(data.getTotal_rent());
        } else {
            taotal_rent = 0;
        }
        // The saving is cost minus total rent. Cost 5000 and total rent 3600 give "1400.00"; an
        // empty total rent makes the saving the full cost.
        String keDouble = formatDouble4(cost - (taotal_rent));
        sqText.setText("(比购买省" + (keDouble) + "元)");
        zzjsText.setText("￥" + (taotal_rent));
        String img = data.getSmall_img();
        double accident;
        shareBean.setSp_name(data.getName());
        shareBean.setTid(data.getDid());
        Glide.with(this)
                .load(img)
                .asBitmap()
                .placeholder(R.mipmap.zwt)
                .error(R.mipmap.zwt)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // Each loaded product bitmap is also passed to saveImageToGallery before
                        // it is shown.
                        saveImageToGallery(QrOrderActivity.this, resource);
                        spImage.setImageBitmap(resource);
                    }
                });

        //计算保障金
        if (!StringUtils.isEmpty(data.getAccident()) && !"0".equals(data.getAccident())) {
            // When accident is set and not "0", the guarantee share is one twelfth of it, so 120
            // gives "10.00". Otherwise the line shows 0.00 and accident stays 0.
            accident = Double.parseDouble(data.getAccident());
            Log.i(TAG, "ywx: " + accident);
            //订单宝障金全部保留2位小数
            String baozhangjin = formatDouble4(accident / 12);
            baozhangjinText.setText("（含意外保障金￥" + baozhangjin + ")");

        } else {
            baozhangjinText.setText("（含意外保障金￥0.00）");
            accident = 0;
        }

        BigDecimal temp;
        temp = new BigDecimal(0);
        if (data.getClass_id().equals("90")) {
            temp = new BigDecimal(accTotal).add(new BigDecimal(yueprice));
        }


        double total = accident + yueprice;

        String yueprice1 = formatDouble4(yueprice);
        // The first instalment is the insurance total plus one month's rent, so accident 120 and
        // yueprice 300 give "￥420.00*1期". For class "90", the total is the sum of other_accidents,
        // and an empty total counts as 0.
        double myzj = (StringUtils.isEmpty(accTotal) ? 0 : Double.parseDouble(accTotal)) + yueprice;
        myZjText.setText("￥" + formatDouble4(myzj) + "*1期");
        oldZujinText.setVisibility(View.GONE);
        double zujin = total;
        String zjDouble = formatDouble4(zujin);
        // The rest is zuqi - 1 months at the monthly price, so a 12-month lease at 300 shows
        // "￥300.00*11期".
        shyuFenqiText.setText("￥" + (yueprice1) + "*" + (zuqi - 1) + "期");

        shyuMoney.setText("￥" + yueprice);
        //回填紧急联系人信息
        if (data.getLinkman() != null) {
            // The contact counts as filled only when its name is non-empty, but the object is kept
            // either way so AddLxrActivity can be prefilled.
            linkman = data.getLinkman();
            if (!StringUtils.isEmpty(data.getLinkman().getNameX())) {
                linkmanFilled = true;
                lxrStatus.setText("已填写");
            }
        }
        //回填单位信息
        if (!StringUtils.isEmpty(data.getCompany_name())) {
            companyName = data.getCompany_name();
            companyFilled = true;
            companyStatus.setText("已填写");
        }
        //判断是否是租赁订单
        if (data.getIs_lease_order() == 0) {
            dingdanText.setVisibility(View.GONE);
        } else {
            dingdanText.setVisibility(View.VISIBLE);
        }
        // Any value other than 1 leaves isPayOrder as it was.
        if (data.getIs_pay_order() == 1) {
            isPayOrder = true;
        }

        // Marked last, so the loading dialog cannot close before every field above is filled.
        markStepDone(1);

    }

    /**
     * For class ids other than "90", this returns the order's accident value unchanged, which may
     * be null or empty. For "90", it sums the other_accidents prices with BigDecimal, so "9.9" and
     * "20" give "29.9", and a null or empty list gives "0". A price that is not a valid decimal
     * makes the BigDecimal constructor throw.
     */
    private String getAccidentTotal() {
        if (!StringUtils.equals("90", aliPayOrder.getClass_id())) {
            return aliPayOrder.getAccident();
        }
        List<AliPayBean.OtherAccidents> list = aliPayOrder.getOther_accidents();
        if (list == null || list.size() == 0) {
            return "0";
        }
        BigDecimal accident = new BigDecimal(0);
        for (int i = 0, size = list.size(); i < size; i++) {
            AliPayBean.OtherAccidents accidents = list.get(i);
            accident = accident.add(new BigDecimal(accidents.getPrice()));
        }
        return accident.toString();

    }

    /**
     * Applies the coupon amount jine: the total rent drops by the full amount and each month by
     * jine / zuqi, while oldZujinText shows the first instalment before the coupon. With total
     * rent 3600, yueprice 300, accident 120, zuqi 12 and a 120 coupon, the lines show 3480.0, then
     * 410.00 against 420.00, then 290.00 for 11 months. couponId is kept for submitZfb.
     */
    @Override
    public void getYuj(CouponsBean bean) {
        String classId = aliPayBean.getClass_id();
        yhjTipText.setText(bean.getJine() + bean.getTitle());
        yhjTipText.setVisibility(View.VISIBLE);
        yhjText.setVisibility(View.VISIBLE);
        oldZujinText.setVisibility(View.VISIBLE);
        String yhjMoney = "￥" + "-" + bean.getJine();
        yhjText.setText(yhjMoney);

        double yueprice = Double.parseDouble(aliPayBean.getYueprice());
        double lowPrice = bean.getJine();
        int zuqi = aliPayBean.getZuqi();
        double taotal_rent;
        if (!StringUtils.isEmpty(aliPayBean.getTotal_rent())) {
            taotal_rent = Double.parseDouble(aliPayBean.getTotal_rent());
        } else {
            taotal_rent = 0;
        }
        double ztotal;
        ztotal = taotal_rent - bean.getJine();
        zzjsText.setText("￥" + (ztotal));
        double accident;

        if (!StringUtils.isEmpty(aliPayBean.getAccident())) {
            accident = Double.parseDouble(aliPayBean.getAccident());
        } else {
            accident = 0;
        }
        double total = accident + yueprice;
        String sjzjs = formatDouble4(total);
        String shly = formatDouble4(yueprice);
        total -= lowPrice / zuqi;
        yueprice -= lowPrice / zuqi;
        String zjDouble = formatDouble4(total);
        String yueprice1 = formatDouble4(yueprice);
        myZjText.setText("￥" + (zjDouble) + "*1期");
        oldZujinText.setText("￥" + sjzjs);
        shyuFenqiText.setText("￥" + (yueprice1) + "*" + (zuqi - 1) + "期");
        shyuMoney.setText("￥" + (shly));
        couponId = bean.getId();
    }

    //保存图片
    @SuppressLint("SdCardPath")
    public void saveImageToGallery(Context context, Bitmap bmp) {

        // The bitmap goes through PicCompressUtil into the root path of external storage, with the
        // argument 100.
        PicCompressUtil.imageCompress(bmp, Environment.getExternalStorageDirectory().getPath(), 100);
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread and hands its
     * result map to resultHandler as what = 1. The true argument asks the SDK to show its own
     * loading view.
     */
    @SuppressLint("NewApi")
    @Override
    public void zfbYsq(String payInfo) {
        dialog.show();
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(QrOrderActivity.this);
            Map<String, String> result = alipay.payV2(payInfo, true);
            Log.i("msp", result.toString());
            Message msg = new Message();
            msg.what = 1;
            msg.obj = result;
            resultHandler.sendMessage(msg);
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * The car-class path skips the SDK step and goes straight to payment. The orderId parameter
     * shadows the field, and goToPay uses the field.
     */
    @Override
    public void zfbCarYsq(String orderId) {
        goToPay();
    }

    /**
     * Reports the SDK's result string with the order id; the loading dialog stays up until
     * putZfbSuccess, pugZfbFail or showToast dismisses it.
     */
    private void submitAlipayResult(String result) {
        dialog.show();
        presenter.putZfbData(result, orderId);
    }

    /**
     * Closes the loading dialog before leaving for Alipay with the Zhima URL.
     */
    @Override
    public void zhiMaRz(String zhmurl) {
        //用来显示芝麻认证返回结果
        dialog.dismiss();
        launchAlipayAuth(zhmurl);

    }

    @Override
    public void getState(String msg) {
        dialog.dismiss();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Switches the shared authorisation dialog to its success look and starts the countdown to
     * payment; pugZfbFail switches the same views back to the failure look.
     */
    @Override
    public void putZfbSuccess() {
        dialog.dismiss();
        accreditSuccessButton.setVisibility(View.VISIBLE);
        accreditFailButton.setVisibility(View.GONE);
        accreditImage.setImageResource(R.mipmap.pay_success);
        accreditStatus.setText("押金授权成功");
        accreditText.setText("平台已为您安排发货请尽快支付租金");
        startCountdown();
        accreditDialog.show();
    }

    /**
     * Runs six seconds in one-second ticks, putting the remaining whole seconds in the button
     * label; onFinish opens payment only if the user has not already done so. The timer is created
     * once, so a second success restarts the same countdown.
     */
    private void startCountdown() {
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(6000, 1000) {
                @SuppressLint("SetTextI18n")
                @Override
                public void onTick(long millisUntilFinished) {
                    // Label updates stop once the activity is finishing.
                    if (!isFinishing()) {
                        accreditSuccessButton.setText("下一步，支付租金（" + millisUntilFinished / 1000 + "）");
                    }
                }

                @Override
                public void onFinish() {
                    if (!payStarted) goToPay();
                }
            };
        }
        countDownTimer.start();


    }


    /**
     * Also reached directly from resultHandler for any status other than 9000.
     */
    @Override
    public void pugZfbFail() {
        dialog.dismiss();
        accreditSuccessButton.setVisibility(View.GONE);
        accreditFailButton.setVisibility(View.VISIBLE);
        accreditImage.setImageResource(R.mipmap.pay_fail);
        accreditText.setText("请致电客服热线0123-45678900");
        accreditStatus.setText("授权失败");
        accreditDialog.show();
    }

    //启动支付宝进行认证
    private void launchAlipayAuth(String url) {

        // When the alipays scheme resolves, it sets zhimaPending and opens Alipay with the check
        // URL encoded as a single query value. Otherwise it offers to open the download page in a
        // browser and leaves zhimaPending false.
        DebugLog.d(TAG, "doVerify: " + url);
        if (isAlipayInstalled()) {
            zhimaPending = true;
            Intent action = new Intent(Intent.ACTION_VIEW);
            DebugLog.d(TAG, "doVerify: " + Uri.parse(url).getScheme());
            // 将用于跳转的url编码,以防其参数与外层参数同名造成混淆
            action.setData(Uri.parse("alipays://platformapi/startapp?appId=20000067&url=" + URLEncoder.encode(url)));
            startActivity(action);
        } else {
            new AlertDialog.Builder(this)
                    .setMessage("是否下载并安装支付宝完成认证?")
                    .setPositiveButton("好的", (downloadDialog, which) -> {
                        Intent action = new Intent(Intent.ACTION_VIEW);
                        action.setData(Uri.parse("https://m.alipay.com"));
                        startActivity(action);
                    })
                    .setNegativeButton("算了", (downloadDialog, which) -> downloadDialog.dismiss())
                    .show();
        }
    }

    /**
     * Runs on every return, including from the contact, company, address, store, share and Alipay
     * screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (awaitingReturn) {
            dialog.dismiss();
        }
        // The contact result is used once: the "lxr" key is removed after the contact is marked
        // filled, so later resumes do not repeat this.
        if (!StringUtils.isEmpty(App.getInstance().sp.getString("lxr"))) {
            linkmanFilled = true;
            lxrStatus.setText("已填写");
            App.getInstance().sp.remove("lxr");
        }
        // Unlike the contact, the company name itself is kept, because submitZfb sends
        // companyName.
        String savedCompany = App.getInstance().sp.getString("company");
        if (!StringUtils.isEmpty(savedCompany)) {
            companyName = savedCompany;
            companyFilled = true;
            companyStatus.setText("已填写");
            App.getInstance().sp.remove("company");
        }
    }

    /**
     * setIntent makes getIntent return this intent. The result is parsed only while zhimaPending
     * is set: the paramsbiz_content query value is JSON for ZhimaBean. A missing value makes Gson
     * return null, which counts as a failed check.
     */
    @Override
    public void onNewIntent(Intent intent) {
        setIntent(intent);
        dialog.dismiss();

        DebugLog.d(TAG, "onNewIntent: " + intent.getData());
        if (zhimaPending) {
            zhimaPending = false;
            Uri uri = intent.getData();
            if (uri != null) {
                String resultStr = uri.getQueryParameter("paramsbiz_content");
                //得到认证结果字符串
                // 解析
                Gson helper = new Gson();
                ZhimaBean bean = helper.fromJson(resultStr, ZhimaBean.class);
                if (bean != null && bean.getPassed()) {
                    Toast.makeText(this, "芝麻认证成功", Toast.LENGTH_SHORT).show();
                    dialog.show();
                    // Class "90" submits only the order id; other classes also send the coupon,
                    // store, pickup mode and company name gathered on this screen.
                    if (StringUtils.equals(aliPayBean.getClass_id(), "90")) {
                        presenter.submitCarZfb(orderId);
                    } else {
                        presenter.submitZfb(orderId, couponId, storeId, pickMode, companyName);
                    }
                } else
                    Toast.makeText(this, "芝麻认证失败", Toast.LENGTH_SHORT).show();
            } else
                Toast.makeText(this, "芝麻认证失败", Toast.LENGTH_SHORT).show();

        }
        super.onNewIntent(intent);
    }

    /**
     * Treats Alipay as installed when any activity handles the bare alipays scheme, the same
     * scheme launchAlipayAuth opens.
     */
    private boolean isAlipayInstalled() {
        PackageManager manager = getPackageManager();
        Intent action = new Intent(Intent.ACTION_VIEW);
        action.setData(Uri.parse("alipays://"));
        List<ResolveInfo> list = manager.queryIntentActivities(action, PackageManager.GET_RESOLVED_FILTER);
        return list != null && list.size() > 0;
    }

    /**
     * Sets shareReady so later icon taps skip startKj, closes the loading dialog, then shares to
     * the scene stored by the last tap.
     */
    @Override
    public void kj() {
        shareReady = true;
        dialog.dismiss();
        shareToWechat(shareScene);
    }

    /**
     * An UpAddBean posted on EventBus replaces the shown name, phone and combined address;
     * addressBean is left unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAddInfo(UpAddBean persionBean) {
        nameText.setText(persionBean.getShr());
        phoneText.setText(persionBean.getPhone());
        addressEdit.setText(persionBean.getDizhi() + persionBean.getXx_dizhi());

    }

    /**
     * 0.00类型字符串
     */
    public static String formatDouble4(double d) {
        // Always gives two decimals, using DecimalFormat's default HALF_EVEN rounding and the
        // default locale's symbols: 1400 gives "1400.00" and 0.125 gives "0.12".
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(d);
    }

    /**
     * Marking all three slots closes the loading dialog even when a load failed, and after loading
     * it closes the dialog left open by any later request.
     */
    @Override
    public void showToast(String msg) {
        markStepDone(0);
        markStepDone(1);
        markStepDone(2);
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        Log.i(TAG, "showToast: " + msg);
    }

    @Override
    public int getlayout() {
        return R.layout.ac_queren;
    }

    @Override
    public int getDialogStyle() {
        return R.style.CustomDialog_White_bg;
    }

    @Override
    public SmartRefreshLayout getRefresh() {
        return null;
    }


    /**
     * Closes the dialog before the base class tears down, cancels the countdown so onFinish cannot
     * start PayActivity, and unregisters from EventBus to match the registration in initPramaes.
     */
    @Override
    public void onDestroy() {
        dialog.dismiss();
        super.onDestroy();
        if (countDownTimer != null) {
            //销毁倒计时
            countDownTimer.cancel();
        }
        //注销事件
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
