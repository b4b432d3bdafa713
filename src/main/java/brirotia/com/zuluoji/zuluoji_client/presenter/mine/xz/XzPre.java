/*
 * Sends the renewal requests for one record identified by did: one call loads renewal details into
 * the view, the other submits a form the caller builds and reports whether it was accepted. Both
 * return at once when no view is attached. Both send each failure through the callback's
 * loadError, which shows a toast.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.mine.xz;

import brirotia.com.zuluoji.base.BaseBean;
import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.bean.XzBean;
import brirotia.com.zuluoji.utils.McallBack;

import java.util.HashMap;
import java.util.Map;

import unnamed.UrlConfig;

public class XzPre extends BasePresenter<XzView> {

    //获取续租信息
    public void getXzinfo(String did) {
        if (getmView() == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("did", did);
        // A non-null data payload goes to setData. A null payload becomes a local error with a
        // fixed message.
        getmView().doPost(UrlConfig.listSaleUrl, map, new McallBack<BaseBean<XzBean>>() {
            @Override
            public void loadSuccess(BaseBean<XzBean> bean) {
                if(bean.getData()!=null){
                    getmView().setData(bean.getData());
                }else{
                    loadError("获取数据失败");
                }
            }

            @Override
            public void loadError(String msg) {
                getmView().showToast(msg);
            }
        });
    }

    //提交续租信息
    public void putXz(Map<String, String> map) {
        if (getmView() == null) {
            return;
        }

        // The map is posted as given. Only an event of 88 calls putXzSuccess; a null bean or any
        // other event shows a fixed message.
        getmView().doPost(UrlConfig.checkReletUrl, map, new McallBack<BaseBean<String>>() {
            @Override
            public void loadSuccess(BaseBean<String> bean) {
                if(bean!=null&&bean.getEvent()==88){
                    getmView().putXzSuccess();
                }else{
                    loadError( "提交续租请求失败");
                }
            }

            @Override
            public void loadError(String msg) {
                getmView().showToast(msg);
            }
        });
    }
}
