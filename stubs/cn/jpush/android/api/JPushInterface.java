// Stand-in for the JPush client (cn.jpush.android.api.JPushInterface). There is no push server:
// the registration id is made once per install and kept in the app's preferences, the alias is
// kept there too, and each operation's result is broadcast to the app's
// JPushMessageReceiver (action cn.jpush.android.intent.RECEIVE_MESSAGE) as the real client does.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_OPERATION = "cn.jpush.android.OPERATION";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final int OPERATION_TAG = 1;
    public static final int OPERATION_CHECK_TAG = 2;
    public static final int OPERATION_ALIAS = 3;
    public static final int OPERATION_MOBILE_NUMBER = 4;

    public static String getRegistrationID(Context context) {
        SharedPreferences sp = prefs(context);
        String id = sp.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("registration_id", id).apply();
        }
        return id;
    }

    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString("alias", alias).apply();
        JPushMessage message = message(sequence);
        message.alias = alias;
        send(context, OPERATION_ALIAS, message);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }

    private static JPushMessage message(int sequence) {
        JPushMessage message = new JPushMessage();
        message.sequence = sequence;
        return message;
    }

    private static void send(Context context, int operation, JPushMessage message) {
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE)
                .setPackage(context.getPackageName())
                .addCategory(context.getPackageName())
                .putExtra(EXTRA_OPERATION, operation)
                .putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }
}
