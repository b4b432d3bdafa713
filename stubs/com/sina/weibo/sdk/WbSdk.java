// Stand-in for the Weibo SDK entry (com.sina.weibo.sdk.WbSdk). There is no Weibo app or server
// here and the app never signs in or shares through Weibo: install only keeps the app's
// AuthInfo, as the SDK does before any such call.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {
    private static AuthInfo authInfo;

    public static void install(Context context, AuthInfo info) {
        authInfo = info;
    }
}
