/*
 * View contract for BcPre: setData takes the user, and getOrderInfo takes the order string the
 * server returns.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.gooddetails;

import brirotia.com.zuluoji.base.BaseView;
import brirotia.com.zuluoji.bean.UserBean;

public interface BzView extends BaseView<UserBean> {
    void getOrderInfo(String orderInfo);
}
