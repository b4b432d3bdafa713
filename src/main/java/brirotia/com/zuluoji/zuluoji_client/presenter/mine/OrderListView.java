/*
 * Screen contract for the order list, adding a receipt-confirmed callback.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.mine;

import brirotia.com.zuluoji.base.BaseView;

/**
 * setData 收到 List<OrderListBean>
 */
public interface OrderListView extends BaseView<Object> {
    void QrshSuccess();
}
