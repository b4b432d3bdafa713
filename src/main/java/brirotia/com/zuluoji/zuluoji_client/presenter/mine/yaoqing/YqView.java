/*
 * View contract for YqBean data that adds nothing to BaseView.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.mine.yaoqing;

import brirotia.com.zuluoji.base.BaseView;
import brirotia.com.zuluoji.bean.YqBean;

public interface YqView extends BaseView<YqBean> {
}
