/*
 * View for Shpre: setData receives an XzBean, and putShSuccess reports an accepted submit.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.mine.sh;

import brirotia.com.zuluoji.base.BaseView;
import brirotia.com.zuluoji.bean.XzBean;

public interface ShView extends BaseView<XzBean>{

    void putShSuccess();
}
