/*
 * getInfo posts a did to evaluateUrl through the view and hands the EvaluateInfoBean to setData.
 * putEvaluate posts an object map to releaseUrl via HttpUtils.Post3 and reports
 * putEvaluateSuccess. Missing data and non-88 replies become toasts, and both calls do nothing
 * without an attached view.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.mine.evaluate;

import brirotia.com.zuluoji.base.BaseBean;
import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.bean.EvaluateInfoBean;
import brirotia.com.zuluoji.bean.SmBean;
import brirotia.com.zuluoji.utils.HttpUtils;
import brirotia.com.zuluoji.utils.McallBack;

import java.util.HashMap;
import java.util.Map;

import unnamed.UrlConfig;

public class EvaluatePre extends BasePresenter<EvaluateView> {
    public void getInfo(String did) {
        if (getmView() != null) {
            Map<String, String> map = new HashMap<>();
            map.put("did", did);
            getmView().doPost(UrlConfig.evaluateUrl, map, new McallBack<BaseBean<EvaluateInfoBean>>() {
                @Override
                public void loadSuccess(BaseBean<EvaluateInfoBean> bean) {
                    if (bean != null && bean.getData() != null)
                        getmView().setData(bean.getData());
                    else
                        loadError("暂无数据");
                }

                @Override
                public void loadError(String msg) {
                    getmView().showToast(msg);
                }
            });
        }
    }

    public void putEvaluate(Map<String, Object> map) {
        if (getmView() != null) {
            // Unlike getInfo, this calls HttpUtils.Post3 directly instead of the view's doPost.
            // Post3 takes a map with Object values and parses the reply into SmBean rather than
            // BaseBean.
            HttpUtils.Post3(true, UrlConfig.releaseUrl, map, new McallBack<SmBean>() {
                @Override
                public void loadSuccess(SmBean bean) {
                    // A null reply or any event other than 88 counts as failure and is shown as
                    // 发布评价失败.
                    if (bean != null && bean.getEvent()==88)
                        getmView().putEvaluateSuccess();
                    else
                        loadError("发布评价失败");
                }

                @Override
                public void loadError(String msg) {
                    getmView().showToast(msg);
                }
            });
        }
    }
}
