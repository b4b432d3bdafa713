/*
 * Home view that receives a HomeBean through setData, plus user info and an integer count from
 * HomePre.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.home;

import brirotia.com.zuluoji.base.BaseView;
import brirotia.com.zuluoji.bean.HomeBean;
import brirotia.com.zuluoji.bean.UserBean;

public interface HView extends BaseView<HomeBean>{
    void getUserData(UserBean data);
    void getCount(int data);
}
