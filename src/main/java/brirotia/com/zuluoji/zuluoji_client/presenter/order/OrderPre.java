/*
 * Fetches the order list and confirms receipt of a single order, reporting to an attached
 * OrderView. Each request is skipped when no view is attached. Every failure reaches the user as a
 * toast through loadError.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.order;

import brirotia.com.zuluoji.base.BaseBean;
import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.bean.SmBean;
import brirotia.com.zuluoji.bean.new_version.OrderBean;
import brirotia.com.zuluoji.utils.McallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.UrlConfig;

public class OrderPre extends BasePresenter<OrderView> {


    //获取订单
    public void getOrder() {
        if (getmView() == null) {
            return;
        }
        // Event 88 with at least one order calls setData, and event 88 with a null or empty list
        // calls noData instead. Any other event toasts the server's own message.
        getmView().doPost(UrlConfig.orderVersionListUrl, null, new McallBack<BaseBean<List<OrderBean.DataBean>>>() {
            @Override
            public void loadSuccess(BaseBean<List<OrderBean.DataBean>> bean) {
                if (bean.getEvent() == 88) {
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        getmView().setData(bean.getData());
                    } else {
                        getmView().noData();
                    }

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


    //确认收货
    public void qrsh(String did) {
        if (getmView() == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("did", did);
        // Only a null bean or an event other than 88 produces feedback, which is a fixed toast. A
        // confirmation with event 88 calls nothing on the view.
        getmView().doPost(UrlConfig.receiptUrl, map, new McallBack<SmBean>() {
            @Override
            public void loadSuccess(SmBean bean) {
                if (bean == null || bean.getEvent() != 88) {
                    loadError("提交请求失败");
                }
            }

            @Override
            public void loadError(String msg) {
                getmView().showToast(msg);
            }
        });
    }
}
