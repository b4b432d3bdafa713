/*
 * Serves the goods detail screen: each method posts a parameter map through the view's doPost and,
 * on reply, calls a GoodsView method or shows a toast. getGoodsData, collection, submitOrder and
 * submitInsurance count a reply as successful only when its event code is 88, and otherwise show
 * the server's message. getUser checks only that data is present, and dd just logs the raw reply.
 * Every method sends nothing when getmView() returns null. submitOrder and submitInsurance share
 * success_submit, so that callback alone does not tell the view which request finished.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.gooddetails.new_version;

import android.util.Log;

import brirotia.com.zuluoji.base.BaseBean;
import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.bean.UserBean;
import brirotia.com.zuluoji.bean.new_version.GoodsBean;
import brirotia.com.zuluoji.utils.McallBack;

import java.util.HashMap;
import java.util.Map;

import unnamed.StringUtils;
import unnamed.UrlConfig;

public class GoodsPre extends BasePresenter<GoodsView> {

    /**
     * Log tag for the parameter dumps and the raw reply logging below.
     */
    private static final String TAG = "GoodsPre";
    /**
     * Loads one good by its gid. Event 88 with non-null data goes to setData; anything else falls
     * into loadError with the server's msg, so the view shows that message as a toast.
     */
    public void getGoodsData(String gid) {
        if (getmView() != null) {
            Map<String, String> data = new HashMap<>();
            data.put("gid", gid);
            getmView().doPost(UrlConfig.goodDetailUrl, data, new McallBack<BaseBean<GoodsBean>>() {
                @Override
                public void loadSuccess(BaseBean<GoodsBean> bean) {
                    if (bean.getEvent() == 88 && bean.getData() != null) {
                        getmView().setData(bean.getData());
                    } else {
                        loadError(bean.getMsg());
                    }
                }

                @Override
                public void loadError(String message) {
                    getmView().showToast(message);
                }
            });
        }
    }

    /**
     * Posts the same gid request as getGoodsData but asks for the raw reply string and only writes
     * it to the log, so the view gets nothing on success.
     */
    public void dd(String gid) {
        if (getmView() != null) {
            Map<String, String> data = new HashMap<>();
            data.put("gid", gid);
            getmView().doPost(UrlConfig.goodDetailUrl, data, new McallBack<String>() {
                @Override
                public void loadSuccess(String result) {
                    Log.i(TAG, "loadSuccess: " + result);
                }

                @Override
                public void loadError(String message) {
                    getmView().showToast(message);
                }
            });
        }
    }

    /**
     * Sends gid to the collect URL. On event 88 the server's msg goes to success_conllect;
     * otherwise that msg is toasted directly.
     */
    public void collection(String gid){
        if (getmView() != null){
            Map<String, String> data = new HashMap<>();
            data.put("gid", gid);
            getmView().doPost(UrlConfig.goodsCollectUrl, data, new McallBack<BaseBean<String>>() {
                @Override
                public void loadSuccess(BaseBean<String> bean) {
                    if (bean != null && bean.getEvent() == 88){
                        getmView().success_conllect(bean.getMsg());
                    }else {
                        getmView().showToast(bean.getMsg());
                    }
                }

                @Override
                public void loadError(String message) {
                   getmView().showToast(message);
                }
            });
        }
    }

    /**
     * Posts the order map to the goods-info URL, logging each key and value first. On event 88 the
     * reply's data string is passed to success_submit.
     */
    public void submitOrder(Map<String, String> data, String type){
        String url = UrlConfig.goodsInfoVersionUrl;
        StringUtils.equals(type, "90");
        if (getmView() != null){
            for (String key:
                    data.keySet()) {
                Log.i(TAG, "key: " + key + " value: " + data.get(key));
            }
            getmView().doPost(url, data, new McallBack<BaseBean<String>>() {
                @Override
                public void loadSuccess(BaseBean<String> bean) {
                    if (bean != null && bean.getEvent() == 88){
                        getmView().success_submit(bean.getData());
                    }else {
                        loadError(bean.getMsg());
                    }
                }

                @Override
                public void loadError(String message) {
                    getmView().showToast(message);
                }
            });
        }
    }

    /**
     * Fetches user info without parameters. A reply with null data is dropped silently, while a
     * failed request shows a toast.
     */
    public void getUser() {
        if (getmView() != null) {
            getmView().doPost(UrlConfig.userInfoUrl, null, new McallBack<BaseBean<UserBean>>() {
                @Override
                public void loadSuccess(BaseBean<UserBean> bean) {
                    if (bean.getData() != null){
                        getmView().getUserBean(bean.getData());
                    }
                }

                @Override
                public void loadError(String message) {
                    getmView().showToast(message);
                }
            });
        }
    }

    /**
     * Same flow as submitOrder, but against the car-insurance URL.
     */
    public void submitInsurance(Map<String, String> data){
        String url = UrlConfig.carInsuranceUrl;
        if (getmView() != null){
            for (String key:
                    data.keySet()) {
                Log.i(TAG, "key: " + key + " value: " + data.get(key));
            }
            getmView().doPost(url, data, new McallBack<BaseBean<String>>() {
                @Override
                public void loadSuccess(BaseBean<String> bean) {
                    if (bean != null && bean.getEvent() == 88){
                        getmView().success_submit(bean.getData());
                    }else {
                        loadError(bean.getMsg());
                    }
                }

                @Override
                public void loadError(String message) {
                    getmView().showToast(message);
                }
            });
        }
    }
}
