/*
 * View contract for LoginZfbPre: gets a ZfbInfo when status is nonzero, or only the user id when
 * it is zero.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.login;

import brirotia.com.zuluoji.base.BaseView;
import brirotia.com.zuluoji.bean.ZfbInfo;

public interface LoginView extends BaseView<String> {
    void getZfbInfo(ZfbInfo data);

    void noBd(String user_id);
}
