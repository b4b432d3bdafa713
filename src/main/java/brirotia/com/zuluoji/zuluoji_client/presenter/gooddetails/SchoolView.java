/*
 * View contract for SchoolPre: setData receives the verification result text, and getOrderInfo
 * receives the order string.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.gooddetails;

import brirotia.com.zuluoji.base.BaseView;

public interface SchoolView extends BaseView<String> {
    void getOrderInfo(String orderInfo);
}
