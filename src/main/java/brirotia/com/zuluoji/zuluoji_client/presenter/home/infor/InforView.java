/*
 * View contract for the message screen; its data type is the list of InforBean entries the
 * presenter fetched.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.home.infor;

import brirotia.com.zuluoji.base.BaseView;
import brirotia.com.zuluoji.bean.InforBean;

import java.util.List;

public interface InforView extends BaseView<List<InforBean>> {
}
