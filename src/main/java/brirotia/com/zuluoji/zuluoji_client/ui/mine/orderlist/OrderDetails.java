/*
 * Shows one rental order in two tabs and drives the actions available on it: paying rent,
 * confirming receipt, cancelling a bargain order, sharing a bargain to WeChat, and a Zhima
 * verification in the Alipay app followed by an Alipay authorization. The order id arrives as the
 * "did" extra. getData asks the presenter for the order, and setData binds it to both fragments,
 * caches it in orderDetails, fills shareBean and bargainId, and decides which buttons show.
 * Presenter callbacks continue each flow, and the inherited dialog is shown before each request
 * and dismissed in its callback. EventBus codes 11 and 12 are posted on receipt and on success,
 * and codes 10 and 11 close this screen.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.mine.orderlist;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.app.App;
import brirotia.com.zuluoji.base.BaseActivity;
import brirotia.com.zuluoji.base.BaseBean;
import brirotia.com.zuluoji.bean.EventMessage;
import brirotia.com.zuluoji.bean.HlepCenterBean;
import brirotia.com.zuluoji.bean.OrderDetailsBean;
import brirotia.com.zuluoji.bean.ShareBean;
import brirotia.com.zuluoji.bean.ZhimaBean;
import brirotia.com.zuluoji.utils.HttpUtils;
import brirotia.com.zuluoji.utils.McallBack;
import brirotia.com.zuluoji.utils.PayResult;
import brirotia.com.zuluoji.widget.TitileLayout;
import brirotia.com.zuluoji.widget.UsualDialogger;
import brirotia.com.zuluoji.wxapi.WXEntryActivity;
import brirotia.com.zuluoji.zuluoji_client.presenter.mine.OrderDetailsPre;
import brirotia.com.zuluoji.zuluoji_client.presenter.mine.OrderDetailsView;
import brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.good_order.SqActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.kjlist.KjActivity;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.shaohui.bottomdialog.BottomDialog;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.DebugLog;
import unnamed.StringUtils;
import com.google.gson.Gson;

/**
 * Returns itself from createView, so every presenter result comes back to the OrderDetailsView
 * methods below.
 */
public class OrderDetails extends BaseActivity<OrderDetailsView, OrderDetailsPre> implements OrderDetailsView {
    @ViewInject(R.id.order_details_tab)
    TabLayout orderDetailsTab;
    @ViewInject(R.id.order_details_title)
    TitileLayout titleLayout;
    @ViewInject(R.id.vp_order_details)
    ViewPager viewPager;

    @ViewInject(R.id.details_qx)
    TextView cancelButton;
    @ViewInject(R.id.details_sq)
    TextView actionButton;
    @ViewInject(R.id.order_kj)
    TextView bargainText;
    @ViewInject(R.id.order_linear)
    LinearLayout buttonLayout;
    @ViewInject(R.id.order_fqkj)
    TextView bargainLaunchButton;

    /**
     * Created in initPramaes and placed in the pager by initTabs; setData pushes each loaded order
     * into both fragments.
     */
    FragOrderDetails orderInfoFragment;
    FragZlInfo rentInfoFragment;
    private UsualDialogger receiptDialog;
    BottomDialog shareDialog;
    AlertDialog.Builder cancelDialogBuilder;
    Dialog cancelDialog;

    private OrderPagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    private List<String> tabTitles;
    /**
     * Holds the result string from the last Alipay authorization; startAlipay sends it to the
     * server together with orderId.
     */
    private String payResult;//支付结果
    private ShareBean shareBean;

    private View cancelView;

    private String orderId = null;
    OrderDetailsBean orderDetails = null;

    /**
     * Set by doVerify just before the Alipay app is opened. While it is set, onResume dismisses
     * the progress dialog and onNewIntent reads the verification reply; otherwise incoming intents
     * are ignored.
     */
    boolean awaitingZhima = false;
    /**
     * Filled from the order's ticket in submitTicket. If the order has no ticket, it keeps its
     * earlier value, which starts as null.
     */
    String ticketId = null;
    /**
     * Is 0 after the kj_wx button and 1 after kj_pyq. It is copied into shareBean's flag, and kj()
     * reuses it to repeat the last share.
     */
    private int shareTarget = 0;
    /**
     * Read from the "kj" extra and defaults to 0. A value of 1 turns the cancel button into a
     * bargain cancel and forces the button row visible. Any non-zero value makes putZfbSuccess
     * post code 12, and the value is forwarded to SqActivity.
     */
    private int kjType = 0;
    /**
     * Copied from the loaded order; the cancel dialog's confirm button does nothing while it is
     * null.
     */
    private String bargainId = null;
    private String extraId = null;

    /**
     * Puts the order id under "did", the key initPramaes reads back, so callers need not know the
     * extra name.
     */
    public static void start(Context context, String did) {
        Intent intent = new Intent(context, OrderDetails.class);
        intent.putExtra("did", did);
        context.startActivity(intent);
    }

    /**
     * Created on the main thread, so handleMessage runs there and can touch views and dialogs. It
     * receives the payV2 map that zfbYsq posts from its worker thread, and only what == 1 is
     * handled.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    OrderDetails.this.payResult = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only this status forwards the result to the server. Any other status,
                    // including a missing one, just shows a failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        dialog.dismiss();
                        startAlipay(OrderDetails.this.payResult);
                    } else {
                        Toast.makeText(OrderDetails.this, "授权失败", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * Re-shows the progress dialog that the handler just dismissed; putZfbSuccess dismisses it on
     * success.
     */
    private void startAlipay(String result) {
        dialog.show();
        presenter.putZfbData(result, orderId);
    }

    @Override
    public OrderDetailsPre createPresenter() {
        return new OrderDetailsPre();
    }

    @Override
    public OrderDetailsView createView() {
        return this;
    }

    /**
     * The fragments created here are the ones initTabs adds to the pager, so they must exist
     * before initTabs runs.
     */
    @Override
    public void initPramaes() {

        cancelDialogBuilder = new AlertDialog.Builder(this);
        cancelDialogBuilder.setView(cancelView);
        // Inflates the cancel layout and sets it on the builder. showCancelDialog finds its kl and
        // qd buttons in this same view, so the dialog has to show exactly this instance.
        cancelView = LayoutInflater.from(this).inflate(R.layout.lay_dia_cancel, null);
        cancelDialogBuilder.setView(cancelView);

        // If the extra is missing, orderId stays null, so getData sends no request and shareWeChat
        // shows a no-data toast instead.
        orderId = getIntent().getStringExtra("did");
        kjType = getIntent().getIntExtra("kj", 0);
        orderInfoFragment = new FragOrderDetails();
        rentInfoFragment = new FragZlInfo();
        shareBean = new ShareBean();
        initShareDialog();
        loadSwitch();
        initReceiveDialog();
    }

    /**
     * Hides the bargain launch button when the server's bargain switch is "0". setData can show
     * the button again when the order's bargain_status is "0", so whichever of the two responses
     * arrives last decides its visibility.
     */
    private void loadSwitch() {
        HttpUtils.getSwitch(new McallBack<BaseBean<HlepCenterBean>>() {
            @Override
            public void loadSuccess(BaseBean<HlepCenterBean> bean) {
                if (bean != null && bean.getData() != null) {
                    HlepCenterBean.SwitchBean sb = bean.getData().getSwitchX();
                    if (sb != null) {
                        if ("0".equals(sb.getBargain())) {
                            bargainLaunchButton.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void loadError(String errorMessage) {
                DebugLog.d("FragMine", "loadError: " + errorMessage);
            }
        });
    }

    /**
     * Builds the confirm-receipt dialog once. Confirm sends qrsh for orderId under the progress
     * dialog, or only closes when the id is empty. Either button dismisses the dialog.
     */
    private void initReceiveDialog() {
        receiptDialog = UsualDialogger.Builder(this)
                .setTitle("确认收货吗?")
                .setMessage("是否确认收货")
                .setOnConfirmClickListener("确定", new UsualDialogger.onConfirmClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!StringUtils.isEmpty(orderId)) {
                            dialog.show();
                            presenter.qrsh(orderId);
                        }
                        receiptDialog.dismiss();
                    }
                })
                .setOnCancelClickListener("取消", new UsualDialogger.onCancelClickListener() {
                    @Override
                    public void onClick(View v) {
                        receiptDialog.dismiss();
                    }
                }).build();
    }

    @Override
    public void QrshSuccess() {
        dialog.dismiss();
        judgeNetState(viewPager);
        EventMessage message = new EventMessage();
        message.setMessCode(11);
        // This activity is itself subscribed, and cancelSuccess finishes on code 11, so after the
        // broadcast this screen also closes.
        EventBus.getDefault().post(message);
    }

    /**
     * Builder.show() creates the dialog on the first call, and later calls reuse it. The click
     * listeners are set again on every call, replacing the previous ones. Cancellation uses
     * bargainId, not orderId, and success arrives in cancle().
     */
    private void showCancelDialog() {
        if (cancelDialog == null) {
            cancelDialog = cancelDialogBuilder.show();
        } else {
            cancelDialog.show();
        }
        cancelView.findViewById(R.id.kl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialog.dismiss();
            }
        });

        cancelView.findViewById(R.id.qd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no bargain id, the tap is ignored and the dialog stays open.
                if (bargainId != null) {
                    dialog.show();
                    presenter.cancleDd(bargainId);
                    cancelDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void initView() {
        // Paired with the unregister in onDestroy; cancelSuccess only receives events while
        // registered.
        EventBus.getDefault().register(this);
        titleLayout.setTitle("订单详情");

        initListeners();
        initTabs();
        judgeNetState(viewPager);
    }

    /**
     * OrderPagerAdapter reads tabTitles for the count and titles and fragments for the pages, both
     * by position. The two lists must therefore stay the same length and in the same order.
     */
    private void initTabs() {
        fragments = new ArrayList<>();
        tabTitles = new ArrayList<>();

        tabTitles.add(getString(R.string.order_info));
        tabTitles.add(getString(R.string.zulin_info));
        fragments.add(orderInfoFragment);
        fragments.add(rentInfoFragment);
        pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        ViewCompat.setElevation(orderDetailsTab, 10);
        orderDetailsTab.setupWithViewPager(viewPager);
    }

    private void initListeners() {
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

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until setData has stored an order. Bargain orders (kjType 1)
                // cancel in place; others open CancelOrder with the order's id, image and name.
                if (orderDetails != null) {
                    if (kjType == 1) {
                        showCancelDialog();
                    } else {
                        Intent intent = new Intent(OrderDetails.this, CancelOrder.class);
                        intent.putExtra("orderid", orderDetails.getDid());
                        intent.putExtra("iv", orderDetails.getSmall_img());
                        intent.putExtra("name", orderDetails.getName());
                        startActivity(intent);
                    }
                }
            }
        });
        bargainLaunchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.show();
            }
        });
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order. A status containing "11" opens PayActivity; an exact "2"
                // asks to confirm receipt; any other status starts Zhima verification. For
                // example, "11" goes to payment, "2" to the receipt dialog and "0" to startZhima.
                if (orderDetails != null && orderDetails.getStatus().contains("11")) {
                    Intent intent = new Intent(OrderDetails.this, PayActivity.class);
                    intent.putExtra("did", orderDetails.getDid());
                    intent.putExtra("where_form", 0);
                    startActivity(intent);
                } else if (orderDetails != null) {
                    if (orderDetails.getStatus().equals("2")) {
                        receiptDialog.shown();
                    } else {
                        startZhima();
                    }
                }
            }
        });
    }

    /**
     * The height uses integer division before doubling. A 1920 px screen gives 1920 / 6 = 320,
     * times 2 = 640 px; a 1000 px screen gives 166 × 2 = 332 px.
     */
    private void initShareDialog() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        shareDialog = BottomDialog.create(getSupportFragmentManager())
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View view) {
                        initShareButtons(view);
                    }
                })
                .setLayoutRes(R.layout.lay_wx_share)
                .setDimAmount(0.4f)
                .setHeight(screenHeight / 6 * 2)
                .setCancelOutside(true);
    }


    //分享弹窗按钮设置
    private void initShareButtons(View view) {
        ImageView wx = view.findViewById(R.id.kj_wx);
        ImageView pyq = view.findViewById(R.id.kj_pyq);

        pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTarget = 1;
                shareWeChat(shareTarget);

            }
        });
        wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTarget = 0;
                shareWeChat(shareTarget);
            }
        });
    }

    @Override
    public void kj() {
        dialog.dismiss();
        shareWeChat(shareTarget);
    }

    /**
     * Guards only on orderId. The name and id in shareBean are filled by setData, so sharing
     * before the order has loaded sends a bean that carries only the flag.
     */
    private void shareWeChat(int target) {
        //分享到微信
        if (orderId != null) {
            Intent intent = new Intent(this, WXEntryActivity.class);
            shareBean.setFlag(target);
            intent.putExtra("share", shareBean);
            intent.putExtra("form_where", "xq");
            startActivity(intent);
            shareDialog.dismiss();
        } else {
            Toast.makeText(OrderDetails.this, "暂无数据", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Takes the user's name and id number from the app's shared preferences. The presenter's
     * answer arrives in zhiMaRz and is passed to doVerify.
     */
    private void startZhima() {
        dialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("name", App.getInstance().sp.getString("mine_user_name"));
        map.put("card", App.getInstance().sp.getString("mine_user_id"));
        presenter.zhiMaInit(map);
    }

    @Override
    public SmartRefreshLayout getRefresh() {
        return null;
    }

    @Override
    public int getlayout() {
        return R.layout.ac_order_details;
    }

    @Override
    public void getData() {
        if (orderId != null) {
            dialog.show();
            presenter.getDetailsData(orderId);
        }
    }

    /**
     * Coming back from the Alipay app during verification closes the progress dialog that
     * startZhima opened.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (awaitingZhima) {
            dialog.dismiss();
        }
    }

    /**
     * The visibility rules below run in sequence, and later ones override earlier ones. For
     * example, status "8" first shows and then hides the row, but kjType 1 shows it again. Status
     * "2" always ends with the row visible, cancel hidden and the action button reading "确认收货",
     * unless a later check hides the row.
     */
    @Override
    public void setData(OrderDetailsBean bean) {
        dialog.dismiss();
        orderInfoFragment.bindOrder(bean, kjType);
        rentInfoFragment.bindInfo(bean);
        orderDetails = bean;
        shareBean.setFlag(shareTarget);
        shareBean.setSp_name(bean.getName());
        shareBean.setTid(bean.getDid());
        bargainId = bean.getBargain_id();
        // Statuses "0", or any status containing "8" or "11", open the button row. A "11" order
        // shows only the pay-rent button.
        if (bean.getStatus().equals("0") | bean.getStatus().contains("8") | bean.getStatus().contains("11")) {
            buttonLayout.setVisibility(View.VISIBLE);
            if (bean.getStatus().contains("8")) {
                buttonLayout.setVisibility(View.GONE);
            }
            if (bean.getStatus().contains("11")) {
                cancelButton.setVisibility(View.GONE);
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText("支付租金");
            }
        }


        // The bargain summary appears only when some amount has been cut, meaning a non-empty
        // value other than "0".
        if (!StringUtils.isEmpty(bean.getBargainMoney()) && !bean.getBargainMoney().equals("0")) {
            bargainText.setText("好友已经为你砍了" + bean.getBargainMoney() + "元租金，首月租金还剩" + bean.getRemnantMoney() + "元");
            bargainText.setVisibility(View.VISIBLE);
        }

        // A bargain_status of "0" allows launching a bargain, and statuses containing "15" also
        // open the button row for it. Any other bargain_status hides the launch button.
        if ("0".equals(bean.getBargain_status())) {
            if (bean.getStatus().contains("15")) {
                buttonLayout.setVisibility(View.VISIBLE);
            }
            bargainLaunchButton.setVisibility(View.VISIBLE);
        } else {
            bargainLaunchButton.setVisibility(View.GONE);
        }

        if (kjType == 1) {
            buttonLayout.setVisibility(View.VISIBLE);
        }

        if (bean.getStatus().equals("2")) {
            buttonLayout.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.GONE);
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText("确认收货");
        }

        // This is the last check, so a status containing "3" hides the row whatever kjType or the
        // earlier rules set.
        if (bean.getStatus().contains("3")) {
            buttonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Called after the bargain cancel sent from showCancelDialog succeeds. It opens KjActivity but
     * leaves this screen open.
     */
    @Override
    public void cancle() {
        dialog.dismiss();
        Toast.makeText(this, "取消订单成功", Toast.LENGTH_SHORT).show();
        startActivity(new Intent(this, KjActivity.class));
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map goes
     * back through payHandler with what = 1.
     */
    @Override
    public void zfbYsq(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderDetails.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void zhiMaRz(String zmParams) {
        doVerify(zmParams);
    }

    /**
     * This is the last step of the verification flow. On success it notifies bargain listeners,
     * opens SqActivity with the same kj value and closes this screen.
     */
    @Override
    public void putZfbSuccess() {
        dialog.dismiss();
        notifyKjSuccess();
        Intent intent = new Intent(OrderDetails.this, SqActivity.class);
        intent.putExtra("kj", kjType);
        startActivity(intent);
        this.finish();
    }

    /**
     * Posts code 12 only for screens opened with a non-zero "kj" extra.
     */
    private void notifyKjSuccess() {
        if (kjType != 0) {
            EventMessage message = new EventMessage();
            message.setMessCode(12);
            EventBus.getDefault().post(message);
        }
    }


    @Override
    public void getState(String msg) {
        dialog.dismiss();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sets awaitingZhima before opening Alipay so that the reply delivered to onNewIntent is
     * processed. The url is URL-encoded into the query of an alipays: link. When no app handles
     * that scheme, a dialog offers to open the Alipay website in the browser instead.
     */
    private void doVerify(String url) {
        DebugLog.d("QrOrderActivity", "doVerify: " + url);
        if (isAlipayInstalled()) {
            awaitingZhima = true;
            Intent action = new Intent(Intent.ACTION_VIEW);
            DebugLog.d("QrOrderActivity", "doVerify: " + Uri.parse(url).getScheme());
            action.setData(Uri.parse("alipays://platformapi/startapp?appId=20000067&url=" + URLEncoder.encode(url)));
            startActivity(action);
        } else {
            new AlertDialog.Builder(this)
                    .setMessage("是否下载并安装支付宝完成认证?")
                    .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent action = new Intent(Intent.ACTION_VIEW);
                            action.setData(Uri.parse("https://m.alipay.com"));
                            startActivity(action);
                        }
                    }).setNegativeButton("算了", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }
    }

    /**
     * Counts Alipay as installed when any activity resolves a bare alipays: view intent.
     */
    private boolean isAlipayInstalled() {
        PackageManager pm = getPackageManager();
        Intent action = new Intent(Intent.ACTION_VIEW);
        action.setData(Uri.parse("alipays://"));
        List<ResolveInfo> list = pm.queryIntentActivities(action, PackageManager.GET_RESOLVED_FILTER);
        return (list != null && list.size() > 0);
    }

    /**
     * Parses the JSON in the "paramsbiz_content" query parameter into a ZhimaBean. If the
     * parameter is missing, Gson returns null and the failure branch runs. On a pass, the progress
     * dialog stays up until the submitZfb request answers.
     */
    @Override
    public void onNewIntent(Intent intent) {
        if (awaitingZhima) {
            Uri uri = intent.getData();
            if (uri != null) {
                String result = uri.getQueryParameter("paramsbiz_content");
                ZhimaBean zhimaInfo = new Gson().fromJson(result, ZhimaBean.class);
                if (zhimaInfo != null && zhimaInfo.getPassed()) {
                    submitTicket();
                    Toast.makeText(this, "芝麻认证成功", Toast.LENGTH_SHORT).show();
                } else {
                    dialog.dismiss();
                    Toast.makeText(this, "芝麻认证失败", Toast.LENGTH_SHORT).show();
                }
            } else {
                dialog.dismiss();
                Toast.makeText(this, "芝麻认证失败", Toast.LENGTH_SHORT).show();
            }
        }
        super.onNewIntent(intent);
    }

    /**
     * Sends the verification outcome for this order, with the ticket id when the order has one.
     * The presenter's reply comes back through zfbYsq, which starts the Alipay authorization.
     */
    private void submitTicket() {
        if (orderDetails != null) {
            if (orderDetails.getTicket() != null) {
                ticketId = orderDetails.getTicket().getId();
            }
            presenter.submitZfb(orderId, ticketId);
        } else {
            Toast.makeText(this, "数据有误", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Code 10 and code 11 both close this screen; code 11 is also posted by QrshSuccess.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancelSuccess(EventMessage message) {
        if (message.getMessCode() == 10) {
            finish();
        }
        if (message.getMessCode() == 11) {
            finish();
        }
    }

    @Override
    public void showToast(String msg) {
        dialog.dismiss();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        pagerAdapter = null;
    }

    /**
     * Both counts and pages come from the lists built in initTabs.
     */
    class OrderPagerAdapter extends FragmentPagerAdapter {

        public OrderPagerAdapter(FragmentManager fm) {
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
