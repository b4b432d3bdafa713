/*
 * Presenter for the order details screen: it loads an order, confirms receipt, cancels a bargain
 * order, and runs the zhiMaInit verification and the deposit authorization, each as one form post
 * through the attached view. Every method returns without sending when no view is attached, and
 * one() builds the single-key map each request starts from. Transport errors always end in
 * showToast. Rejected replies go to showToast for the first three actions and to getState for the
 * verification and authorization ones.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.mine;

import brirotia.com.zuluoji.base.BaseBean;
import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.bean.OrderDetailsBean;
import brirotia.com.zuluoji.utils.McallBack;

import java.util.HashMap;
import java.util.Map;

import unnamed.UrlConfig;

public class OrderDetailsPre extends BasePresenter<OrderDetailsView> {

    //订单详情
    public void getDetailsData(String did) {
        if (getmView() == null) {
            return;
        }
        getmView().doPost(UrlConfig.orderDetailsUrl, one("did", did), new McallBack<BaseBean<OrderDetailsBean>>() {
            @Override
            public void loadSuccess(BaseBean<OrderDetailsBean> bean) {
                // A missing order body is treated like a rejected reply and shown as a toast.
                if (bean.getEvent() == 88 && bean.getData() != null) {
                    getmView().setData(bean.getData());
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
        getmView().doPost(UrlConfig.receiptUrl, one("did", did), new McallBack<BaseBean<String>>() {
            @Override
            public void loadSuccess(BaseBean<String> bean) {
                // Only the event matters; the data is ignored, and QrshSuccess takes no arguments.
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

    //取消砍价订单
    public void cancleDd(String bargainId) {
        if (getmView() == null) {
            return;
        }
        // The key here is bargain_id, not did.
        getmView().doPost(UrlConfig.cancelBargainUrl, one("bargain_id", bargainId), new McallBack<BaseBean<String>>() {
            @Override
            public void loadSuccess(BaseBean<String> bean) {
                if (bean.getEvent() == 88) {
                    getmView().cancle();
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

    //芝麻认证 {name, card}
    public void zhiMaInit(Map<String, String> map) {
        if (getmView() == null) {
            return;
        }
        getmView().doPost(UrlConfig.zhimaUrl, map, new McallBack<BaseBean<String>>() {
            @Override
            public void loadSuccess(BaseBean<String> bean) {
                // Unlike OrderPre, event 88 also needs non-null data here, and a rejection reports
                // through getState while a transport error only shows a toast.
                if (bean.getEvent() == 88 && bean.getData() != null) {
                    getmView().zhiMaRz(bean.getData());
                } else {
                    getmView().getState(bean.getMsg());
                }
            }

            @Override
            public void loadError(String msg) {
                getmView().showToast(msg);
            }
        });
    }

    //押金预授权
    public void submitZfb(String did, String tid) {
        if (getmView() == null) {
            return;
        }
        Map<String, String> map = one("did", did);
        // A null tid is left out of the request; OrderPre gets the same effect by stripping null
        // values.
        if (tid != null) {
            map.put("tid", tid);
        }
        getmView().doPost(UrlConfig.authorizeUrl, map, new McallBack<BaseBean<String>>() {
            @Override
            public void loadSuccess(BaseBean<String> bean) {
                // An 88 reply without a data string still goes to getState, not to zfbYsq.
                if (bean.getEvent() == 88 && bean.getData() != null) {
                    getmView().zfbYsq(bean.getData());
                } else {
                    getmView().getState(bean.getMsg());
                }
            }

            @Override
            public void loadError(String msg) {
                getmView().showToast(msg);
            }
        });
    }

    //提交支付宝授权结果
    public void putZfbData(String result, String did) {
        if (getmView() == null) {
            return;
        }
        Map<String, String> map = one("did", did);
        map.put("result", result);
        getmView().doPost(UrlConfig.authorizeNoticeUrl, map, new McallBack<BaseBean<String>>() {
            @Override
            public void loadSuccess(BaseBean<String> bean) {
                // Unlike OrderPre, a failed result report calls getState with the message rather
                // than pugZfbFail, and a transport error only shows a toast.
                if (bean.getEvent() == 88) {
                    getmView().putZfbSuccess();
                } else {
                    getmView().getState(bean.getMsg());
                }
            }

            @Override
            public void loadError(String msg) {
                getmView().showToast(msg);
            }
        });
    }

    private static Map<String, String> one(String key, String value) {
        // A fresh mutable HashMap, so callers can add keys such as tid or result.
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
