/*
 * Presenter for login through the Alipay endpoints. getInfo posts with no parameters and passes
 * the returned string to setData. setZfbInfo flattens a result map to text and posts it to the
 * token check endpoint. The reply's status then decides the branch: a nonzero status goes to
 * getZfbInfo, zero goes to noBd with the user id, and missing data becomes a toast of the server
 * message.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.login;

import brirotia.com.zuluoji.base.BaseBean;
import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.bean.ZfbInfo;
import brirotia.com.zuluoji.utils.McallBack;

import java.util.HashMap;
import java.util.Map;

public class LoginZfbPre extends BasePresenter<LoginView> {

    public void getInfo() {
        if (getmView()!=null) {
            getmView().defaultPost(unnamed.UrlConfig.alipayUserUrl, null, new McallBack<BaseBean<String>>() {
                @Override
                public void loadSuccess(BaseBean<String> bean) {
                    // A null bean or null data is dropped silently; unlike setZfbInfo, no toast is
                    // shown.
                    if (bean != null && bean.getData()!=null) {
                        getmView().setData(bean.getData());
                    }
                }

                @Override
                public void loadError(String msg) {
                    getmView().showToast(msg);
                }
            });
        }
    }

    public void setZfbInfo(Map<String,String> map) {
        if (getmView()!=null) {
            Map<String,String> params=new HashMap<>();
            // The whole map is sent as its toString text, such as {a=1, b=2} for standard maps,
            // under one result field.
            params.put("result",map.toString());
            getmView().defaultPost(unnamed.UrlConfig.alipayCheckTokenUrl, params, new McallBack<BaseBean<ZfbInfo>>() {
                @Override
                public void loadSuccess(BaseBean<ZfbInfo> bean) {
                    // Non-null data with status zero takes the noBd branch; null data falls to the
                    // last branch.
                    if (bean.getData()!=null && bean.getData().getStatus()!=0) {
                        getmView().getZfbInfo(bean.getData());
                    }else if (bean.getData()!=null && bean.getData().getStatus()==0){
                        getmView().noBd(bean.getData().getUser_id());
                    }else {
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
}
