/*
 * Declares two parameterless requests, one for coupons and one for addresses.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.other;

public interface Account {

    /*获取优惠券列表*/
    void getCoupon();

    /*获取收货地址列表*/
    void getAddress();

}
