/*
 * View contract for GdInfoPre: setData receives the item details, and separate callbacks take the
 * order string, the current user and a server rejection message.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.gooddetails;

import brirotia.com.zuluoji.base.BaseView;
import brirotia.com.zuluoji.bean.GoodDetailsBean;
import brirotia.com.zuluoji.bean.UserBean;

public interface GdInfoView extends BaseView<GoodDetailsBean> {
    void getOrderInfo(String orderInfo);

    void getUserBean(UserBean userBean);

    void showE(String msg);

}
