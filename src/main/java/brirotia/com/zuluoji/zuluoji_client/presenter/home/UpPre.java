/*
 * Groups background calls. getUpData fetches update info for the view, while putCount, putBm and
 * test only send data and at most log the reply. Errors are never shown to the user: putCount logs
 * them, and the other methods drop them. getUpData, putCount and putBm send nothing when
 * getmView() returns null.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.home;

import android.util.Log;

import brirotia.com.zuluoji.base.BaseBean;
import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.bean.SmBean;
import brirotia.com.zuluoji.bean.UpDataBean;
import brirotia.com.zuluoji.utils.McallBack;

import java.util.HashMap;
import java.util.Map;

import unnamed.DebugLog;
import unnamed.UrlConfig;

public class UpPre extends BasePresenter<UpView> {

    private static final String TAG = "UpPre";
    
    /**
     * Logs the reported version and passes the data to setData only when it is non-null. A null
     * payload or a failed request leaves the view untouched.
     */
    public void getUpData(){
        if (getmView() != null){
            getmView().doPost(UrlConfig.updateUrl, null, new McallBack<BaseBean<UpDataBean>>() {
                @Override
                public void loadSuccess(BaseBean<UpDataBean> bean) {
                    if (bean.getData() != null){
                        Log.i(TAG, "loadSuccess: " + bean.getData().getVersion());
                        getmView().setData(bean.getData());
                    }
                }

                @Override
                public void loadError(String message) {

                }
            });
        }
    }

    /**
     * Sends a fixed client value to the volume URL; the reply is only written to the debug log.
     */
    public void putCount(){
        if (getmView() != null){
            Map<String, String> data = new HashMap<>();
            data.put("client", "4");
            getmView().doPost(UrlConfig.volumeUrl, data, new McallBack<BaseBean<String>>() {
                @Override
                public void loadSuccess(BaseBean<String> bean) {
                    DebugLog.d(TAG, "loadSuccess: " + bean);
                }

                @Override
                public void loadError(String message) {
                    DebugLog.d(TAG, "loadError: " + message);
                }
            });
        }
    }

    /**
     * Sends the given alias to the aliases URL. The reply is parsed as SmBean rather than a
     * BaseBean wrapper and is only logged.
     */
    public void putBm(String alias){
        if (getmView() != null){
            Map<String, String> map = new HashMap<>();
            map.put("alias", alias);
            getmView().doPost(UrlConfig.aliasesUrl, map, new McallBack<SmBean>() {
                @Override
                public void loadSuccess(SmBean bean) {
                    DebugLog.d(TAG, "bm: " + bean);
                }

                @Override
                public void loadError(String message) {

                }
            });
        }
    }

    /**
     * Posts with no parameters to a path under baseUrl and ignores both outcomes.
     */
    public void test() {
        getmView().doPost(UrlConfig.baseUrl + "Api/xanu/xanua", null, new McallBack<String>() {
            @Override
            public void loadSuccess(String result) {
            }

            @Override
            public void loadError(String message) {
            }
        });
    }
}
