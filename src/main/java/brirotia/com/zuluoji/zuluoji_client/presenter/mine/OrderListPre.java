/*
 * Requests the user's order list filtered by a type code and confirms receipt of one order. Each
 * call posts a single key through the view's doPost and routes the reply back to OrderListView.
 * Event 88 counts as success. Any other event, or a list reply with null data, goes to loadError,
 * so the server message is shown as a toast.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.mine;

import brirotia.com.zuluoji.base.BaseBean;
import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.bean.OrderListBean;
import brirotia.com.zuluoji.utils.McallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.UrlConfig;

public class OrderListPre extends BasePresenter<OrderListView> {

    //订单列表，type: 3全部 0待审核 8待授权 2待处理 5租赁中 4已结束
    public void getData(String type) {
        // With no attached view there is nothing to post through or report to, so the call is
        // dropped before a request is built.
        if (getmView() == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        getmView().doPost(UrlConfig.orderListUrl, map, new McallBack<BaseBean<List<OrderListBean>>>() {
            @Override
            public void loadSuccess(BaseBean<List<OrderListBean>> bean) {
                // 空列表时服务器回 "暂无数据"，由界面显示空视图
                if (bean.getEvent() == 88 && bean.getData() != null) {
                    getmView().setData(bean.getData());
                } else {
                    // Server-side failures reuse the transport error path, so both end in the same
                    // toast.
                    loadError(bean.getMsg());
                }
            }

            @Override
            public void loadError(String msg) {
                getmView().showToast(msg);
            }
        });
    }

    //确认收货
    public void qrsh(String did) {
        if (getmView() == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("did", did);
        getmView().doPost(UrlConfig.receiptUrl, map, new McallBack<BaseBean<String>>() {
            @Override
            public void loadSuccess(BaseBean<String> bean) {
                // Only event 88 is success; the reply's data is not read here.
                if (bean.getEvent() == 88) {
                    getmView().QrshSuccess();
                } else {
                    loadError(bean.getMsg());
                }
            }

            @Override
            public void loadError(String msg) {
                getmView().showToast(msg);
            }
        });
    }
}
