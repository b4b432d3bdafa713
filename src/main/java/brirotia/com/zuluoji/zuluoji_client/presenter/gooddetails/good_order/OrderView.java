/*
 * The callbacks OrderPre uses for confirmation results: the address or its absence, order data
 * through setData, terms, coupons, the verification URL, authorization strings and outcomes, the
 * bargain start, and error text through getState.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.gooddetails.good_order;

import brirotia.com.zuluoji.base.BaseView;
import brirotia.com.zuluoji.bean.AddBean;
import brirotia.com.zuluoji.bean.AliPayBean;
import brirotia.com.zuluoji.bean.CouponsBean;

/**
 * 确认订单：地址、订单、条款、优惠券、芝麻认证、押金授权、砍价
 */
public interface OrderView extends BaseView<AliPayBean> {
    void noAddress();

    void getFwtk(String html);

    void getAddress(AddBean bean);

    void getYuj(CouponsBean bean);

    //支付宝预授权串
    void zfbYsq(String payInfo);

    //车险单已授权，直接去付款
    void zfbCarYsq(String orderId);

    //芝麻认证地址
    void zhiMaRz(String url);

    void getState(String msg);

    void putZfbSuccess();

    void pugZfbFail();

    //砍价已发起
    void kj();
}
