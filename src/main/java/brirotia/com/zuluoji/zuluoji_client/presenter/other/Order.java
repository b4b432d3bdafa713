/*
 * Groups two order requests, one taking an order id and one a token.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.other;

public interface Order {
    //获取订单详情
    void getDetail(String id);
    //签署协议
    void getAgreement(String token);
}
