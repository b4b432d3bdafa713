/*
 * Sets the payment password in two steps: getCode asks the server to text a code to the phone and
 * reports codeSent, then setMima posts the password with that code. Both skip the request when no
 * view is attached, and any non-88 event goes through loadError to showToast.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.mine;

import brirotia.com.zuluoji.base.BaseBean;
import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.utils.McallBack;

import java.util.HashMap;
import java.util.Map;

import unnamed.UrlConfig;

/**
 * 设置支付密码：先发短信验证码，再带验证码提交密码
 */
public class MimaPre extends BasePresenter<MimaView> {

    public void getCode(String phone) {
        if (getmView() != null) {
            Map<String, String> map = new HashMap<>();
            map.put("phone", phone);
            // "find" is always sent as "1" with the phone number.
            map.put("find", "1");
            // Sent with defaultPost; every other request here uses doPost.
            getmView().defaultPost(UrlConfig.sendCodeUrl, map, new McallBack<BaseBean<String>>() {
                @Override
                public void loadSuccess(BaseBean<String> bean) {
                    if (bean.getEvent() == 88) {
                        getmView().codeSent();
                    } else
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
     * event 88 时把服务器的提示交给 setData，否则提示交给 showToast
     */
    public void setMima(String pass, String code) {
        if (getmView() != null) {
            Map<String, String> map = new HashMap<>();
            map.put("pass", pass);
            map.put("code", code);
            getmView().doPost(UrlConfig.payPasswordUrl, map, new McallBack<BaseBean<String>>() {
                @Override
                public void loadSuccess(BaseBean<String> bean) {
                    if (bean.getEvent() == 88) {
                        getmView().setData(bean.getMsg());
                    } else
                        loadError(bean.getMsg());
                }

                @Override
                public void loadError(String msg) {
                    getmView().showToast(msg);
                }
            });
        }
    }
}
