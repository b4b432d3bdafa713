/*
 * View contract for renewal details plus a callback for successful submission.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.mine.xz;

import brirotia.com.zuluoji.base.BaseView;
import brirotia.com.zuluoji.bean.XzBean;

public interface XzView extends BaseView<XzBean> {

    void putXzSuccess();
}
