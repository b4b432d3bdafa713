// Stand-in for Tencent MTA's StatService. There is no analytics server: starting only checks the
// arguments as the SDK does and keeps the app key.
package com.tencent.stat;

import android.content.Context;

public class StatService {
    private static String appKey;

    public static void startStatService(Context context, String appKey, String requiredVersion) throws MtaSDkException {
        if (context == null || appKey == null || appKey.isEmpty()) {
            throw new MtaSDkException("MTA start failed: no context or app key");
        }
        StatService.appKey = appKey;
    }
}
