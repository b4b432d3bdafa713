/*
 * Presenter that loads the user's message list from one of two endpoints and hands it to an
 * InforView. Both methods post with no parameters through the attached view. A non-empty list goes
 * to setData, while a null or empty list takes the same toast path as a network error, so setData
 * only ever receives a list with at least one entry.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.home.infor;

import brirotia.com.zuluoji.base.BaseBean;
import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.bean.InforBean;
import brirotia.com.zuluoji.utils.McallBack;

import java.util.List;

import unnamed.UrlConfig;

public class InforPre extends BasePresenter<InforView> {

    /**
     * 个人消息
     */
    public void getInfoData() {
        // When getmView returns null the request is skipped entirely, and no toast is shown.
        if (getmView()!=null) {
            getmView().doPost(unnamed.UrlConfig.messageUrl, null, new McallBack<BaseBean<List<InforBean>>>() {
                @Override
                public void loadSuccess(BaseBean<List<InforBean>> bean) {
                    if (bean.getData()!=null && bean.getData().size()>0) {
                        getmView().setData(bean.getData());
                    }else {
                        // An empty result is sent through loadError, so the user sees the no-data
                        // text in the same toast as a failed request.
                        loadError("暂无数据");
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
     * 个人消息
     */
    public void getInfoDataToBzg() {
        if (getmView()!=null) {
            // Same flow as getInfoData, posted to the charter message endpoint instead.
            getmView().doPost(UrlConfig.charterMessageUrl, null, new McallBack<BaseBean<List<InforBean>>>() {
                @Override
                public void loadSuccess(BaseBean<List<InforBean>> bean) {
                    if (bean.getData()!=null  && bean.getData().size()>0) {
                        getmView().setData(bean.getData());
                    }else {
                        loadError("暂无数据");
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
