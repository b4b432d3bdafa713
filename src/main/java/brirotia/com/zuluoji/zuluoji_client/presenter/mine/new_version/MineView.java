/*
 * Screen contract for the mine page: user info arrives through the generic setData, and coupons
 * through a separate list callback.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.mine.new_version;

import brirotia.com.zuluoji.base.BaseView;
import brirotia.com.zuluoji.bean.CouponsBean;
import brirotia.com.zuluoji.bean.UserBean;

import java.util.List;

/**
 * setData 收到用户信息，setCoupons 收到红包列表
 */
public interface MineView extends BaseView<UserBean> {
    void setCoupons(List<CouponsBean> coupons);
}
