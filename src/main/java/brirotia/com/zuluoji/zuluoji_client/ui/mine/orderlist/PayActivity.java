/*
 * Shows the payment page for one order and runs its first-instalment payment, by Alipay
 * authorization or UnionPay. The order id comes in through the "did" extra, getData asks PayPre
 * for the order details, and fillDetails draws the address, prices and the instalment split for
 * the chosen method. Switching the radio button re-runs fillDetails on the cached details. The pay
 * button sends the order to the presenter. Alipay's result comes back through payHandler and is
 * posted to the server. UnionPay opens a web page, and the result is looked up again in onResume.
 * Car orders (class id "90") use separate Alipay presenter calls.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.mine.orderlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.base.BaseActivity;
import brirotia.com.zuluoji.bean.PayDetailsBean;
import brirotia.com.zuluoji.bean.new_version.GoodsBean;
import brirotia.com.zuluoji.utils.PayResult;
import brirotia.com.zuluoji.widget.TitileLayout;
import brirotia.com.zuluoji.widget.UsualDialogger;
import brirotia.com.zuluoji.zuluoji_client.presenter.mine.PayPre;
import brirotia.com.zuluoji.zuluoji_client.presenter.mine.PayView;
import brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.good_order.QrOrderActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.login.AgreeActivity;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

import unnamed.StringUtils;
import brirotia.com.zuluoji.utils.DateUtils;
import com.bumptech.glide.Glide;

/**
 * 订单支付
 */

public class PayActivity 
        extends BaseActivity<PayView, PayPre> 
        implements RadioGroup.OnCheckedChangeListener, PayView {
    @ViewInject(R.id.tv_myj)
    TextView tvMyj;
    @ViewInject(R.id.pay_bh)
    TextView payBh;
    @ViewInject(R.id.pay_time)
    TextView payTime;
    @ViewInject(R.id.pay_sp_name)
    TextView paySpName;
    @ViewInject(R.id.pay_yz)
    TextView payYz;
    @ViewInject(R.id.pay_ywx)
    TextView payYwx;
    @ViewInject(R.id.pay_ywx_value)
    TextView payYwxValue;
    @ViewInject(R.id.pay_zq)
    TextView payZq;
    @ViewInject(R.id.pay_zzj)
    TextView payZzj;
    @ViewInject(R.id.pay_sbje)
    TextView paySbje;
    @ViewInject(R.id.pay_xyjm)
    TextView payXyjm;
    @ViewInject(R.id.pay_djje)
    TextView payDjje;
    @ViewInject(R.id.pay_sqzj)
    TextView paySqzj;

    //收获地址
    @ViewInject(R.id.pay_name)
    TextView payName;
    @ViewInject(R.id.pay_phone)
    TextView payPhone;
    @ViewInject(R.id.pay_address)
    TextView payAddress;

    @ViewInject(R.id.pay_title)
    TitileLayout payTitle;
    @ViewInject(R.id.pay_iv)
    ImageView payIv;
    @ViewInject(R.id.pay_bottom_yg)
    TextView payBottomYg;
    @ViewInject(R.id.pay_jiu_ywx)
    TextView payJiuYwx;
    @ViewInject(R.id.pay_yl)
    TextView payYl;
    @ViewInject(R.id.pay_rg)
    RadioGroup payRg;

    @ViewInject(R.id.pay_ra_zfb)
    RadioButton payRaZfb;
    @ViewInject(R.id.pay_ra_yl)
    RadioButton payRaYl;

    @ViewInject(R.id.get_fs)
    TextView getFs;
    @ViewInject(R.id.pay_shenyu_money)
    TextView payShenyuMoney;

    /**
     * Read from the "did" extra in initPramaes. While it is null or empty, getData loads nothing.
     */
    private String orderId = null;
    private boolean isZfbSelected = true;//是否选择支付宝支付
    /**
     * Set when the UnionPay web page is opened and cleared once onResume has started the result
     * query, so the query runs once per trip to that page.
     */
    private boolean waitingChinaPayReturn = false;//正在等待银联流程返回
    /**
     * Last loaded details, kept so that a change of payment method can redraw the amounts without
     * another request.
     */
    PayDetailsBean details;
    UsualDialogger cancelDialog;
    //SimpleDateFormat类：可以将Date格式化为一串字符
    SimpleDateFormat dateFormat;
    /**
     * First-instalment amount worked out in fillDetails; it is also passed as the message to the
     * result page when a UnionPay query does not report success.
     */
    private double amount;
    private String ticketId = null;
    /**
     * Read from the "where_form" extra, with 1 as the default when the extra is missing.
     */
    int fromWhere = 1;
    private String classId;
    private boolean isCar;//是否为汽车

    /**
     * Only the order id is passed, so the page loads everything else itself through getData.
     */
    public static void start(Context context, String orderId){
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("did", orderId);
        context.startActivity(intent);
    }

    @Override
    public PayPre createPresenter() {
        return new PayPre();
    }

    @Override
    public PayView createView() {
        return this;
    }

    @Override
    public int getlayout() {
        return R.layout.ac_pay;
    }

    @Override
    public void initPramaes() {
        // The formatter turns the order's creation time into a full date and time in fillDetails.
        fromWhere = getIntent().getIntExtra("where_form", 1);
        dateFormat = new SimpleDateFormat(("yyyy-MM-dd HH:mm:ss"));
        payTitle.setTitle("支付租金");
        // isZfbSelected starts true, so the page opens with Alipay checked unless the field was
        // changed before this ran.
        if (isZfbSelected) {
            payRaZfb.setChecked(true);
        } else {
            payRaYl.setChecked(true);
        }
        orderId = getIntent().getStringExtra("did");
    }

    @Override
    public void initView() {
        judgeNetState(null);
        initDialog();
        initListeners();

    }

    /**
     * Both buttons close the dialog. "拒绝" also finishes the activity, and "继续支付" keeps the user on
     * the page.
     */
    private void initDialog() {
        cancelDialog = UsualDialogger.Builder(this)
                .setTitle("温馨提示")
                .setMessage("别错过这笔优惠啦，赶紧支付吧？")
                .setBaack(true)
                .setOnCancelClickListener("拒绝", new UsualDialogger.onCancelClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                        cancelDialog.dismiss();
                    }
                }).setOnConfirmClickListener("继续支付", new UsualDialogger.onConfirmClickListener() {
                    @Override
                    public void onClick(View view) {
                        cancelDialog.dismiss();
                    }
                }).build();
    }

    private void initListeners() {
        payTitle.setTitleClickListener(new TitileLayout.TitleClickListener() {
            @Override
            public void onLeftClick() {
                // The title bar's back arrow asks for confirmation rather than leaving at once,
                // the same as the hardware back key in onKeyDown.
                cancelDialog.show();
            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onTitleClick() {

            }
        });
        paySqzj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog stays up until a presenter callback such as zfbYsq,
                // chinaPaySuccess or showToast dismisses it. UnionPay is checked first, so a car
                // order paid by UnionPay goes through the same call as any other order.
                dialog.show();
                if (!isZfbSelected) {
                    presenter.payRentByUnionPay(orderId);
                } else if (isCar){
                    presenter.submitCarZfb(orderId, ticketId);
                } else{
                    presenter.submitZfb(orderId, ticketId);
                }
            }
        });
        payRg.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The method flag is only changed for the two known radio ids, but the button text and
        // amounts are refreshed for any id.
        switch (checkedId) {
            case R.id.pay_ra_yl:
                isZfbSelected = false;
                break;
            case R.id.pay_ra_zfb:
                isZfbSelected = true;
                break;
        }
        updatePayButton();
    }

    private void updatePayButton() {
        if (isZfbSelected) {
            paySqzj.setText("授权租金");
        } else {
            // Alipay authorizes the rent, so its button reads "授权租金". UnionPay pays it directly,
            // so its button reads "支付租金".
            paySqzj.setText("支付租金");
        }
        // 订单详情尚未加载时无需刷新
        if (details != null) {
            fillDetails(details);
        }
    }

    @Override
    public void getData() {
        if (!StringUtils.isEmpty(orderId)) {
            dialog.show();
            presenter.getDetailsData(orderId);
        }
    }

    /**
     * 支付宝授权或者支付
     */
    @Override
    public void zfbYsq(final String orderInfo) {
        // The presenter's loading dialog is closed and a new one is shown while the Alipay SDK
        // runs.
        dialog.dismiss();
        //异步实现支付宝的支付功能
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the user leaves the Alipay flow, so it runs on a new thread.
                // Its result map is handed back to the main thread through payHandler with what =
                // 1.
                PayTask alipay = new PayTask(PayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        dialog.show();
        // 启动支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a UnionPay flow started by chinaPaySuccess triggers the query. If the user switched
        // to Alipay meanwhile, the flag stays set and no query runs.
        if (!isZfbSelected) {
            if (waitingChinaPayReturn) {
                dialog.show();
                presenter.queryChinaPay(orderId);
                waitingChinaPayReturn = false;
            }
        }
    }

    @Override
    public void putZfbSuccess() {
        dialog.dismiss();
        // Result code 0 opens the result page in its success state, and the order's class id goes
        // with it.
        PayResultActivity.start(this, 0,classId,"");  //授权成功
    }

    @Override
    public void putZfbFailed(String msg) {
        dialog.dismiss();
        // An empty message sends code 2 and any other message sends code 1 with that message.
        PayResultActivity.start(this,  StringUtils.isEmpty(msg) ? 2 : 1,classId,msg);  //授权失败
    }

    @Override
    public void chinaPaySuccess(String url) {
        dialog.dismiss();
        // The flag is set before the web page opens, so the onResume that follows the page's
        // return sends the result query.
        waitingChinaPayReturn = true;
        AgreeActivity.start(this, "银联支付", url);
    }

    @Override
    public void chinaPayFailed(String errorMsg) {
        dialog.dismiss();
        showToast(errorMsg);
    }

    @Override
    public void queryChinaPaySuccess(String result) {
        dialog.dismiss();
        // "11" only shows a cancel toast and stays on this page. "1" opens the result page with
        // code 0. Any other value opens it with code 1 and the amount as text.
        if (result.equals("11")) {
            showToast("支付取消");
        } else if (result.equals("1")) {
            PayResultActivity.start(PayActivity.this, 0,classId,null);
        } else {
            PayResultActivity.start(PayActivity.this, 1,classId,amount+"");
        }
    }

    @Override
    public void queryChinaPayFailed(String msg) {
        dialog.dismiss();
    }


    //设置数据
    @Override
    public void setData(final PayDetailsBean payDetailsBean) {
        // fillDetails also dismisses the loading dialog that getData showed.
        fillDetails(payDetailsBean);
        new Handler().post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    //填充数据
    private void fillDetails(final PayDetailsBean payDetailsBean) {
        // details is cached here so that updatePayButton can redraw later. classId and isCar must
        // be set before calculateAccident is called below, because that method reads isCar.
        dialog.dismiss();
        details = payDetailsBean;
        classId = payDetailsBean.getClass_id();
        isCar = "90".equals(classId);//是否为汽车
        // Mode "0" shows the user's own address with an express-delivery label. Mode "1" shows the
        // store's address with a pickup label. Any other mode shows the user's address and leaves
        // the delivery label as it is.
        if ("0".equals(payDetailsBean.getMode())) {
            payName.setText(payDetailsBean.getU_name());
            payPhone.setText(payDetailsBean.getU_phone());
            payAddress.setText(payDetailsBean.getU_address());

            getFs.setText("快递配送");
            Drawable drawable = getResources().getDrawable(R.mipmap.express);
            getFs.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            getFs.setCompoundDrawablePadding(10);
        } else if ("1".equals(payDetailsBean.getMode())) {
            final PayDetailsBean.StoreAddress address = payDetailsBean.getStore_address();
            payName.setText(address.getName());
            payPhone.setText(address.getPhone());
            payAddress.setText(address.getProvince() + address.getCity() + address.getArea() + address.getAddress());
            getFs.setText("门店自提");
            Drawable drawable = getResources().getDrawable(R.mipmap.ziti);
            getFs.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            getFs.setCompoundDrawablePadding(10);
        } else {
            payName.setText(payDetailsBean.getU_name());
            payPhone.setText(payDetailsBean.getU_phone());
            payAddress.setText(payDetailsBean.getU_address());
        }
        double accident = calculateAccident(payDetailsBean);
        // discount is a fraction of the monthly rent. A value of "0.9" is shown in the UnionPay
        // label as "9.0折", because the label multiplies it by 10.
        double discount = Double.parseDouble(payDetailsBean.getDiscount());
        String bhString = "订单编号：" + payDetailsBean.getDid();
        // add_time is treated as seconds, and multiplying by 1000L turns it into milliseconds in
        // long arithmetic.
        String date = "创建时间：" + DateUtils.millis2String(payDetailsBean.getAdd_time() * 1000L, dateFormat);
        String yywx = "意外险：￥" + accident;
        String zzj = "￥" + payDetailsBean.getTotal_rent();
        String yz = "月租：￥" + payDetailsBean.getYueprice();
        String sbje = "￥" + payDetailsBean.getPrice();
        String djje = "￥" + payDetailsBean.getFund_amount();
        String xyjm = "￥" + payDetailsBean.getCredit_amount();
        String yl = "银联代扣（" + discount * 10 + "折）";
        if (isCar){
            // For car orders the same sum is labelled as value-added services rather than accident
            // insurance.
            yywx = "增值服务：￥" + accident;
        }
        payBh.setText(bhString);
        payTime.setText(date);
        paySpName.setText(payDetailsBean.getName());
        payYwx.setText(yywx);
        payZzj.setText(zzj);
        payYz.setText(yz);
        paySbje.setText(sbje);//商品价格
        payDjje.setText(djje);
        payXyjm.setText(xyjm);
        payYl.setText(yl);
        Glide.with(this).load(payDetailsBean.getSmall_img())
                .placeholder(R.mipmap.zwt).error(R.mipmap.zwt).into(payIv);
        double ydj = getTicketAmount(payDetailsBean);
        int zuqi = payDetailsBean.getZuqi();
        // Alipay split: with a monthly rent of 100, accident cover of 20 and a coupon of 10, the
        // first instalment is 100 + 20 − 10 = 110 and each later month is 100.
        amount = payDetailsBean.getYueprice() + accident - ydj;
        double sy = payDetailsBean.getYueprice();//剩余期数金额

        //选择支付宝且优惠券为0时，不显示优惠券和剩余期数金额
        if (ydj == 0 && isZfbSelected) {
            payJiuYwx.setVisibility(View.GONE);
            payShenyuMoney.setVisibility(View.GONE);
        } else {
            payJiuYwx.setVisibility(View.VISIBLE);
            payShenyuMoney.setVisibility(View.VISIBLE);
            payJiuYwx.setText("￥" + QrOrderActivity.formatDouble4(amount));
            payShenyuMoney.setText("￥" + QrOrderActivity.formatDouble4(sy));//剩余期数金额
        }
        String sqzj = "首期还款（月租+意外维修服务）";
        if (!isZfbSelected) {
            sqzj = "首期还款（增值服务平摊到每月租金）";
            //银联支付
            double yd = payDetailsBean.getYueprice() * discount;
            // UnionPay spreads the cover and the coupon over every month. With the same numbers, a
            // discount of 0.9 and 12 months, that gives 90 + 20/12 − 10/12 ≈ 90.83, and the later
            // months (sy) are the same amount.
            amount = yd + accident / zuqi - ydj / zuqi;
            sy = amount;
        }
        tvMyj.setText( sqzj);
        payYwxValue.setText("￥" + QrOrderActivity.formatDouble4(amount) + "*1期");
        // The first line is always one instalment and the second covers the other zuqi − 1 months,
        // so a 12-month lease shows "*11期".
        payZq.setText("￥" + QrOrderActivity.formatDouble4(sy) + "*" + (zuqi-1) + "期");
        payBottomYg.setText("月供：￥" + QrOrderActivity.formatDouble4(amount));
    }
    //计算意外险金额
    private double calculateAccident(PayDetailsBean payDetailsBean) {
        // A car order with a null traffic_accident list has no services, so 0. Non-car orders use
        // getAccident() whether or not the list is there.
        if (isCar && payDetailsBean.getTraffic_accident() == null) {
            // Car orders sum the prices of their selected services. Other orders take the accident
            // amount from the bean.
            return  0;
        }
        if (isCar){
            BigDecimal accBd = new BigDecimal(0);
            for (GoodsBean.Accident acc : payDetailsBean.getTraffic_accident()) {
                // The prices are added as BigDecimal and turned into a double only once at the
                // end.
                accBd = accBd.add(new BigDecimal(acc.getPrice()));
            }
            return accBd.doubleValue();
        }
        return payDetailsBean.getAccident();
    }
    //得到优惠金额
    private double getTicketAmount(PayDetailsBean payDetailsBean) {
        if (payDetailsBean.getTicket() != null) {
            // With no ticket, the coupon is 0. Because of that, Alipay hides the coupon and
            // later-months lines in fillDetails.
            return (payDetailsBean.getTicket().getJine());
        } else {
            return 0;
        }
    }
    /**
     * 将支付宝返回的结果提交给服务器
     */
    private void submitPayResult(String resultInfo) {
        dialog.show();
        Log.i("pay", "putData: " + resultInfo);
        //根据类型进入不同的授权流程
        if (isCar){
            // The car and non-car paths are chosen again here by isCar, which the last fillDetails
            // call set.
            presenter.putCarZfbData(resultInfo, orderId);
        } else {
            presenter.putZfbData(resultInfo, orderId);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // msg.obj is the map that payV2 returned, put there by the worker thread in
                // zfbYsq.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();//同步返回需要验证的信息
                String resultStatus = payResult.getResultStatus();

                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    //将支付宝返回的信息传递给服务器
                    submitPayResult(resultInfo);
                } else {
                    //支付失败或取消后的处理
                    Toast.makeText(PayActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
                    // On any other status the loading dialog from zfbYsq is closed and nothing is
                    // sent to the server.
                    dialog.dismiss();
                }
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is used up here, so the only way out is the "拒绝" button in cancelDialog.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            cancelDialog.show();
            return true;
        } else return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showToast(String msg) {
        // The presenter's error messages come through here, so the loading dialog is closed before
        // the toast appears.
        dialog.dismiss();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public SmartRefreshLayout getRefresh() {
        // This page has no pull-to-refresh layout, so it returns null.
        return null;
    }
}
