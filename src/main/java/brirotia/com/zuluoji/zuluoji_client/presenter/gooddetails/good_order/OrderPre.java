/*
 * Presenter for the order confirmation screen: each public method builds a form map, posts it
 * through the attached view and routes the reply to a matching OrderView callback. No request is
 * sent when no view is attached. Five actions share post(), which picks the success callback by a
 * step number and sends failures to getState, or to pugZfbFail for the authorization result. The
 * data-loading calls each handle their own replies.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.gooddetails.good_order;

import brirotia.com.zuluoji.base.BaseBean;
import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.bean.AddBean;
import brirotia.com.zuluoji.bean.AliPayBean;
import brirotia.com.zuluoji.bean.CouponsBean;
import brirotia.com.zuluoji.utils.McallBack;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import unnamed.UrlConfig;

public class OrderPre extends BasePresenter<OrderView> {

    //收货地址，没有时 noAddress
    public void getAddress() {
        if (getmView() == null) return;
        // No parameters are sent. A non-88 event is also treated as no address, so its message is
        // never shown; only transport errors reach showToast.
        getmView().doPost(UrlConfig.addressUrl, null, new McallBack<BaseBean<AddBean>>() {
            @Override
            public void loadSuccess(BaseBean<AddBean> bean) {
                if (bean.getEvent() == 88 && bean.getData() != null) {
                    getmView().getAddress(bean.getData());
                } else {
                    getmView().noAddress();
                }
            }

            @Override
            public void loadError(String msg) {
                getmView().showToast(msg);
            }
        });
    }

    //订单信息
    public void getOrderData(String did) {
        if (getmView() == null) return;
        getmView().doPost(UrlConfig.orderDataUrl, did(did), new McallBack<BaseBean<AliPayBean>>() {
            @Override
            public void loadSuccess(BaseBean<AliPayBean> bean) {
                if (bean.getEvent() == 88 && bean.getData() != null) {
                    getmView().setData(bean.getData());
                } else {
                    // A non-88 event or missing data is fed into loadError, so both end in the
                    // same toast as a transport error.
                    loadError(bean.getMsg());
                }
            }

            @Override
            public void loadError(String msg) {
                getmView().showToast(msg);
            }
        });
    }

    //服务条款
    public void getFwtk(String did) {
        if (getmView() == null) return;
        getmView().doPost(UrlConfig.fwtkUrl, did(did), new McallBack<BaseBean<String>>() {
            @Override
            public void loadSuccess(BaseBean<String> bean) {
                // The data is passed on even when null, as long as the event is 88.
                if (bean.getEvent() == 88) {
                    getmView().getFwtk(bean.getData());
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

    //可用的优惠券，没有时不显示
    public void getUhj(String classId) {
        if (getmView() == null) return;
        Map<String, String> map = new HashMap<>();
        map.put("class_id", classId);
        getmView().doPost(UrlConfig.ticketUrl, map, new McallBack<BaseBean<CouponsBean>>() {
            @Override
            public void loadSuccess(BaseBean<CouponsBean> bean) {
                // Any other reply is ignored and the coupon area is left untouched; only transport
                // errors show a toast.
                if (bean.getEvent() == 88 && bean.getData() != null) {
                    getmView().getYuj(bean.getData());
                }
            }

            @Override
            public void loadError(String msg) {
                getmView().showToast(msg);
            }
        });
    }

    //芝麻认证：name、card
    public void zhiMaInit(Map<String, String> map) {
        post(UrlConfig.zhimaUrl, map, 0);
    }

    //发起砍价
    public void startKj(String did) {
        post(UrlConfig.startBargainUrl, did(did), 1);
    }

    //押金预授权，mode 0 快递 1 门店自取
    public void submitZfb(String did, String couponId, String storeId, int pickMode, String companyName) {
        // pickMode is always sent; couponId, storeId and companyName are dropped by post() when
        // null.
        Map<String, String> map = did(did);
        map.put("tid", couponId);
        map.put("store_id", storeId);
        map.put("mode", String.valueOf(pickMode));
        map.put("company_name", companyName);
        post(UrlConfig.authorizeUrl, map, 2);
    }

    //车险单授权
    public void submitCarZfb(String did) {
        post(UrlConfig.carAuthorizeUrl, did(did), 3);
    }

    //提交支付宝授权结果
    public void putZfbData(String result, String did) {
        Map<String, String> map = did(did);
        map.put("result", result);
        post(UrlConfig.authorizeNoticeUrl, map, 4);
    }

    /**
     * 88 时按 step 交给 view：0 芝麻地址 1 砍价 2 预授权串 3 车险单 4 授权成功；否则 getState，授权结果为 pugZfbFail
     */
    private void post(String url, Map<String, String> map, final int step) {
        if (getmView() == null) return;
        //没有的优惠券、门店不发送
        map.values().removeAll(Collections.singleton(null));
        // values().removeAll drops every entry whose value is null, company_name included, and it
        // edits the given map in place, so a caller's map such as the one passed to zhiMaInit is
        // changed too.
        getmView().doPost(url, map, new McallBack<BaseBean<String>>() {
            @Override
            public void loadSuccess(BaseBean<String> bean) {
                // Example: step 2 with event 88 passes the data string to zfbYsq; any other event
                // becomes loadError with the server's message. Steps 0 to 3 pass the data on
                // without a null check.
                if (bean.getEvent() != 88) {
                    loadError(bean.getMsg());
                } else if (step == 0) {
                    getmView().zhiMaRz(bean.getData());
                } else if (step == 1) {
                    getmView().kj();
                } else if (step == 2) {
                    getmView().zfbYsq(bean.getData());
                } else if (step == 3) {
                    getmView().zfbCarYsq(bean.getData());
                } else {
                    getmView().putZfbSuccess();
                }
            }

            @Override
            public void loadError(String msg) {
                // For step 4, both a rejected reply and a transport error end in pugZfbFail,
                // without the message; other steps show the message through getState.
                if (step == 4) {
                    getmView().pugZfbFail();
                } else {
                    getmView().getState(msg);
                }
            }
        });
    }

    private static Map<String, String> did(String did) {
        // A fresh HashMap on each call, so callers can add more keys.
        Map<String, String> map = new HashMap<>();
        map.put("did", did);
        return map;
    }
}
