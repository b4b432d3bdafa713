/*
 * Presenter for binding a phone number, with state shared across calls. getYzm validates the
 * number, stores it and requests a code; a successful reply is kept in verify_code and passed to
 * the view. checkPhone then reads the code the user typed and posts it with the stored number and
 * verify_code. Until getYzm has been called and has succeeded, those fields are still null. merge
 * is independent and posts the user id and phone it is given.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.login;

import brirotia.com.zuluoji.base.BaseBean;
import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.bean.CheckBean;
import brirotia.com.zuluoji.bean.MergeBean;
import brirotia.com.zuluoji.utils.McallBack;
import brirotia.com.zuluoji.utils.PhoneUitls;

import java.util.HashMap;
import java.util.Map;

import unnamed.StringUtils;
import unnamed.UrlConfig;

public class BdPre extends BasePresenter<BdView> {

    private String number = null;
    private BaseBean<String> yzmBean;
    //验证验证码
    private String verify_code = null;

    /**
     * 获取验证码
     */
    public void getYzm(String number) {
        // The number is stored before validation, so checkPhone sends the last number entered,
        // even one rejected below.
        this.number = number;

        // Emptiness is checked first and format second, so an empty field shows the missing-number
        // toast rather than the wrong-number one.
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
                    // Only event 88 with non-null data counts as a sent code; any other reply
                    // toasts the server message and leaves verify_code unchanged.
                    if (bean.getEvent() == 88 && bean.getData() != null) {
                        yzmBean = bean;
                        verify_code = bean.getData();
                        getmView().setData(bean.getData());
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
     * 校验手机验证码
     */
    public void checkPhone(String user_id) {
        // The typed code is read from the view, while phone and verify_code come from fields set
        // by getYzm.
        String yzm = getmView().getYzm();
        if (StringUtils.isEmpty(yzm)) {
            getmView().showToast("验证码为空");
            return;
        }

        if (getmView() != null) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("phone", number);
            map.put("user_id",user_id);
            map.put("code", yzm);
            map.put("verify_code", verify_code);
            getmView().doPost(UrlConfig.checkPhoneUrl, map, new McallBack<BaseBean<CheckBean>>() {
                @Override
                public void loadSuccess(BaseBean<CheckBean> bean) {
                    // The view receives the whole bean, not only its data, and only when data is
                    // present.
                    if (bean.getData() != null) {
                        getmView().checkPhone(bean);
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
     * 合并手机号
     */
    public void merge(String user_id, String phone) {
        // The phone comes from the argument, not from the number stored by getYzm.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("phone", phone);
        if (getmView() != null) {
            getmView().doPost(UrlConfig.mergeUrl, map, new McallBack<BaseBean<MergeBean>>() {
                @Override
                public void loadSuccess(final BaseBean<MergeBean> bean) {
                  // Both data and event 88 are required; any other reply shows a fixed failure
                  // text instead of the server message.
                  if (bean.getData()!=null && bean.getEvent()==88) {
                      getmView().merge(bean.getData());
                  }else {
                      loadError("合并手机号失败");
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
