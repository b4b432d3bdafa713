// Stand-in for the Alipay SDK's AuthTask (com.alipay.sdk.app). No Alipay app is reachable here,
// so authV2 answers as the SDK does when the user cancels the authorisation (resultStatus 6001).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        return cancelled();
    }

    /** The SDK's result map for "用户中途取消": resultStatus 6001 with an empty result. */
    static Map<String, String> cancelled() {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
