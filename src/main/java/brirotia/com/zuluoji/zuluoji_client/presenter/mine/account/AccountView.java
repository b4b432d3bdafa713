/*
 * setData receives a string result, and bindingSuccess signals a completed bind.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.mine.account;

import brirotia.com.zuluoji.base.BaseView;

public interface AccountView extends BaseView<String> {

    void bindingSuccess();
}
