/*
 * Receives goods details through setData, plus the results of collecting, submitting and the user
 * lookup from GoodsPre.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.gooddetails.new_version;

import brirotia.com.zuluoji.base.BaseView;
import brirotia.com.zuluoji.bean.UserBean;
import brirotia.com.zuluoji.bean.new_version.GoodsBean;

public interface GoodsView extends BaseView<GoodsBean>{
    void success_conllect(String msg);
    void success_submit(String data);
    void getUserBean(UserBean data);
}
