// Stand-in for Tencent MTA's StatService, seen here under its obfuscated name wb (a =
// startStatService). There is no analytics server: starting only checks the arguments as the SDK
// does and keeps the app key.
package unnamed;

import android.content.Context;

public class wb {
    private static String appKey;

    public static void a(Context context, String appKey, String requiredVersion) throws vo {
        if (context == null || appKey == null || appKey.isEmpty()) {
            throw new vo("MTA start failed: no context or app key");
        }
        wb.appKey = appKey;
    }
}
