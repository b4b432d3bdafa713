/*
 * Posts an order cancellation and, on event 88, passes the server's text to setData. Any other
 * event goes through loadError to the same toast as a transport error.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.mine;

import brirotia.com.zuluoji.base.BaseBean;
import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.utils.McallBack;

import java.util.Map;

import unnamed.UrlConfig;

public class CancelPre extends BasePresenter<CancelView> {

    //取消订单 {did, de_title, de_content}
    public void putCancelData(Map<String, String> map) {
        if (getmView() == null) {
            return;
        }
        getmView().doPost(UrlConfig.cancelOrderUrl, map, new McallBack<BaseBean<String>>() {
            @Override
            public void loadSuccess(BaseBean<String> bean) {
                if (bean.getEvent() == 88) {
                    // The data field is used first and the message is the fallback, so setData
                    // gets the message when the data is missing.
                    getmView().setData(bean.getData() != null ? bean.getData() : bean.getMsg());
                } else {
                    loadError(bean.getMsg());
                }
            }

            @Override
            public void loadError(String msg) {
                getmView().showToast(msg);
            }
        });
    }
}
