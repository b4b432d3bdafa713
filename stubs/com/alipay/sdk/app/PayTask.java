// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app). No Alipay app or server is
// reachable here, so no payment is ever completed: payV2 answers as the SDK does when the user
// leaves the cashier (resultStatus 6001, never 9000).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        return AuthTask.cancelled();
    }
}
