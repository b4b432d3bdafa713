/*
 * View for the order list; noData is called when the server returns no orders.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.order;

import brirotia.com.zuluoji.base.BaseView;
import brirotia.com.zuluoji.bean.new_version.OrderBean;

import java.util.List;

public interface OrderView extends BaseView<List<OrderBean.DataBean>> {
    void noData();
}
