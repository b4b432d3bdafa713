/*
 * Loads the "mine" screen's user profile and coupon list, each with a body-less post through the
 * view's doPost. Neither call checks the event code. The user call succeeds whenever data is
 * present, and the coupon call succeeds on any parsed reply.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.mine.new_version;

import brirotia.com.zuluoji.base.BaseBean;
import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.bean.CouponsBean;
import brirotia.com.zuluoji.bean.UserBean;
import brirotia.com.zuluoji.utils.McallBack;

import java.util.ArrayList;
import java.util.List;

import unnamed.UrlConfig;

/**
 * 我的：用户信息与红包（优惠券）列表
 */
public class MinePre extends BasePresenter<MineView> {

    public void getUser() {
        if (getmView() != null) {
            getmView().doPost(UrlConfig.userInfoUrl, null, new McallBack<BaseBean<UserBean>>() {
                @Override
                public void loadSuccess(BaseBean<UserBean> bean) {
                    // Any reply with null data, whatever its event, ends as a toast of the server
                    // message through loadError.
                    if (bean.getData() != null) {
                        getmView().setData(bean.getData());
                    } else
                        loadError(bean.getMsg());
                }

                @Override
                public void loadError(String msg) {
                    getmView().showToast(msg);
                }
            });
        }
    }

    /**
     * 没有数据时给空列表
     */
    public void getCoupons() {
        if (getmView() != null) {
            getmView().doPost(UrlConfig.ticketListUrl, null, new McallBack<BaseBean<List<CouponsBean>>>() {
                @Override
                public void loadSuccess(BaseBean<List<CouponsBean>> bean) {
                    // setCoupons never receives null, so the view can bind the list without a
                    // check.
                    getmView().setCoupons(bean.getData() != null ? bean.getData() : new ArrayList<CouponsBean>());
                }

                @Override
                public void loadError(String msg) {
                    getmView().showToast(msg);
                }
            });
        }
    }
}
