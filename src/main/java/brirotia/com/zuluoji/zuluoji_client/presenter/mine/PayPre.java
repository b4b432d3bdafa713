/*
 * Drives rent payment for one order. It fetches payment details, then posts Alipay or UnionPay
 * requests and reports each outcome to PayView. Every request carries the order id under "did",
 * from a fresh map built by the did helper. The four payment calls share post, whose step number
 * picks both the success callback and the failure callback for that request. Event 88 marks
 * success.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.mine;

import brirotia.com.zuluoji.base.BaseBean;
import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.bean.PayDetailsBean;
import brirotia.com.zuluoji.utils.McallBack;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import unnamed.UrlConfig;

public class PayPre extends BasePresenter<PayView> {

    //订单支付详情
    public void getDetailsData(String did) {
        if (getmView() == null) return;
        getmView().doPost(UrlConfig.payDetailsUrl, did(did), new McallBack<BaseBean<PayDetailsBean>>() {
            @Override
            public void loadSuccess(BaseBean<PayDetailsBean> bean) {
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

    //支付宝支付首期租金，tid 为优惠券
    public void submitZfb(String did, String tid) {
        Map<String, String> map = did(did);
        map.put("tid", tid);
        // Step 0. A null tid stays in the map until post strips null values, so an order with no
        // coupon is sent without a tid key.
        post(UrlConfig.payRentUrl, map, 0);
    }

    //车险单与普通单走同一支付接口
    public void submitCarZfb(String did, String tid) {
        // Car-insurance orders go through the plain Alipay flow unchanged.
        submitZfb(did, tid);
    }

    //提交支付宝支付结果
    public void putZfbData(String result, String did) {
        Map<String, String> map = did(did);
        map.put("result", result);
        // Step 1 reports to putZfbSuccess or putZfbFailed.
        post(UrlConfig.payRentNoticeUrl, map, 1);
    }

    public void putCarZfbData(String result, String did) {
        putZfbData(result, did);
    }

    //银联支付页
    public void payRentByUnionPay(String did) {
        // Step 2: the reply data is the UnionPay page address handed to chinaPaySuccess.
        post(UrlConfig.unionPayUrl, did(did), 2);
    }

    //银联支付状态
    public void queryChinaPay(String did) {
        // Step 3: the reply data is the status string handed to queryChinaPaySuccess.
        post(UrlConfig.queryChinaPayUrl, did(did), 3);
    }

    /**
     * step：0 支付宝支付串 1 支付结果 2 银联支付页 3 银联状态；88 以外按 step 报失败
     */
    private void post(String url, Map<String, String> map, final int step) {
        // Callers build their map before this check, but with no view attached nothing is sent.
        if (getmView() == null) return;
        //没有优惠券时不发送 tid
        map.values().removeAll(Collections.singleton(null));
        getmView().doPost(url, map, new McallBack<BaseBean<String>>() {
            @Override
            public void loadSuccess(BaseBean<String> bean) {
                // A non-88 event reuses loadError, so the step's own failure callback gets the
                // server message. For example, step 3 with event 0 calls queryChinaPayFailed.
                if (bean.getEvent() != 88) {
                    loadError(bean.getMsg());
                } else if (step == 0) {
                    getmView().zfbYsq(bean.getData());
                } else if (step == 1) {
                    getmView().putZfbSuccess();
                } else if (step == 2) {
                    getmView().chinaPaySuccess(bean.getData());
                } else {
                    getmView().queryChinaPaySuccess(bean.getData());
                }
            }

            @Override
            public void loadError(String msg) {
                // Only step 0 falls back to a plain toast. The other steps have dedicated failure
                // callbacks so the screen can react to each one.
                if (step == 0) {
                    getmView().showToast(msg);
                } else if (step == 1) {
                    getmView().putZfbFailed(msg);
                } else if (step == 2) {
                    getmView().chinaPayFailed(msg);
                } else {
                    getmView().queryChinaPayFailed(msg);
                }
            }
        });
    }

    /**
     * Returns a new mutable HashMap on each call, so callers can add keys such as tid or result
     * without touching another request's map.
     */
    private static Map<String, String> did(String did) {
        Map<String, String> map = new HashMap<>();
        map.put("did", did);
        return map;
    }
}
