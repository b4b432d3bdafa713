package brirotia.com.zuluoji.zuluoji_client.presenter.mine;

import brirotia.com.zuluoji.base.BaseView;

/**
 * setData 收到取消成功的提示文字
 */
public interface CancelView extends BaseView<String> {
}
