/*
 * Two account calls routed through the attached view. getAccountZfb posts to alipayUserUrl with no
 * parameters using defaultPost and forwards the returned string to setData. bindingZfb sends an
 * authorization result map to clientDataUrl and then calls bindingSuccess. Each call does nothing
 * when no view is attached.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.mine.account;

import brirotia.com.zuluoji.base.BaseBean;
import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.utils.McallBack;

import java.util.HashMap;
import java.util.Map;

import unnamed.DebugLog;
import unnamed.UrlConfig;

public class Accountpre extends BasePresenter<AccountView> {

    public void getAccountZfb() {
        if (getmView() != null) {
            getmView().defaultPost(UrlConfig.alipayUserUrl, null, new McallBack<BaseBean<String>>() {
                @Override
                public void loadSuccess(BaseBean<String> bean) {
                    if (bean != null && bean.getData() != null)
                        getmView().setData(bean.getData());
                }

                @Override
                public void loadError(String msg) {
                    getmView().showToast(msg);
                }
            });
        }
    }

    public void bindingZfb(Map<String, String> authResult) {
        if (getmView() != null) {
            Map<String, String> map = new HashMap<>();
            // The whole map is sent as one field, result, which holds the map's toString text
            // rather than separate parameters.
            map.put("result", authResult.toString());
            getmView().doPost(UrlConfig.clientDataUrl, map, new McallBack<BaseBean<String>>() {
                @Override
                public void loadSuccess(BaseBean<String> bean) {
                    DebugLog.d("Accountpre", "loadSuccess: " + bean);
                    // bindingSuccess fires on any reply that reaches loadSuccess, whatever its
                    // event code. Failures produce no message because loadError is empty.
                    getmView().bindingSuccess();
                }

                @Override
                public void loadError(String msg) {
                }
            });
        }
    }
}
