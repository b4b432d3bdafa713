/*
 * Starts an Alipay payment on a new thread and reports the outcome to a listener. The result map
 * from payV2 is wrapped in a PayResult and passed to the listener on that same background thread,
 * so UI work in the listener must be posted to the main thread.
 */
package brirotia.com.zuluoji.utils;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class PayUtil {
    public static void pay(final Activity context, final String data, final OnPayResultListener listener) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(context);
                // The result map comes back on this background thread, not on the caller's thread.
                Map<String,String> result = alipay.payV2(data, true);

                PayResult payResult = new PayResult(result);
                listener.result(payResult);
            }
        };
        // 在子线程中发起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }



    /**
     * Implementations receive the wrapped result off the main thread.
     */
    public interface OnPayResultListener {
        void result(PayResult payResult);
    }

}
