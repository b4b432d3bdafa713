/*
 * Presenter for two requests made through the attached view. getDatas loads the ConllectDatas list
 * from collectListUrl, and collection posts a single gid to goodsCollectUrl. Replies are judged by
 * event code 88, and with a view attached every failed reply or load error ends in a toast.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.mine.conllect;

import brirotia.com.zuluoji.base.BaseBean;
import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.bean.ConllectDatas;
import brirotia.com.zuluoji.utils.McallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.UrlConfig;

public class ConllectPre extends BasePresenter<CollectView> {

    public void getDatas() {
        if (getmView() != null) {
            getmView().doPost(UrlConfig.collectListUrl, null, new McallBack<BaseBean<List<ConllectDatas>>>() {
                @Override
                public void loadSuccess(BaseBean<List<ConllectDatas>> bean) {
                    // Only event 88 with a non-empty list reaches setData. An empty list or any
                    // other event shows the server's msg through loadError, so event 88 with zero
                    // entries still produces a toast of that msg.
                    if (bean.getEvent() == 88 && bean.getData() != null && bean.getData().size() > 0)
                        getmView().setData(bean.getData());
                    else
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
     * Posts the gid. On event 88 the server message goes to success_conllect; any other code shows
     * it as a toast, and a reply that parses to null shows 提交请求失败.
     */
    public void collection(String gid) {
        if (getmView() != null) {
            Map<String, String> map = new HashMap<>();
            // The request body carries only gid, with no check, so a null gid goes into the map as
            // it is.
            map.put("gid", gid);
            getmView().doPost(UrlConfig.goodsCollectUrl, map, new McallBack<BaseBean<String>>() {
                @Override
                public void loadSuccess(BaseBean<String> bean) {
                    if (bean != null && bean.getEvent() == 88) {
                        getmView().success_conllect(bean.getMsg());
                    } else
                        getmView().showToast(bean == null ? "提交请求失败" : bean.getMsg());
                }

                @Override
                public void loadError(String msg) {
                    getmView().showToast(msg);
                }
            });
        }
    }
}
