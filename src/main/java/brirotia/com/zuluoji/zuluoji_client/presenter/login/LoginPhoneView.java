/*
 * View contract for phone login: supplies the typed code, receives the send-code reply and is told
 * on success.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.login;

import brirotia.com.zuluoji.base.BaseBean;
import brirotia.com.zuluoji.base.BaseView;

public interface LoginPhoneView extends BaseView<BaseBean<String>> {
    String getYzm();

    void loginSuccess();
}
