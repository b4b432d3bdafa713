package brirotia.com.zuluoji.zuluoji_client.presenter.mine;

import brirotia.com.zuluoji.base.BasePresenter;

/**
 * 支付结果页只显示启动时带来的结果，不请求数据
 */
public class PayResultPre extends BasePresenter<PayResultView> {
}
