/*
 * Narrows BaseView so that setData takes one XyzjBean and adds nothing else.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.mine;

import brirotia.com.zuluoji.base.BaseView;
import brirotia.com.zuluoji.bean.XyzjBean;

public interface XyView extends BaseView<XyzjBean> {
}
