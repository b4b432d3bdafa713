/*
 * Feeds the home screen from three independent requests: the home data, the user info and a count
 * from the message-count URL. Only getHomeData reports failures to the user. The other two ignore
 * errors, so a failed lookup just leaves the view as it was. None of the methods sends a request
 * when getmView() returns null.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.home;

import brirotia.com.zuluoji.base.BaseBean;
import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.bean.HomeBean;
import brirotia.com.zuluoji.bean.UserBean;
import brirotia.com.zuluoji.utils.McallBack;

import unnamed.UrlConfig;

public class HomePre extends BasePresenter<HView> {

    public void getHomeData(){
        if (getmView() != null){
            // Uses defaultPost instead of doPost and passes data to setData without checking it or
            // the event code, so the view must accept a null HomeBean.
            getmView().defaultPost(UrlConfig.homeUrl, null, new McallBack<BaseBean<HomeBean>>() {
                @Override
                public void loadSuccess(BaseBean<HomeBean> bean) {
                    getmView().setData(bean.getData());
                }

                @Override
                public void loadError(String message) {
                    getmView().showToast(message);
                }
            });
        }
    }

    public void getUser(){
        if (getmView() != null){
            getmView().doPost(UrlConfig.userInfoUrl, null, new McallBack<BaseBean<UserBean>>() {
                @Override
                public void loadSuccess(BaseBean<UserBean> bean) {
                    if (bean.getData() != null){
                        getmView().getUserData(bean.getData());
                    }
                }

                @Override
                public void loadError(String message) {
                }
            });
        }
    }

    public void getCount(){
        if (getmView() != null){
            getmView().doPost(UrlConfig.messageNumUrl, null, new McallBack<BaseBean<Integer>>() {
                @Override
                public void loadSuccess(BaseBean<Integer> bean) {
                    // Only event 88 updates the count; other codes are dropped.
                    if (bean.getEvent() == 88){
                        getmView().getCount(bean.getData());
                    }
                }

                @Override
                public void loadError(String message) {
                }
            });
        }
    }
}
