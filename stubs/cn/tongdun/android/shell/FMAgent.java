// Stand-in for the Tongdun anti-fraud SDK (cn.tongdun.android.shell.FMAgent). No risk service
// is reachable: init only checks its arguments, and onEvent's black box is an opaque id made
// once per install and kept in the app's preferences, so the server can tell devices apart.
package cn.tongdun.android.shell;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import cn.tongdun.android.shell.exception.FMException;

public class FMAgent {
    public static final String ENV_PRODUCTION = "product";

    public static void init(Context context, String env) throws FMException {
        if (context == null || env == null) {
            throw new FMException("init failed: context " + context + ", env " + env);
        }
    }

    public static String onEvent(Context context) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("fmagent", Context.MODE_PRIVATE);
        String blackBox = sp.getString("black_box", null);
        if (blackBox == null) {
            blackBox = UUID.randomUUID().toString();
            sp.edit().putString("black_box", blackBox).apply();
        }
        return blackBox;
    }
}
