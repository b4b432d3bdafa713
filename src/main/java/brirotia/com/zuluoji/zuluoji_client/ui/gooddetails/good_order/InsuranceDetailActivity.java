/*
 * Drives an order-confirmation screen for a rental order: it loads the order named by the
 * "orderid" intent extra, fills the price, address, linkman and company views, and gates two
 * actions behind the terms checkbox and the linkman, company and address checks. The pay action
 * posts the user's name and card to the zhiMa endpoint, opens the returned URL in the Alipay app,
 * reads the verdict in onNewIntent, fetches an order string, runs PayTask on a worker thread and
 * routes its result through payHandler to a notice request and a result dialog. quickButton
 * instead opens a share sheet that first asks the presenter to start the bargain, then launches
 * the share activity. The inherited loading dialog is shown around requests and closed by
 * markStepDone, the result callbacks or onResume.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.good_order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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
import android.widget.CompoundButton;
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
import brirotia.com.zuluoji.bean.HlepCenterBean;
import brirotia.com.zuluoji.bean.InsuranceDetail;
import brirotia.com.zuluoji.bean.ShareBean;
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
import brirotia.com.zuluoji.zuluoji_client.ui.home.MainActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.orderlist.OrderListActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.orderlist.PayActivity;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.shaohui.bottomdialog.BottomDialog;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import org.greenrobot.eventbus.Subscribe;
import unnamed.DebugLog;
import unnamed.StringUtils;
import com.google.gson.Gson;
import unnamed.UrlConfig;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Acts as both the view and the owner of an OrderPre presenter; createView returns this, so
 * presenter callbacks such as kj, getFwtk and noAddress land in the methods below.
 */
public class InsuranceDetailActivity extends BaseActivity<OrderView, OrderPre> implements OrderView {

    // 标题栏
    @ViewInject(R.id.dd_title)
    TitileLayout titleLayout;
    // 服务条款弹窗
    AlertDialog agreementDialog;
    /**
     * Inflated once in initPramaes and reused by every showAgreement call, so the terms WebView
     * and the confirm text view persist between openings.
     */
    View dialogView;
    /**
     * Replaced by a new dialog on every showContentDialog call.
     */
    AlertDialog contentDialog;
    // 分享
    private ShareBean shareBean;
    /**
     * Bottom sheet built in initShareDialog; its buttons are bound each time the sheet inflates
     * its layout.
     */
    BottomDialog shareDialog;
    // 改地址
    UpAddBean addressBean;
    /**
     * Cancelled in onDestroy when set.
     */
    CountDownTimer countDownTimer;
    /**
     * Offered instead of the pay flow while hasPaidBefore and showReminder are both true.
     */
    UsualDialogger reminderDialog;
    // 支付结果弹窗
    AlertDialog accreditDialog;
    // 选项卡
    @ViewInject(R.id.qr_tab)
    TabLayout tabLayout;
    // 单位名称
    private String companyName;
    // 订单信息
    String orderId;
    /**
     * Set by showOrderDetail; gotoPayActivity reads its class id, so a pay hand-off before the
     * order has loaded would hit a null reference.
     */
    private InsuranceDetail.DataBean orderData;


    @ViewInject(R.id.dd_scro)
    ScrollView scrollView;
    // 收货地址
    @ViewInject(R.id.dd_name)
    TextView nameText;
    @ViewInject(R.id.dd_phone)
    TextView phoneText;
    @ViewInject(R.id.dd_address)
    EditText addressEdit;
    // 商品图片
    @ViewInject(R.id.dd_sp)
    ImageView productImage;
    // 修改地址入口
    @ViewInject(R.id.dd_xg_dz)
    ImageView editAddressImage;
    @ViewInject(R.id.dd_sp_name)
    TextView productName;
    // 月供金额
    @ViewInject(R.id.dd_yg)
    TextView monthlyText;
    // 意外险
    @ViewInject(R.id.dd_sc)
    TextView accidentText;
    // 预授权说明按钮
    @ViewInject(R.id.dd_jsysq)
    TextView authIntroButton;
    // 租金开销
    @ViewInject(R.id.dd_zzjs)
    TextView totalRentText;
    // 分期说明按钮
    @ViewInject(R.id.dd_jsyl)
    TextView installmentIntroButton;
    // 砍价按钮
    @ViewInject(R.id.dd_kj)
    TextView quickButton;
    // 授权并支付
    @ViewInject(R.id.dd_xxmsq)
    TextView authPayButton;
    // 我的租金
    @ViewInject(R.id.dd_my_zj)
    TextView myDepositText;
    // 服务条款按钮
    @ViewInject(R.id.dd_tk)
    TextView termsButton;
    // 购物节省
    @ViewInject(R.id.dd_sq)
    TextView savingText;
    // 同意服务条款
    @ViewInject(R.id.dd_ck)
    CheckBox agreeCheckBox;
    // 旧租金
    @ViewInject(R.id.dd_old_zujin)
    TextView oldRentText;
    // 分期
    @ViewInject(R.id.shyu_fenqi)
    TextView installmentText;
    // 首月租金
    @ViewInject(R.id.shyu_money)
    TextView moneyText;
    // 押金费用
    @ViewInject(R.id.yjfy)
    TextView depositFee;

    // 紧急联系人、单位
    @ViewInject(R.id.dd_lxr)
    RelativeLayout linkmanLayout;
    @ViewInject(R.id.dd_company)
    RelativeLayout companyLayout;
    @ViewInject(R.id.lxr_status)
    TextView linkmanStatus;
    @ViewInject(R.id.company_status)
    TextView companyStatus;
    @ViewInject(R.id.yj_group)
    RelativeLayout depositGroup;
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

    /**
     * Not read by the methods of this class.
     */
    String extraInfo = null;
    /**
     * Terms HTML delivered through getFwtk; the terms button does nothing while it is null or
     * empty.
     */
    String termsHtml = null;
    /**
     * Set just before the Alipay auth page is launched and cleared on the first onNewIntent, so
     * only that intent's data is parsed as the zhiMa verdict.
     */
    boolean alipayVerifying = false;

    private String pendingValue = null;
    /**
     * Mirrors the terms checkbox; both action buttons refuse to proceed while it is false.
     */
    private boolean agreed = false;
    /**
     * 1 when the kj_pyq view was tapped, 0 for kj_wx; kj passes it on to shareToWx once the
     * presenter answers.
     */
    private int shareTarget = 0;
    /**
     * Once true, share taps go straight to shareToWx without asking the presenter to start the
     * bargain again.
     */
    private boolean shareAuthorized = false;
    /**
     * Set when the user is sent away to share or authorize, so onResume closes the loading dialog
     * that was left open on return.
     */
    private boolean waitingResult = false;
    /**
     * Set from the loaded order or from the "lxr" preference consumed in onResume.
     */
    private boolean linkmanFilled = false;
    private boolean companyFilled = false;


    /**
     * Passed to AddLxrActivity so the linkman form opens with the stored values.
     */
    private InsuranceDetail.DataBean.LinkmanBean linkman = null;
    // 快递标识
    private int deliveryType = 0;

    private String pendingCode = null;
    // 支付标识
    private boolean payStarted = false;
    // 待支付订单提示标识
    private boolean hasPaidBefore = false;
    /**
     * Cleared by the reminder's cancel button so the next pay tap skips the reminder for the rest
     * of this screen's life.
     */
    private boolean showReminder = true;
    // 初始化完成标识
    private boolean[] stepsDone = {false, false, false};

    /**
     * Records one finished loading step and dismisses the loading dialog only once all three flags
     * are true; flags are never reset, so later calls dismiss it again every time.
     */
    private void markStepDone(int step) {
        stepsDone[step] = true;
        if (stepsDone[0] && stepsDone[1] && stepsDone[2]) {
            dialog.dismiss();
        }
    }

    @Override
    public OrderPre createPresenter() {
        return new OrderPre();
    }

    /**
     * Builds the dialogs, reads the order id and starts the switch request before initView binds
     * listeners to the injected views.
     */
    @Override
    public void initPramaes() {
        // 分享
        shareBean = new ShareBean();
        // 服务条款
        agreementDialog = new AlertDialog.Builder(this).create();
        // Inflated with a null parent, so the layout's root attributes are resolved without a
        // container; the dialog supplies one on setView.
        dialogView = LayoutInflater.from(this).inflate(R.layout.lay_fw, null);
        agreementDialog.setView(dialogView);
        // 支付结果弹窗
        accreditDialog = new AlertDialog.Builder(this).create();
        View accreditView = LayoutInflater.from(this).inflate(R.layout.lay_accredit, null);
        // The transparent background lets the inflated layout's own shape show, and the next step
        // injects the accredit_* fields from this view, so they refer to widgets inside
        // accreditDialog rather than the activity layout.
        accreditDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        accreditDialog.setView(accreditView);
        // 初始化注解
        x.view().inject(this, accreditView);
        addressBean = new UpAddBean();
        // May be null when the extra is missing; getData then only shows a toast and loads
        // nothing.
        orderId = getIntent().getStringExtra("orderid");
        judgeNetState(scrollView);
        // 初始化分享弹窗
        initShareDialog();
        // Runs independently of the order request; its result only changes quickButton's
        // visibility.
        loadSwitch();
        initReminderDialog();
    }

    // 加载开关配置
    private void loadSwitch() {
        // The bargain button stays visible unless the switch explicitly reports "0"; null data, a
        // null switch bean or any request error leave it as it is.
        HttpUtils.getSwitch(new McallBack<BaseBean<HlepCenterBean>>() {
            @Override
            public void loadSuccess(BaseBean<HlepCenterBean> data) {
                if (data!=null && data.getData()!=null){
                    HlepCenterBean.SwitchBean switchBean = data.getData().getSwitchX();
                    if (switchBean != null) {
                        if ("0".equals(switchBean.getBargain())) {
                            quickButton.setVisibility(View.GONE);
                        }
                    }
                }
            }

            // Errors are ignored on purpose of the flow shown: the button keeps its default
            // visibility.
            @Override
            public void loadError(String msg) {
            }
        });
    }

    // 初始化待支付订单提示弹窗
    private void initReminderDialog() {
        // Built once with a cancel button that suppresses further reminders and a confirm button
        // that opens the order list; the confirm button does not dismiss the dialog itself.
        reminderDialog = UsualDialogger.Builder(this)
                .setTitle("温馨提示")
                .setMessage("您有一笔订单支付租金已占用免押额度，是否前往支付？")
                .setBaack(true)
                .setOnCancelClickListener("否", new UsualDialogger.onCancelClickListener() {
                    @Override
                    public void onClick(View view) {
                        showReminder = false;
                        reminderDialog.dismiss();
                    }
                })
                .setOnConfirmClickListener("是", new UsualDialogger.onConfirmClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(InsuranceDetailActivity.this, OrderListActivity.class);
                        // Flag 8 is passed as given to OrderListActivity, which decides what it
                        // selects.
                        intent.putExtra("flag", 8);
                        startActivity(intent);
                    }
                })
                .build();
    }

    /**
     * Shows the terms dialog sized to the screen, wires its confirm text to tick the checkbox, and
     * loads the stored terms HTML into its WebView.
     */
    private void showAgreement() {
        agreementDialog.show();
        Window window = agreementDialog.getWindow();
        Display display = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams params = window.getAttributes(); // 获取对话框当前的参数值
        // For example, a 1920 by 1080 display gives a dialog 1728 high and 1058 wide, the products
        // being truncated to int.
        params.height = (int) (display.getHeight() * 0.9); // 高度设置为屏幕的0.9
        params.width = (int) (display.getWidth() * 0.98); // 宽度设置为屏幕的0.98
        window.setAttributes(params);

        // if button is clicked, close the custom dialog
        TextView textView = dialogView.findViewById(R.id.fw);
        // Without the confirm text view the WebView is not configured or loaded either, since the
        // method returns here.
        if (textView == null) {
            return;
        }
        // setOnClickListener replaces the previous listener, so repeated openings do not stack
        // handlers.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreementDialog.dismiss();
                agreed = true;
                agreeCheckBox.setChecked(true);
            }
        });


        WebView agreementView = dialogView.findViewById(R.id.fw_web);
        WebSettings webSettings = agreementView.getSettings();
        // Wide viewport with overview mode scales the page to the dialog width; the following
        // block repeats these two settings and hides the zoom buttons while keeping pinch zoom.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLoadWithOverviewMode(true);
        // Cached copies are used when present, so the network is only touched for resources not in
        // the cache.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        //缩放操作
        webSettings.setUseWideViewPort(true); //使用宽视口
        webSettings.setLoadWithOverviewMode(true); //缩放至屏幕大小
        webSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件
        webSettings.setSupportZoom(true);

        webSettings.setTextSize(WebSettings.TextSize.LARGEST);  //更改文字大小

        // A null base URL means relative links in the terms HTML have no base to resolve against.
        agreementView.loadDataWithBaseURL(null, termsHtml, "text/html", "utf-8", null);
    }


    @Override
    public void initView() {
        titleLayout.setTitle("确认订单");
        bindListeners();

    }

    @Override
    public void onStart() {
        super.onStart();
    }


    private void bindListeners() {

        // linkmanFilled is not changed here; it is updated in onResume from the shared preference
        // when the user returns.
        linkmanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InsuranceDetailActivity.this, AddLxrActivity.class);
                intent.putExtra("lxr_bean", linkman);
                startActivity(intent);
            }
        });

        companyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InsuranceDetailActivity.this, AddCompanyActivity.class);
                intent.putExtra("company", companyName);
                startActivity(intent);
            }
        });

        // Keeps agreed in step with manual toggles; the terms dialog's confirm sets both together.
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                agreed = isChecked;
            }
        });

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

        editAddressImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With deliveryType 0 the current name, phone and address are copied into
                // addressBean and opened in the address editor; any other value opens the
                // self-pickup screen without data.
                if (deliveryType == 0) {
                    Intent intent = new Intent(InsuranceDetailActivity.this, AddActivity.class);
                    addressBean.setDizhi(addressEdit.getText().toString());
                    addressBean.setPhone(phoneText.getText().toString());
                    addressBean.setShr(nameText.getText().toString());
                    intent.putExtra("dizhi", addressBean);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(InsuranceDetailActivity.this, SlefGetActivity.class));
                }
            }
        });

        // Tapping the address field always opens the editor, whatever deliveryType is.
        addressEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InsuranceDetailActivity.this, AddActivity.class);
                addressBean.setDizhi(addressEdit.getText().toString());
                addressBean.setPhone(phoneText.getText().toString());
                addressBean.setShr(nameText.getText().toString());
                intent.putExtra("dizhi", addressBean);
                startActivity(intent);
            }
        });

        quickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order, terms first, then linkman, then company, then the
                // address text, and the first failing one shows its toast and stops.
                if (!agreed) {
                    Toast.makeText(InsuranceDetailActivity.this, "请阅读服务条款，并同意", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!linkmanFilled) {
                    Toast.makeText(InsuranceDetailActivity.this, "请添加紧急联系人", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!companyFilled) {
                    Toast.makeText(InsuranceDetailActivity.this, "请添加单位名称", Toast.LENGTH_SHORT).show();
                    return;
                }

                // 已填写地址时弹出分享
                if (!StringUtils.isEmpty(addressEdit.getText())) {
                    // Set before the sheet opens so the loading dialog shown later by shareToWx is
                    // closed when the user comes back.
                    waitingResult = true;
                    // 需要分享
                    shareDialog.show();
                } else {
                    Toast.makeText(InsuranceDetailActivity.this, "请填写地址信息", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Starts the zhiMa-then-pay chain after the same checks as quickButton, with the
        // pending-order reminder inserted before the address check.
        authPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When ClickUtils.isFastClick reports true the tap is dropped before any check or
                // request.
                if (ClickUtils.isFastClick()) return;
                // The name and card values come from the app's shared preferences under the
                // mine_user_* keys and are sent as the zhiMa request body.
                Map<String, String> map = new HashMap<>();
                map.put("name", App.getInstance().sp.getString("mine_user_name"));
                map.put("card", App.getInstance().sp.getString("mine_user_id"));
                if (!agreed) {
                    Toast.makeText(InsuranceDetailActivity.this, "请阅读服务条款，并同意", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!linkmanFilled) {
                    Toast.makeText(InsuranceDetailActivity.this, "请添加紧急联系人", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!companyFilled) {
                    Toast.makeText(InsuranceDetailActivity.this, "请添加单位名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                // While the reminder is active the pay flow does not start; declining it sets
                // showReminder false so the next tap goes through.
                if (hasPaidBefore && showReminder) {
                    reminderDialog.show();
                } else {
                    if (!StringUtils.isEmpty(addressEdit.getText())) {
                        // The loading dialog stays up until zhiMaRz or getState dismisses it, or
                        // onResume does after the Alipay round trip.
                        dialog.show();
                        waitingResult = true;
                        zhiMaInit(map);
                    } else {
                        Toast.makeText(InsuranceDetailActivity.this, "请填写地址信息", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        termsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored until getFwtk has delivered non-empty terms.
                if (!StringUtils.isEmpty(termsHtml)) {
                    showAgreement();
                }
            }
        });

        authIntroButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both intro buttons reuse showContentDialog with a string resource and a fixed
                // title.
                showContentDialog(getResources().getString(R.string.jieshi_ysq),
                        "支付宝预授权");
            }
        });

        installmentIntroButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showContentDialog(getResources().getString(R.string.jieshi_fq),
                        "银联分期");
            }
        });

        // 回首页
        accreditSuccessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result dialog is not dismissed here; the main activity is simply started on
                // top.
                startActivity(new Intent(InsuranceDetailActivity.this, MainActivity.class));
            }
        });
        // 拨打客服
        accreditFailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:07695550100");
                intent.setData(data);
                startActivity(intent);
                accreditDialog.dismiss();
            }
        });

    }

    /**
     * Posts the name and card map to the zhiMa endpoint; only a response with event 88 is treated
     * as success, and its data string is used as the URL for the Alipay auth page.
     */
    public void zhiMaInit(Map<String, String> map) {
        Log.i("InsuranceDetailActivity", "zhiMaInit: " + map);
        // 芝麻认证接口
        doPost(UrlConfig.sesameCarUrl, map, new McallBack<BaseBean<String>>() {
            @Override
            public void loadSuccess(BaseBean<String> data) {
                // A null response or any other event code goes through loadError, so the loading
                // dialog is dismissed and the message is toasted by getState.
                if (data == null || data.getEvent() != 88) {
                    loadError("芝麻认证失败");
                    return;
                }
                Log.i("InsuranceDetailActivity", "loadSuccess: " + data.getData());
                // zhiMaRz dismisses the loading dialog and hands the URL to openAlipayAuth.
                zhiMaRz(data.getData());
            }

            @Override
            public void loadError(String msg) {
                // getState both closes the loading dialog and shows the message, covering
                // transport errors and rejected events alike.
                getState(msg);
            }
        });
    }

    // 芝麻认证成功后获取预授权
    public void submitInsurance() {
        // Requests the pre-authorization order string for this order id and, on success, runs
        // Alipay's payV2 on a new thread, posting its result map to payHandler as message 1.
        dialog.dismiss();
        Map<String, String> map = new HashMap<>();
        map.put("wu_did", orderId);
        Log.i("InsuranceDetailActivity", "submitInsurance: " + orderId);
        doPost(UrlConfig.carAuthorizeDepositUrl, map, new McallBack<BaseBean<String>>() {
            @Override
            public void loadSuccess(BaseBean<String> data) {
                // A missing order string is reported like a network error instead of being passed
                // to PayTask.
                if (data.getData() == null) {
                    loadError("支付宝获取预授权失败");
                    return;
                }

                // Re-shown because the method dismissed it on entry; payHandler or the result
                // callbacks close it again.
                dialog.show();
                final Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        Log.i("InsuranceDetailActivity", "run: " + String.valueOf(data));
                        PayTask alipay = new PayTask(InsuranceDetailActivity.this);
                        // payV2 blocks until the Alipay screen returns, which is why it runs off
                        // the main thread; true asks the SDK to show its loading indicator.
                        Map<String, String> result = alipay.payV2(data.getData(), true);
                        Log.i("msp", result.toString());

                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = result;
                        // The handler was created on the main thread, so the result is handled
                        // there and may touch views.
                        payHandler.sendMessage(msg);
                    }
                };
                //必须异步调用
                Thread payThread = new Thread(payRunnable);
                // The thread is not kept; a result arriving after the activity is gone is still
                // delivered to payHandler.
                payThread.start();
            }

            @Override
            public void loadError(String msg) {
                getState(msg);
            }
        });
    }

    /**
     * Sends the synchronous result text from PayTask to the rent-notice endpoint under the keys
     * did and test; any successful response shows the success dialog and any error shows the
     * failure dialog.
     */
    public void putInsuranceZfbData(String info) {
        Map<String, String> map = new HashMap<>();
        map.put("did", orderId);
        map.put("test", info);
        doPost(UrlConfig.carAuthorizeRentNoticeUrl, map, new McallBack<String>() {
            @Override
            public void loadSuccess(String result) {
                putZfbSuccess();
            }

            @Override
            public void loadError(String msg) {
                pugZfbFail();
            }
        });
    }

    /**
     * Hands the order off to PayActivity with the order id, the class id from orderData and
     * accidents "0", then closes the result dialog.
     */
    private void gotoPayActivity() {
        Intent intent = new Intent(InsuranceDetailActivity.this, PayActivity.class);
        intent.putExtra("did", orderId);
        intent.putExtra("classId", orderData.getClass_id());
        intent.putExtra("accidents","0");
        startActivity(intent);
        accreditDialog.dismiss();
        // Not read by the methods of this class.
        payStarted = true;
    }

    /**
     * Created in a field initializer, so it is bound to the main looper that builds the activity.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what 1 carries a PayTask result; any other message just closes the loading
            // dialog.
            switch (msg.what) {
                case 1: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Status 9000 leads to the server notice with the result text; every other
                    // status, including a user cancel, shows the failure dialog without contacting
                    // the server.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        putInsuranceZfbData(resultInfo);

                    } else {
                        // Dismissed here because the failure path makes no request whose callback
                        // would close it.
                        dialog.dismiss();
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        pugZfbFail();
                    }
                    break;
                }
                default:
                    dialog.dismiss();
                    break;
            }
        }

    };

    /**
     * Builds a fresh dialog each call, shows it, then sizes it to 90 percent of the screen width
     * and 40 percent of its height and fills in the title and body text.
     */
    private void showContentDialog(String content, String title) {

        contentDialog = new AlertDialog.Builder(this).create();
        View contentView = LayoutInflater.from(InsuranceDetailActivity.this).inflate(R.layout
                .lay_content_dialog, null);
        contentDialog.setView(contentView);
        contentDialog.show();

        Window window = contentDialog.getWindow();
        Display display = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams params = window.getAttributes(); // 获取对话框当前的参数值
        // For a 1920 by 1080 display this gives 768 by 972 pixels.
        params.height = (int) (display.getHeight() * 0.4); // 高度设置为屏幕的0.4
        params.width = (int) (display.getWidth() * 0.9); // 宽度设置为屏幕的0.9
        window.setAttributes(params);

        TextView contextText = contentView.findViewById(R.id.dia_log);
        contextText.setText(content);

        TextView titleText = contentView.findViewById(R.id.dia_title);
        titleText.setText(title);
    }


    /**
     * The sheet height is three eighths of the screen, computed with integer division first: a
     * 1925-pixel screen gives 1925 / 8 = 240, times 3 = 720.
     */
    private void initShareDialog() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        final int height = dm.heightPixels;
        shareDialog = BottomDialog.create(getSupportFragmentManager()).setViewListener(new BottomDialog.ViewListener() {
            @Override
            public void bindView(View view) {
                // bindView runs each time the sheet inflates its layout, so the flag is set again
                // whenever the sheet appears.
                waitingResult = true;
                bindShareButtons(view);
            }
        }).setLayoutRes(R.layout.lay_wx_share).setDimAmount(0.4f).setHeight((height / 8) * 3).setCancelOutside(true);
    }

    /**
     * Both buttons store their target first; without a prior grant they ask the presenter to start
     * the bargain, and kj later shares to the stored target.
     */
    private void bindShareButtons(View view) {
        ImageView pengyouquan = view.findViewById(R.id.kj_pyq);
        final ImageView wx = view.findViewById(R.id.kj_wx);

        pengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTarget = 1;
                if (shareAuthorized) {
                    shareToWx(shareTarget);
                } else {
                    // Taps the ClickUtils fast-click check reports as repeats are dropped, so a
                    // double tap does not start two bargain requests.
                    if (!ClickUtils.isFastClick()) {
                        presenter.startKj(orderId);
                    }
                }
            }
        });

        wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTarget = 0;
                if (shareAuthorized) {
                    shareToWx(shareTarget);
                } else {
                    if (!ClickUtils.isFastClick()) {
                        presenter.startKj(orderId);
                    }
                }
            }
        });
    }

    /**
     * Launches WXEntryActivity with shareBean, which showOrderDetail filled with the product name
     * and order id, after setting the target flag; the loading dialog is shown here and closed by
     * onResume on return.
     */
    private void shareToWx(final int target) {
        if (orderId != null) {
            // The share activity is only started when the client package is present; otherwise a
            // toast explains why nothing happens.
            if (isWeixinInstalled()) {
                dialog.show();
                Intent intent = new Intent(InsuranceDetailActivity.this, WXEntryActivity.class);
                shareBean.setFlag(target);
                intent.putExtra("share", shareBean);
                intent.putExtra("form_where", "qr");
                startActivity(intent);
                shareDialog.dismiss();
            } else {
                Toast.makeText(InsuranceDetailActivity.this, "请先安装微信", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(InsuranceDetailActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean isWeixinInstalled() {
        try {
            // getPackageInfo throws when the package is absent, and any exception here is treated
            // as not installed.
            getPackageManager().getPackageInfo("com.tencent.mm", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Loads the order details for orderId and passes them to showOrderDetail; any failure is
     * reported through showToast, which also marks all loading steps done.
     */
    @Override
    public void getData() {
        Log.i("InsuranceDetailActivity", "getData: " + orderId);
        if (orderId == null) {
            Toast.makeText(this, "获取订单失败", Toast.LENGTH_SHORT).show();
        } else {
            dialog.show();
            Map<String, String> map = new HashMap<>();
            map.put("wu_did", orderId);
            // post请求
            doPost(UrlConfig.carInsuranceDetailUrl, map, new McallBack<InsuranceDetail>() {
                @Override
                public void loadSuccess(InsuranceDetail detail) {
                    Log.i("InsuranceDetailActivity", "loadSuccess: " + detail);
                    // A response with no data object is sent to loadError rather than rendered, so
                    // showOrderDetail never receives a null DataBean from here.
                    if (detail.getData() != null) {
                        showOrderDetail(detail);
                    } else {
                        loadError("获取订单信息失败");
                    }
                }

                @Override
                public void loadError(String msg) {
                    showToast("getOrderData " + msg);
                }
            });
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Log.i("InsuranceDetailActivity", "onCreate: ");
        super.onCreate(savedInstanceState);
    }

    /**
     * Marks the address step done even though no address was returned.
     */
    @Override
    public void noAddress() {
        markStepDone(0);
    }

    /**
     * Marks the terms step done and stores the HTML that the terms button and showAgreement depend
     * on.
     */
    @Override
    public void getFwtk(String terms) {
        markStepDone(2);
        termsHtml = terms;
    }

    @Override
    public void getAddress(AddBean bean) {

    }

    /**
     * Fills the address views from the order's store and marks loading step 0 done; the address
     * text is the province, city, area and address joined without separators.
     */
    public void setAddress(InsuranceDetail.DataBean.StoreBean storeBean) {
        nameText.setText(storeBean.getName());
        phoneText.setText(storeBean.getPhone());
        addressEdit.setText(storeBean.getProvince() + storeBean.getCity() + storeBean.getArea() + storeBean.getAddress());
        markStepDone(0);
    }


    @Override
    public void getYuj(CouponsBean bean) {

    }

    /**
     * Renders the order into the views and dismisses the loading dialog at the end; a non-numeric
     * yueprice, zuqi or cost makes the parse calls throw, leaving the rest of the views unfilled.
     */
    private void showOrderDetail(InsuranceDetail detail) {
        orderData = detail.getData();
        setAddress(orderData.getStore());


        accidentText.setText("意外险：￥0");
        // A tab is appended on every call, so loading the order twice adds a second tab.
        tabLayout.addTab(tabLayout.newTab().setText("门店自取"));
        authPayButton.setText("授权并支付首月费用");
        depositFee.setVisibility(View.GONE);
        depositGroup.setVisibility(View.GONE);
        productName.setText(orderData.getName());
        monthlyText.setText("月供：" + orderData.getYueprice() + "/月");

        // Example: yueprice "199" and zuqi "12" make the installment text "￥199.00*11期", as the
        // first month is counted separately, while moneyText and myDepositText show the double's
        // own string "￥199.0".
        double nowPrice = Double.parseDouble(orderData.getYueprice());

        int month = Integer.parseInt(orderData.getZuqi());
        // 节省
        double originCost = Double.parseDouble(orderData.getCost());
        double now;
        // An empty total rent counts as 0, in which case the whole cost is shown as the saving.
        if (!StringUtils.isEmpty(orderData.getTotal_rent())) {
            now = Double.parseDouble(orderData.getTotal_rent());
        } else {
            now = 0;
        }
        // Example: cost "3999" and total_rent "2400.5" give 1598.5, shown as "1598.50";
        // totalRentText then shows "￥2400.5" without two-decimal formatting.
        String saving = formatDouble4(originCost - now);
        savingText.setText("(比购买省" + saving + "元)");
        totalRentText.setText("￥" + now);

        String image_url = orderData.getSmall_img();
        shareBean.setSp_name(orderData.getName());
        shareBean.setTid(orderData.getDid());

        // The placeholder and error drawables are set on the request; onResourceReady only fires
        // for a loaded bitmap, which is then both written out and shown.
        Glide.with(this).load(image_url).asBitmap().placeholder(
                R.mipmap.zwt).error(R.mipmap.zwt).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // Runs before the image is displayed, and the write happens on the thread that
                // delivers the Glide result.
                saveImageToGallery(InsuranceDetailActivity.this, resource);
                productImage.setImageBitmap(resource);
            }
        });

        String firstPrice = formatDouble4(nowPrice);

        oldRentText.setVisibility(View.GONE);
        installmentText.setText("￥" + firstPrice + "*" + (month - 1) + "期");

        moneyText.setText("￥" + nowPrice);
        myDepositText.setText("￥" + nowPrice);


        // A linkman object with an empty name is kept for the form but does not count as filled.
        if (orderData.getLinkman() != null) {
            linkman = orderData.getLinkman();
            if (!StringUtils.isEmpty(orderData.getLinkman().getName())) {
                linkmanFilled = true;
                linkmanStatus.setText("已填写");
            }
        }

        // Only a non-empty company name counts; otherwise companyName stays as it was and the gate
        // stays closed.
        if (!StringUtils.isEmpty(orderData.getCompany_name())) {
            companyName = orderData.getCompany_name();
            companyFilled = true;
            companyStatus.setText("已填写");
        }

        // Dismissed directly rather than through markStepDone, so the step flags are not affected
        // by the order arriving.
        dialog.dismiss();
    }


    /**
     * Writes the bitmap through PicCompressUtil under the external storage root path with quality
     * 100; the context argument is not used.
     */
    public void saveImageToGallery(Context context, Bitmap bmp) {
        // 保存图片
        String path = Environment.getExternalStorageDirectory().getPath();
        PicCompressUtil.imageCompress(bmp, path, 100);
    }


    /**
     * Runs the same PayTask path as submitInsurance but with an order string supplied by the
     * caller instead of fetched.
     */
    public void insuranceZfbYsq(String payInfo) {
        dialog.show();

        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(InsuranceDetailActivity.this);
                Map<String, String> result = alipay.payV2(payInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };

        //必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void zfbYsq(String payInfo) {

    }

    /**
     * The presenter's car pre-authorization callback skips the local Alipay step and hands the
     * order to PayActivity.
     */
    @Override
    public void zfbCarYsq(String payInfo) {
        gotoPayActivity();
    }

    /**
     * The zhiMa endpoint's data string is used as the auth URL; the loading dialog is closed
     * before leaving for Alipay.
     */
    @Override
    public void zhiMaRz(String url) {
        dialog.dismiss();
        openAlipayAuth(url);
    }

    /**
     * Shared error path for the zhiMa and pre-authorization requests: closes the loading dialog
     * and toasts the message.
     */
    @Override
    public void getState(String msg) {
        dialog.dismiss();
        Toast.makeText(this, msg,
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Turns the shared result dialog into its success state, showing the home button and hiding
     * the call button, before showing it.
     */
    @Override
    public void putZfbSuccess() {
        dialog.dismiss();
        accreditSuccessButton.setVisibility(View.VISIBLE);
        accreditFailButton.setVisibility(View.GONE);
        accreditImage.setImageResource(R.mipmap.pay_success);
        accreditStatus.setText("支付成功");
        accreditText.setText("平台已为您安排发货");
        accreditSuccessButton.setText("回到首页");
        accreditDialog.show();
    }

    /**
     * The failure state hides the home button and shows the call button; the status text is left
     * unchanged on success's fields only by reassignment, so each state sets every field it uses.
     */
    @Override
    public void pugZfbFail() {
        dialog.dismiss();
        accreditSuccessButton.setVisibility(View.GONE);
        accreditFailButton.setVisibility(View.VISIBLE);
        accreditImage.setImageResource(R.mipmap.pay_fail);
        accreditText.setText("请致电客服热线0769-5550100");
        accreditStatus.setText("支付失败");
        accreditDialog.show();
    }

    /**
     * Opens the zhiMa URL inside the Alipay app through its alipays scheme; without the app, it
     * offers to open the Alipay mobile site instead and the flow stops there.
     */
    private void openAlipayAuth(String url) {
        DebugLog.d("QrOrderActivity", "doVerify: " + url);
        if (isAlipayInstalled()) {

            // Set before startActivity so the intent that brings the activity back is recognised
            // in onNewIntent as the verification result.
            alipayVerifying = true;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            DebugLog.d("QrOrderActivity", "doVerify: " + Uri.parse(url).getScheme());
            // The single-argument URLEncoder.encode uses the platform's default charset; the
            // encoded URL becomes the url query parameter of the scheme link.
            intent.setData(Uri.parse("alipays://platformapi/startapp?appId=20000067&url=" + URLEncoder.encode(url)));
            startActivity(intent);
        } else {
            new AlertDialog.Builder(InsuranceDetailActivity.this)
                    .setMessage("是否下载并安装支付宝完成认证?")
                    .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://m.alipay.com"));
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("算了", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // 取消
                            dialog.dismiss();
                        }
                    })
                    .show();

        }
    }

    /**
     * Closes the loading dialog left open by the share or pay hand-off, then consumes the linkman
     * and company values other screens left in shared preferences.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (waitingResult) {
            dialog.dismiss();
        }

        // Only the presence of a non-empty "lxr" value is used; the linkman object passed to
        // AddLxrActivity is not refreshed from it.
        if (!StringUtils.isEmpty(App.getInstance().sp.getString("lxr"))) {
            linkmanFilled = true;
            linkmanStatus.setText("已填写");
            // Removing the keys after use makes each stored value apply once, so a later resume
            // does not re-mark a form the user may have cleared.
            App.getInstance().sp.remove("lxr");
        }

        // The local variable shadows the field, hence the explicit this.companyName in the
        // assignment below.
        String companyName = App.getInstance().sp.getString("company");
        if (!StringUtils.isEmpty(companyName)) {
            this.companyName = companyName;
            companyFilled = true;
            companyStatus.setText("已填写");
            App.getInstance().sp.remove("company");
        }

    }

    /**
     * Receives the return from the Alipay auth page when the activity is brought back by a new
     * intent; the result is only parsed if alipayVerifying was set by openAlipayAuth.
     */
    @Override
    public void onNewIntent(Intent intent) {
        // setIntent makes later getIntent calls see this intent instead of the one that first
        // opened the screen.
        setIntent(intent);
        dialog.dismiss();
        DebugLog.d("QrOrderActivity", "onNewIntent: " + String.valueOf(intent.getData()));
        if (alipayVerifying) {
            alipayVerifying = false;
            Uri data = intent.getData();
            if (data != null) {
                // The verdict is JSON under the paramsbiz_content query key; a missing key yields
                // null, which Gson turns into a null bean and so into the failure toast.
                String bizContent = data.getQueryParameter("paramsbiz_content");
                ZhimaBean bean = new Gson().fromJson(bizContent, ZhimaBean.class);
                // Only a bean whose passed flag is true continues to submitInsurance; any other
                // outcome ends the flow with a toast.
                if (bean != null && bean.getPassed()) {
                    Toast.makeText(this, "芝麻认证成功", Toast.LENGTH_SHORT).show();
                    dialog.show();
                    submitInsurance();
                } else {
                    Toast.makeText(this, "芝麻认证失败", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "芝麻认证失败", Toast.LENGTH_SHORT).show();
            }

        }
        super.onNewIntent(intent);
    }


    /**
     * Detects the Alipay app by asking the package manager which activities can handle the bare
     * alipays scheme; one or more matches means installed.
     */
    private boolean isAlipayInstalled() {
        final PackageManager packageManager = getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("alipays://"));
        final List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
        return activities != null && activities.size() > 0;
    }

    /**
     * Called when the presenter reports the bargain started: remembers the grant, closes the
     * loading dialog and shares to the target stored by the last tapped button.
     */
    @Override
    public void kj() {
        shareAuthorized = true;
        dialog.dismiss();
        shareToWx(shareTarget);
    }

    /**
     * Delivered on the main thread, so the address views can be set directly; the shown address is
     * the region text followed by the detail text with no separator.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAddInfo(UpAddBean dizhi) {
        nameText.setText(dizhi.getShr());
        phoneText.setText(dizhi.getPhone());
        addressEdit.setText(dizhi.getDizhi() + dizhi.getXx_dizhi());
    }

    /**
     * Formats with two fixed decimals using DecimalFormat's default half-even rounding, so 0.125
     * becomes "0.12" and 1598.5 becomes "1598.50".
     */
    public static String formatDouble4(double d) {
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(d);
    }

    @Override
    public int getDialogStyle() {
        return R.style.CustomDialog_White_bg;
    }

    @Override
    public void setData(AliPayBean data) {

    }

    @Override
    public int getlayout() {
        return R.layout.insurance_detail;
    }

    @Override
    public SmartRefreshLayout getRefresh() {
        return null;
    }

    /**
     * Besides toasting, marks all three loading steps done so an error during loading still
     * dismisses the loading dialog.
     */
    @Override
    public void showToast(String msg) {
        markStepDone(0);
        markStepDone(1);
        markStepDone(2);
        Toast.makeText(this, msg,
                Toast.LENGTH_SHORT).show();
        Log.i("InsuranceDetailActivity", "showToast: " + msg);
    }


    /**
     * The loading dialog is dismissed before super.onDestroy so it is closed while the activity
     * window still exists.
     */
    @Override
    public void onDestroy() {
        dialog.dismiss();
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public OrderView createView() {
        return this;
    }
}
