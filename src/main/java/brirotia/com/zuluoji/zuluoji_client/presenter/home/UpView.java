/*
 * The view that receives update info from UpPre.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.home;

import brirotia.com.zuluoji.base.BaseView;
import brirotia.com.zuluoji.bean.UpDataBean;

public interface UpView extends BaseView<UpDataBean>{
}
