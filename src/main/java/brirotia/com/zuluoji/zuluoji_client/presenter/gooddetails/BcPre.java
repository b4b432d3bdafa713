/*
 * Presenter for a goods-details step that loads the current user and posts order information,
 * delivering both results to a BzView. Both calls are skipped when no view is attached. getUser
 * shows nothing when the payload is null, while putOrdernfo turns every failure into one fixed
 * toast.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.gooddetails;

import android.util.Log;

import brirotia.com.zuluoji.base.BaseBean;
import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.bean.UserBean;
import brirotia.com.zuluoji.utils.McallBack;

import java.util.Map;

import unnamed.UrlConfig;

public class BcPre extends BasePresenter<BzView> {
    private static final String TAG = "BcPre";

    public BcPre() {
    }

    public void getUser() {
        if (getmView() != null) {

            getmView().doPost(UrlConfig.userInfoUrl, null, new McallBack<BaseBean<UserBean>>() {
                @Override
                public void loadSuccess(BaseBean<UserBean> bean) {
                    // A null payload is ignored silently, with no toast and no setData.
                    if (bean.getData() != null) {
                        getmView().setData(bean.getData());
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

            // Every key and value of the order map is logged under the BcPre tag before sending,
            // so the exact request fields appear in the log.
            for (String key : map.keySet()) {
                Log.i(TAG, "key: " + key + " value: " + map.get(key));
            }

            getmView().doPost(UrlConfig.goodsInfoVersionUrl, map, new McallBack<BaseBean<String>>() {
                @Override
                public void loadSuccess(BaseBean<String> bean) {
                    // Success here means non-null data, not an event code, and the returned string
                    // is handed to getOrderInfo.
                    if (bean != null && bean.getData() != null) {
                        getmView().getOrderInfo(bean.getData());
                    } else {
                        loadError(bean.getMsg());
                    }
                }

                @Override
                public void loadError(String msg) {
                    // The message passed in is dropped, so the user always sees the same fixed
                    // text.
                    getmView().showToast("提交订单信息失败");
                }
            });
        }
    }
}
