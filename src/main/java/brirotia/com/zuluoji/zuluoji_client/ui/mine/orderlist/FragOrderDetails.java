/*
 * Shows one order's details. The owner calls bindOrder with an OrderDetailsBean and an orderType.
 * bindOrder fills the injected text views, works out the total rent and the per-period payment
 * lines, loads the product image with Glide, and then calls bindStatus for the status row. The
 * creation time is formatted with dateFormat, so bindOrder depends on initPramaes having run
 * first. The service phone row opens the dialer.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.mine.orderlist;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.base.BaseFrag;
import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.base.BaseView;
import brirotia.com.zuluoji.bean.OrderDetailsBean;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import org.xutils.view.annotation.ViewInject;

import brirotia.com.zuluoji.utils.DateUtils;
import unnamed.StringUtils;
import com.bumptech.glide.Glide;

public class FragOrderDetails extends BaseFrag {

    @ViewInject(R.id.order_bh)
    TextView orderNo;
    @ViewInject(R.id.order_time)
    TextView orderTime;
    @ViewInject(R.id.order_sp_name)
    TextView spName;
    @ViewInject(R.id.order_yz)
    TextView monthlyRent;
    @ViewInject(R.id.order_ywx)
    TextView accidentInsurance;
    @ViewInject(R.id.order_qzrq)
    TextView startDate;
    @ViewInject(R.id.order_dqrq)
    TextView endDate;
    @ViewInject(R.id.order_fhdh)
    TextView expressNo;
    @ViewInject(R.id.order_hkfs)
    TextView payType;
    @ViewInject(R.id.order_ywx_value)
    TextView firstPeriodText;
    @ViewInject(R.id.jiu_ywx)
    TextView accidentAmount;
    @ViewInject(R.id.order_zq)
    TextView rentPeriod;
    @ViewInject(R.id.order_zzj)
    TextView totalRent;
    @ViewInject(R.id.order_kf)
    TextView servicePhone;
    @ViewInject(R.id.order_mzj)
    TextView ticketText;
    @ViewInject(R.id.order_iv)
    ImageView productImage;
    @ViewInject(R.id.order_mzj_value)
    TextView ticketValue;
    @ViewInject(R.id.order_status)
    TextView statusText;
    @ViewInject(R.id.order_dd)
    TextView statusLabel;
    @ViewInject(R.id.de_zyj)
    TextView totalDeposit;
    @ViewInject(R.id.de_xymy)
    TextView creditAmount;
    @ViewInject(R.id.de_djyj)
    TextView fundAmount;
    @ViewInject(R.id.tv_dh)
    TextView storeLabel;
    @ViewInject(R.id.order_ps)
    TextView deliveryText;
    @ViewInject(R.id.sy_fq_number)
    TextView remainingPeriods;


    /**
     * The pattern gives year-month-day hour:minute:second for the creation time line.
     */
    SimpleDateFormat dateFormat;

    @Override
    public int getLayout() {
        return R.layout.frag_order_details;
    }

    @Override
    public void initPramaes() {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    }

    @Override
    public void initView() {

        initClickListeners();
    }

    private void initClickListeners() {
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call,
        // so no call permission is needed.
        servicePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + "400-000-0000");
                intent.setData(data);
                startActivity(intent);
            }
        });
    }

    @Override
    public void getData() {

    }

    @Override
    public BasePresenter createPresenter() {
        // This fragment has no presenter, view contract or refresh layout of its own, so all three
        // factory methods return null.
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
     * 绑定基本订单信息
     */
    public void bindOrder(OrderDetailsBean order, int orderType) {

        orderNo.setText("订单编号：" + order.getDid());
        // add_time is multiplied by the long literal 1000L before it goes to millis2String, so the
        // product is computed in long arithmetic.
        orderTime.setText("创建时间：" + DateUtils.millis2String(order.getAdd_time() * 1000L, dateFormat));
        spName.setText(order.getName());
        monthlyRent.setText("月租：￥" + order.getYueprice());
        accidentInsurance.setText("意外险：￥" + order.getAccident());

        // 租赁期
        double accident = 0.0;
        // zuqi is the term in months, as the "个月" label at the end shows. It divides the accident
        // insurance in the coupon branch and sets the remaining-period count to zuqi - 1.
        int totalPeriod = order.getZuqi();

        // Empty start, end and express values leave the layout's own text in place.
        if (!StringUtils.isEmpty(order.getStartDate())) {
            startDate.setText(order.getStartDate());
        }

        if (!StringUtils.isEmpty(order.getEndDate())) {
            endDate.setText(order.getEndDate());
        }

        if (!StringUtils.isEmpty(order.getExpress())) {
            expressNo.setText(order.getExpress());
        }

        // A pay_type of "1" picks the first label, and any other non-empty value picks the second.
        if (!StringUtils.isEmpty(order.getPay_type())) {
            if ("1".equals(order.getPay_type())) {
                payType.setText("支付宝");
            } else {
                payType.setText("银联");
            }
        }

        // 总押金
        if (!StringUtils.isEmpty(order.getZong())) {
            // The total deposit is parsed and printed as a double, so "500" shows as "￥500.0". The
            // credit and fund amounts below are shown as their raw strings.
            double deposit = Double.parseDouble(order.getZong());
            totalDeposit.setText("￥" + deposit);
        }

        // 信用押金
        if (!StringUtils.isEmpty(order.getCredit_amount())) {
            creditAmount.setText("￥" + order.getCredit_amount());
        }

        // 资金押金
        if (!StringUtils.isEmpty(order.getFund_amount())) {
            fundAmount.setText("￥" + order.getFund_amount());
        }

        // 意外险
        if (!StringUtils.isEmpty(order.getAccident())) {
            // accident stays 0.0 when empty, so the first period then equals the monthly rent.
            accident = Double.parseDouble(order.getAccident());
        }

        // 优惠券
        double ticketAmount = 0.0;
        OrderDetailsBean.TicketBean ticket = null;
        // With a coupon, its row reads amount + "元" + title and its value row shows a minus
        // amount. Without one, both rows are hidden and ticketAmount stays 0.
        if (order.getTicket() != null) {
            ticket = order.getTicket();
            ticketText.setText(ticket.getJine() + "元" + ticket.getTitle());
            ticketValue.setText("-￥" + ticket.getJine());
            ticketAmount = ticket.getJine();
        } else {
            ticketText.setVisibility(View.GONE);
            ticketValue.setVisibility(View.GONE);
        }

        // 租金
        double rent = 0;
        if (!StringUtils.isEmpty(order.getTotal_rent())) {
            rent = Double.parseDouble(order.getTotal_rent());
        }

        String amountText;

        // 每期
        if (ticket != null) {
            // 租金
            amountText = formatMoney(rent - ticket.getJine());
            // The total is rent minus the coupon. For example, total_rent "3600" with a coupon of
            // 120 shows "￥3480.00".
            totalRent.setText("￥" + amountText);

            // 每期意外险
            double accidentPerPeriod = accident / totalPeriod;

            // As the pay screen charges it, the first period carries the whole accident insurance
            // and the whole coupon, and later periods are the monthly rent. Example: yueprice 300,
            // accident 60, coupon 120 gives 300 + 60 - 120 = "240.00", then "300.00" a period.
            amountText = formatMoney(order.getYueprice() + accident - ticketAmount);

            // 首期
            firstPeriodText.setText("￥" + amountText + "*1期");

            // This line is monthly rent plus the insurance spread evenly over the term. Example:
            // yueprice 300, accident 60 and zuqi 12 give 300 + 5 = "305.00".
            accidentAmount.setText("￥" + formatMoney(order.getYueprice() + accidentPerPeriod));
            // 剩余
            amountText = formatMoney(order.getYueprice());
            // The first period has its own line, so the remaining count is zuqi - 1. For example,
            // a 12-month term shows "￥300.00*11期".
            remainingPeriods.setText("￥" + amountText + "*" + (totalPeriod - 1) + "期");
        } else {
            // Without a coupon the total is concatenated as a raw double ("3600" shows "￥3600.0").
            // The first period is yueprice + accident, so 300 + 60 gives "360.00".
            totalRent.setText("￥" + rent);
            amountText = formatMoney(order.getYueprice() + accident);
            firstPeriodText.setText("￥" + amountText + "*1期");

            amountText = formatMoney(order.getYueprice());

            remainingPeriods.setText("￥" + amountText + "*" + (totalPeriod - 1) + "期");

            // The per-period insurance row is only used in the coupon branch.
            accidentAmount.setVisibility(View.GONE);
        }

        // 配送信息

        if ("1".equals(order.getMode())) {
            // Mode "1" is store pickup. The express number view is reused for the store's address
            // and overwrites any express number set above, while other modes keep the express
            // text.
            storeLabel.setText("门店信息：");
            deliveryText.setText("门店自提");
            if (order.getStore_address() != null) {
                OrderDetailsBean.StoreAddress store = order.getStore_address();
                expressNo.setText(store.getProvince() + store.getCity() + store.getArea() + store.getAddress());
            }

        }

        rentPeriod.setText(order.getZuqi() + "个月");

        // 图片
        Glide.with(this)
                .load(order.getSmall_img())
                .placeholder(R.mipmap.zwt)
                .error(R.mipmap.zwt)
                .into(productImage);

        // Called last, once every other field is bound.
        bindStatus(order, orderType);
    }

    private void bindStatus(OrderDetailsBean order, int orderType) {
        String text;
        // For orderType 0, the label and text come from the server's status_info. Any other type
        // is treated as a bargain order: codes "0", "1" and "2" map to fixed labels, and any other
        // code leaves statusText unchanged.
        if (orderType == 0) {
            statusLabel.setText("订单状态：");
            text = order.getStatus_info();
            statusText.setText(text);

        } else {

            String status = order.getBargain_status();
            statusLabel.setText("砍价状态：");
            switch (status) {
                case "0":
                    text = "砍价中";
                    statusText.setText(text);
                    break;
                case "1":
                    text = "已结束";
                    statusText.setText(text);
                    break;
                case "2":
                    text = "已完成";
                    statusText.setText(text);
                    break;
            }
        }
    }

    /**
     * A new DecimalFormat is built on each call. "0.00" always gives two decimals and at least one
     * integer digit, and it rounds half-even: 5 gives "5.00" and 0.125 gives "0.12".
     */
    public static String formatMoney(double money) {
        return new DecimalFormat("0.00").format(money);
    }
}
