/*
 * The view side of payment password setup, driven by MimaPre.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.mine;

import brirotia.com.zuluoji.base.BaseView;

/**
 * setData 收到设置成功的提示；codeSent 在验证码发出后
 */
public interface MimaView extends BaseView<String> {
    void codeSent();
}
