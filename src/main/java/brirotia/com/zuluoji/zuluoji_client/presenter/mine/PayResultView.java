package brirotia.com.zuluoji.zuluoji_client.presenter.mine;

import brirotia.com.zuluoji.base.BaseView;

/**
 * 支付结果
 */
public interface PayResultView extends BaseView<String> {
}
