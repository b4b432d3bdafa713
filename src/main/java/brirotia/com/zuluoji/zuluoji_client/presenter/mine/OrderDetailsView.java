/*
 * Callbacks a presenter uses to report order-detail results to the screen: details through
 * setData, confirmed receipt, bargain started or cancelled, Alipay and Zhima strings, and refusal
 * messages.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.mine;

import brirotia.com.zuluoji.base.BaseView;
import brirotia.com.zuluoji.bean.OrderDetailsBean;

public interface OrderDetailsView extends BaseView<OrderDetailsBean> {
    /** 确认收货成功 */
    void QrshSuccess();

    /** 砍价已发起，去分享 */
    void kj();

    /** 砍价订单已取消 */
    void cancle();

    /** 押金预授权的支付宝订单串 */
    void zfbYsq(String orderInfo);

    /** 芝麻认证地址 */
    void zhiMaRz(String zmParams);

    /** 授权结果已被服务器接受 */
    void putZfbSuccess();

    /** 认证或授权被拒绝时的提示 */
    void getState(String mes);
}
