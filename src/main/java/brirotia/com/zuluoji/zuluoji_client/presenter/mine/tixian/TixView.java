/*
 * View for TixPre: setData takes a UserBean, getYhkData takes a YhkBean, and TxSuccess reports an
 * accepted submit.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.mine.tixian;

import brirotia.com.zuluoji.base.BaseView;
import brirotia.com.zuluoji.bean.UserBean;
import brirotia.com.zuluoji.bean.YhkBean;

public interface TixView extends BaseView<UserBean>{
    void TxSuccess();
    void getYhkData(YhkBean yhkBean);
}
