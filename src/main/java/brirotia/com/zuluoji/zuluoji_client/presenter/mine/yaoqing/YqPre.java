/*
 * Loads YqBean data for the attached YqView with a post that carries no parameters.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.mine.yaoqing;

import brirotia.com.zuluoji.base.BaseBean;
import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.bean.YqBean;
import brirotia.com.zuluoji.utils.McallBack;

import unnamed.UrlConfig;

public class YqPre extends BasePresenter<YqView> {
    public void getYqData() {

        if (getmView() == null) {
            return;
        }


        // A non-null bean with event 88 passes its data to setData, even when that data is null.
        // Otherwise loadError toasts a fixed message.
        getmView().doPost(UrlConfig.extensionUrl, null, new McallBack<BaseBean<YqBean>>() {
            @Override
            public void loadSuccess(BaseBean<YqBean> bean) {
                if (bean != null && bean.getEvent() == 88) {
                    getmView().setData(bean.getData());
                } else {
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
