/*
 * Fetches the evaluation list for the view. getListData posts the caller's parameter map to the
 * evaluation-list URL and passes the reply to the view only when it holds a non-empty list. Any
 * failure or empty result is shown as a toast. When getmView() returns null, no request is made.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.gooddetails.good_order.evaluate;

import brirotia.com.zuluoji.base.BaseBean;
import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.bean.EvaluateListBean;
import brirotia.com.zuluoji.utils.McallBack;

import java.util.Map;

import unnamed.UrlConfig;

public class EvaluateListPre extends BasePresenter<EvaluateView> {

    public void getListData(Map<String, String> data){
        if (getmView() != null){
            // The caller's map is sent unchanged, so any keys the server expects must already be
            // in it.
            getmView().doPost(UrlConfig.evaluateListUrl, data, new McallBack<BaseBean<EvaluateListBean>>() {
                @Override
                public void loadSuccess(BaseBean<EvaluateListBean> bean) {
                    // Missing data or a missing or empty list goes through loadError, so the view
                    // shows a toast instead of getting setData.
                    if (bean.getData() != null && bean.getData().getList() != null && bean.getData().getList().size() > 0){
                        getmView().setData(bean.getData());
                    }else {
                        loadError("暂无数据");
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
