/*
 * Presenter for the goods-details screen that fetches one item by id, posts order information and
 * loads the current user, each through the attached GdInfoView. Calls are skipped when no view is
 * attached. Details go to setData, the user to getUserBean and the order result to getOrderInfo.
 * The three results are delivered through separate callbacks, so they may arrive in any order.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.gooddetails;

import brirotia.com.zuluoji.base.BaseBean;
import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.bean.GoodDetailsBean;
import brirotia.com.zuluoji.bean.UserBean;
import brirotia.com.zuluoji.utils.McallBack;

import java.util.HashMap;
import java.util.Map;

import unnamed.UrlConfig;

public class GdInfoPre extends BasePresenter<GdInfoView> {

    public GdInfoPre() {
    }

    /**
     * The id is sent as the single "id" field. A null data payload is reported as a toast through
     * loadError.
     */
    public void getGdInfoData(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);

        if (getmView() != null) {
            getmView().doPost(UrlConfig.xanuDetailUrl, map, new McallBack<BaseBean<GoodDetailsBean>>() {

                @Override
                public void loadSuccess(BaseBean<GoodDetailsBean> bean) {
                    if (bean.getData() != null) {
                        getmView().setData(bean.getData());
                    } else {
                        loadError("获取信息失败");
                    }
                }

                @Override
                public void loadError(String msg) {
                    getmView().showToast(msg);
                }
            });
        }
    }

    public void putOrdernfo(Map<String, String> map) {

        if (getmView() != null) {
            getmView().doPost(UrlConfig.goodsInfoUrl, map, new McallBack<BaseBean<String>>() {
                @Override
                public void loadSuccess(BaseBean<String> bean) {
                    // Only event code 88 counts as success, and getData is passed on even when it
                    // is null.
                    if (bean != null && bean.getEvent() == 88) {
                        getmView().getOrderInfo(bean.getData());
                    } else {
                        // A rejected order goes to showE with the server's message, kept apart
                        // from the fixed toast that loadError shows for transport errors.
                        getmView().showE(bean.getMsg());
                    }
                }

                @Override
                public void loadError(String msg) {
                    getmView().showToast("提交订单信息失败");
                }
            });
        }
    }

    /**
     * Same request as BcPre.getUser, but the user arrives through getUserBean because setData is
     * already used for the details. A null payload is ignored.
     */
    public void getUser() {
        if (getmView() != null) {
            getmView().doPost(UrlConfig.userInfoUrl, null, new McallBack<BaseBean<UserBean>>() {
                @Override
                public void loadSuccess(BaseBean<UserBean> bean) {
                    if (bean.getData() != null) {
                        getmView().getUserBean(bean.getData());
                    }
                }

                @Override
                public void loadError(String msg) {
                    getmView().showToast(msg);
                }
            });
        }
    }
}
