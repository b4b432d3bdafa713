/*
 * Callbacks for the rent payment screen, in success and failure pairs so PayPre can report both
 * outcomes for the result upload and both UnionPay requests.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.mine;

import brirotia.com.zuluoji.base.BaseView;
import brirotia.com.zuluoji.bean.PayDetailsBean;

/**
 * 支付租金：支付宝或银联
 */
public interface PayView extends BaseView<PayDetailsBean> {
    //支付宝支付串
    void zfbYsq(String orderInfo);

    void putZfbSuccess();

    void putZfbFailed(String msg);

    //银联支付页地址
    void chinaPaySuccess(String url);

    void chinaPayFailed(String errorMsg);

    //银联支付状态："1" 已付，"11" 已取消
    void queryChinaPaySuccess(String result);

    void queryChinaPayFailed(String msg);
}
