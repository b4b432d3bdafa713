/*
 * Requests one landlord-product detail by id and hands the result to the view: data to setData,
 * and a missing payload or a failed request to showToast.
 */
package unnamed;

import brirotia.com.zuluoji.base.BaseBean;
import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.bean.bzg.BzgDetailsBean;
import brirotia.com.zuluoji.utils.McallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 包租公商品详情：按商品 id 取详情
 */
public class BzgDetailsPresenter extends BasePresenter<BzgDetailsView> {

    public void loadDetails(String id) {
        // With no view attached, no request is sent.
        if (getmView() != null) {
            Map<String, String> map = new HashMap<>();
            map.put("id", id);
            getmView().doPost(UrlConfig.charterDetailUrl, map, new McallBack<BaseBean<BzgDetailsBean>>() {
                @Override
                public void loadSuccess(BaseBean<BzgDetailsBean> bean) {
                    // A reply without data is treated as an error, so the server message is shown
                    // as a toast instead of setData getting null.
                    if (bean.getData() != null) {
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
}
