/*
 * View for ShDetailsPre. It adds nothing to a BaseView typed on ShDetailsBean.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.mine.sh;

import brirotia.com.zuluoji.base.BaseView;
import brirotia.com.zuluoji.bean.ShDetailsBean;

public interface ShDetailsView extends BaseView<ShDetailsBean>{
}
