/*
 * Presenter for the search screen that loads hot terms, searches goods by name and submits an
 * application form, each as a POST through the attached SerachView. Every call is skipped when no
 * view is attached. Results go to dedicated view callbacks rather than to a shared error path.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.classify;

import brirotia.com.zuluoji.base.BaseBean;
import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.bean.ClassGood;
import brirotia.com.zuluoji.utils.McallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.UrlConfig;

public class SerachPre extends BasePresenter<SerachView> {

    public void getHotData() {
        if (getmView() != null) {
            getmView().doPost(UrlConfig.popularUrl, null, new McallBack<BaseBean<List<String>>>() {
                @Override
                public void loadSuccess(BaseBean<List<String>> bean) {
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        getmView().setData(bean.getData());
                    } else {
                        // An empty list and a network error both end in noHotData, so the view
                        // shows the same state whether the request failed or returned nothing.
                        getmView().noHotData();
                    }
                }

                @Override
                public void loadError(String msg) {
                    getmView().noHotData();
                }
            });
        }
    }

    /**
     * The name is sent unchanged as the "name" field, so an empty string still triggers a request.
     */
    public void getSerachGoods(String name) {

        if (getmView() != null) {
            Map<String, String> map = new HashMap<>();
            map.put("name", name);
            getmView().doPost(UrlConfig.searchUrl, map, new McallBack<BaseBean<List<ClassGood>>>() {
                @Override
                public void loadSuccess(BaseBean<List<ClassGood>> bean) {
                    // A null bean, null data or an empty list all map to noGoods, while a
                    // transport failure shows the raw error message instead.
                    if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                        getmView().getSerachGood(bean.getData());
                    } else {
                        getmView().noGoods();
                    }
                }

                @Override
                public void loadError(String msg) {
                    getmView().showToast(msg);
                }
            });
        }

    }

    /**
     * The caller builds the whole form map, and it is posted as is.
     */
    public void putSq(Map<String, String> map) {
        if (getmView() != null) {
            getmView().doPost(UrlConfig.addApplicationUrl, map, new McallBack<BaseBean<String>>() {

                @Override
                public void loadSuccess(BaseBean<String> bean) {
                    // Success is judged by event code 88 alone, not by the data. Any other code
                    // reports a fixed failure message through loadError.
                    if (bean != null && bean.getEvent() == 88) {
                        getmView().putSuccess();
                    } else {
                        loadError("申请设备失败");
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
