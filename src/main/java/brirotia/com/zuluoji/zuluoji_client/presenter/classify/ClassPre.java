/*
 * Presenter for the classify screen that sends four POST requests through the attached ClassView
 * and routes each parsed response to a matching view callback. Each method first checks
 * getmView(), so nothing is sent once no view is attached, and the view's doPost hands the typed
 * result to an McallBack. Missing data becomes a direct call to that callback's own loadError.
 * Failures and missing data therefore both end in a toast prefixed with the method name.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.classify;

import brirotia.com.zuluoji.base.BaseBean;
import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.bean.AllClassGood;
import brirotia.com.zuluoji.bean.ClassGood;
import brirotia.com.zuluoji.bean.ClassListBean;
import brirotia.com.zuluoji.bean.TwoClassGood;
import brirotia.com.zuluoji.utils.McallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.UrlConfig;

public class ClassPre extends BasePresenter<ClassView> {

    public ClassPre() {
    }

    public void getListData() {
        if (getmView() != null) {
            getmView().doPost(UrlConfig.typeUrl, null, new McallBack<BaseBean<List<ClassListBean>>>() {
                @Override
                public void loadSuccess(BaseBean<List<ClassListBean>> bean) {
                    // Only a non-empty list reaches setData. An empty list is treated like a
                    // failure, so the view never has to handle zero items.
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        getmView().setData(bean.getData());
                    } else {
                        // Calling loadError directly reuses the network-error path, so the toast
                        // reads "getListData: " followed by this fixed message.
                        loadError("暂无数据");
                    }
                }

                @Override
                public void loadError(String msg) {
                    getmView().showToast("getListData: " + msg);
                }
            });
        }

    }

    /**
     * The id is sent as the single form field "id". The map is built even when no view is
     * attached, and is then simply discarded.
     */
    public void getGoodData(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        if (getmView() != null) {
            getmView().doPost(UrlConfig.classGoodsUrl, map, new McallBack<BaseBean<List<ClassGood>>>() {
                @Override
                public void loadSuccess(BaseBean<List<ClassGood>> bean) {
                    // Unlike getListData, an empty list is passed through to the view here; only a
                    // null list counts as a failure.
                    if (bean.getData() != null) {
                        getmView().getGoodData(bean.getData());
                    } else {
                        loadError("获取商品信息失败");
                    }
                }

                @Override
                public void loadError(String msg) {
                    getmView().showToast("getGoodData: " + msg);
                }
            });
        }
    }

    /**
     * Unlike the other calls, the whole AllClassGood response goes to the view, not just its data,
     * and no parameters are posted.
     */
    public void getAllGoodData() {

        if (getmView() != null) {
            getmView().doPost(UrlConfig.typeListUrl, null, new McallBack<AllClassGood>() {

                @Override
                public void loadSuccess(AllClassGood good) {
                    if (good.getData() != null) {
                        getmView().getAllGoodData(good);

                    } else {
                        loadError("获取商品信息失败");
                    }
                }

                @Override
                public void loadError(String msg) {
                    getmView().showToast("getAllGoodData: " + msg);
                }
            });
        }
    }

    /**
     * Same flow as getGoodData, but it posts to typeClassUrl and delivers TwoClassGood items to
     * getTwoGoodData.
     */
    public void getTwoGoodData(String id) {

        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        if (getmView() != null) {
            getmView().doPost(UrlConfig.typeClassUrl, map, new McallBack<BaseBean<List<TwoClassGood>>>() {
                @Override
                public void loadSuccess(BaseBean<List<TwoClassGood>> bean) {
                    if (bean.getData() != null) {
                        getmView().getTwoGoodData(bean.getData());
                    } else {
                        loadError("获取商品信息失败");
                    }
                }

                @Override
                public void loadError(String msg) {
                    getmView().showToast("getTwoGoodData: " + msg);
                }
            });
        }
    }

}
