/*
 * Presenter for phone login with an SMS code. getYzm checks the number, requests a code and keeps
 * the reply in yzmBean. login refuses to run until that reply holds data. It then posts the phone,
 * the stored verify_code and the typed code together with a device id. On success it saves the
 * returned token in the app's preferences before telling the view.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.login;

import android.util.Log;

import brirotia.com.zuluoji.app.App;
import brirotia.com.zuluoji.base.BaseBean;
import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.utils.McallBack;
import brirotia.com.zuluoji.utils.PhoneUitls;
import brirotia.com.zuluoji.zuluoji_client.ui.login.LoginPhoneActivity;

import java.util.HashMap;
import java.util.Map;

import unnamed.StringUtils;
import unnamed.UrlConfig;

public class YamPre extends BasePresenter<LoginPhoneView> {

    private static final String TAG = "YamPre";
    private String number = null;
    private BaseBean<String> yzmBean;

    /**
     * 获取验证码
     */
    public void getYzm(String number) {
        // The number is stored before validation, so login sends the last number entered, even one
        // rejected below.
        this.number = number;

        if (StringUtils.isEmpty(this.number)) {
            getmView().showToast("手机号码未填写");
            return;
        }
        if (!PhoneUitls.isMobileNO(this.number)) {
            getmView().showToast("手机号码错误");
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("phone", number);
        map.put("find", "1");
        if (getmView() != null) {
            getmView().defaultPost(UrlConfig.sendCodeUrl, map, new McallBack<BaseBean<String>>() {
                @Override
                public void loadSuccess(BaseBean<String> bean) {
                    // A failed request does not clear yzmBean, so an earlier successful reply
                    // stays in use for login.
                    if (bean.getEvent() == 88 && bean.getData() != null) {
                        yzmBean = bean;
                        getmView().setData(bean);
                    } else {
                        getmView().showToast(bean.getMsg());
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
     * 登录接口
     */
    public void login(String code,String deviceId) {
        // Needs a prior successful getYzm; without yzmBean data, login is blocked with the same
        // toast as an empty code.
        if (StringUtils.isEmpty(code) || yzmBean == null || StringUtils.isEmpty(yzmBean.getData())) {
            getmView().showToast("验证码为空或是错误的验证码");
            return;
        }
        if (getmView() != null) {
            // The post uses LoginPhoneActivity's doPost overload that takes the device id, so the
            // attached view must be that activity or the cast throws ClassCastException.
            Map<String, String> map = new HashMap<String, String>();
            map.put("phone", number);
            map.put("verify_code", yzmBean.getData());
            map.put("code",code);
            ((LoginPhoneActivity) getmView()).doPost(UrlConfig.loginUrl, deviceId, map, new McallBack<BaseBean<String>>() {
                @Override
                public void loadSuccess(BaseBean<String> bean) {
                    if (bean.getEvent() == 88 && bean.getData() != null) {
                        Log.i(TAG, "loadSuccess");
                        // The token is put under tokenKey and committed before loginSuccess runs,
                        // so it is already stored when the view reacts.
                        App.getInstance().sp.putString(UrlConfig.tokenKey, bean.getData());
                        App.getInstance().sp.commit();
                        getmView().loginSuccess();
                    } else {
                       // A rejected login goes through loadError, so the server message is toasted
                       // like a network error.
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

    public void putHb() {
    }
}
