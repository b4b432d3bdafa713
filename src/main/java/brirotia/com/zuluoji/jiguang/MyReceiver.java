/*
 * Handles push broadcasts whose actions and extras use the cn.jpush.android names. Every intent
 * goes through the same steps: the EXTRA JSON is parsed into the instance fields, copied into the
 * app's shared preferences, and announced with an EventBus message of code 20, and only then does
 * the code branch on the action. Custom messages are relayed as a local broadcast while
 * MainActivity is in the foreground. Received notifications of type "3" post EventBus code 11.
 * Opened notifications either navigate inside the running app through openOnNotificationClick,
 * routeByUserIdentity, routeForNonShopUser and openByType, or start StartActivity or
 * LoginActivity. The routing methods read the fields that parseExtras set earlier in the same
 * onReceive call.
 */
package brirotia.com.zuluoji.jiguang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import brirotia.com.zuluoji.app.App;
import brirotia.com.zuluoji.bean.EventMessage;
import brirotia.com.zuluoji.utils.SystemUtils;
import brirotia.com.zuluoji.zuluoji_client.ui.home.HomeWebActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.home.MainActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.home.new_version.GoodsActivity1;
import brirotia.com.zuluoji.zuluoji_client.ui.login.LoginActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.orderlist.OrderDetails;
import brirotia.com.zuluoji.zuluoji_client.ui.start.StartActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;
import unnamed.DebugLog;
import unnamed.StringUtils;
import unnamed.UrlConfig;

public class MyReceiver extends BroadcastReceiver {

    private static final String TAG = "JIGUANG-Example";

    /**
     * Copied from MainActivity.isForeground only when a notification is opened; the other branches
     * read that static directly.
     */
    boolean foreground = false;
    /**
     * These fields are set only by parseExtras, and optString stores "" for keys that are absent.
     * When a push has no extras, the fields keep whatever they held before, which is null on a new
     * instance.
     */
    String url;
    String did;
    String gid;
    String type;
    String userIdentity;

    @Override
    public void onReceive(Context context, Intent intent) {

        // Any exception is swallowed, including the one printBundle throws when getExtras returns
        // null.
        try {
            Bundle bundle = intent.getExtras();
            DebugLog.debug(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
            // The extras are parsed before branching so that the type check and the routing below
            // see this push's values rather than earlier ones.
            String extras = bundle.getString("cn.jpush.android.EXTRA");
            if (!StringUtils.isEmpty(extras)) {
                parseExtras(extras);
            }
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                DebugLog.debug(TAG, "[MyReceiver] 接收Registration Id : " + regId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                DebugLog.error("MyReceiver", "onReceive: " + bundle.getString("cn.jpush.android.ALERT"));
                DebugLog.debug(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                broadcastMessage(context, bundle);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                // Writing the constant first keeps this check null-safe, because type stays null
                // when no extras were parsed.
                if("3".equals(type)){
                    EventMessage eventMessage = new EventMessage();
                    eventMessage.setMessCode(11);
                    EventBus.getDefault().post(eventMessage);
                }
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                if (!StringUtils.isEmpty(extras)) {
                    // An empty token is treated as a guest. It decides between identity routing
                    // and the login screen.
                    String token = App.getInstance().sp.getString(UrlConfig.tokenKey);
                    foreground = MainActivity.isForeground;
                    boolean appIsAlive = SystemUtils.isAppAlive(context, "brirotia.com.zuluoji");
                    // Direct routing needs both conditions: the package process is alive and
                    // MainActivity reports that it is in the foreground. In every other case a
                    // launch screen is opened with "ts" set to true.
                    if (appIsAlive && foreground) {//应用已经启动，在前台
                        openOnNotificationClick(context, bundle, token);
                    } else {
                        if(!StringUtils.isEmpty(token)){
                            // The "isdl" flag is stored only on the logged-in path, before
                            // StartActivity is opened.
                            App.getInstance().sp.putBoolean("isdl",true);
                            Intent mIntent = new Intent(context, StartActivity.class);
                            mIntent.putExtra("ts", true);
                            // NEW_TASK is required because a receiver's context is not an
                            // Activity.
                            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(mIntent);
                        }else {
                            Intent mIntent = new Intent(context, LoginActivity.class);
                            mIntent.putExtra("ts", true);
                            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(mIntent);
                        }
                    }
                }
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                DebugLog.debug(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                DebugLog.warn(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                DebugLog.debug(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {

        }
    }

    /**
     * 点击通知后动作
     * @param context
     * @param bundle
     * @param token
     */
    private void openOnNotificationClick(Context context, Bundle bundle,String token) {
        // A guest is sent to LoginActivity with the whole push bundle copied in as extras, so that
        // screen can read the push data.
        if(!StringUtils.isEmpty(token)){//非游客身份
            routeByUserIdentity(context);
        }else {//游客身份
            Intent mIntent = new Intent(context,LoginActivity.class);
            mIntent.putExtras(bundle);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mIntent);
        }
    }

    /**
     * If the push names a user_identity, routing happens only when it equals the locally stored
     * "user_sf". A mismatch opens nothing at all. If the push has no identity, MainActivity opens.
     */
    private void routeByUserIdentity(Context context) {
        String user_sf =  App.getInstance().sp.getString("user_sf");
        if(!StringUtils.isEmpty(userIdentity)){
            if(user_sf.equals(userIdentity)){//消息身份与本地身份一致时
                routeForNonShopUser(context);
            }
        }else {
            openMainActivity(context);
        }
    }

    private void routeForNonShopUser(Context context) {
        // Identity "2" leads to no navigation. Any other identity that matched goes on to
        // openByType.
        if(!userIdentity.equals("2")){
             openByType(context);
        }
    }
    private void openMainActivity(Context context) {
        Intent mainActivityIntent = new Intent(context,
                MainActivity.class);
        // CLEAR_TOP clears any activities stacked above an existing MainActivity instead of adding
        // another copy on top of them.
        mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mainActivityIntent);
    }
    /**
     * 类型跳转
     * @param context
     */
    private void openByType(Context context) {
        // Types are matched as strings. For example, type "1" with gid "57" opens GoodsActivity1
        // with the extra did="57". Type "2" opens HomeWebActivity with url. Any other non-empty
        // type, such as "3", opens OrderDetails with did. An empty type opens MainActivity.
        if(!StringUtils.isEmpty(type)){
            if(type.equals("1")){
                Intent jump = new Intent(context, GoodsActivity1.class);
                // The goods id is passed under the key "did", which is the key GoodsActivity1
                // receives it under.
                jump.putExtra("did", gid);
                jump.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(jump);
            }else if(type.equals("2")){
                Intent jump = new Intent(context, HomeWebActivity.class);
                jump.putExtra("url", url);
                jump.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(jump);
            }else {
                Intent jump = new Intent(context, OrderDetails.class);
                jump.putExtra("did", did);
                jump.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(jump);
            }
        }else {
            openMainActivity(context);
        }
    }

    private void parseExtras(String extras) {
        try {
            // If the JSON is invalid, the constructor throws. The catch below then only logs, so
            // the fields keep their earlier values, nothing is written to preferences, and no
            // event is posted.
            JSONObject extrasJson = new JSONObject(extras);
            url= extrasJson.optString("url");
            did = extrasJson.optString("did");
            gid = extrasJson.optString("gid");
            type = extrasJson.optString("type");
            userIdentity = extrasJson.optString("user_identity");
            // The values are copied to preferences under "ts_" keys so they can be read after this
            // receiver returns. Readers must use each key exactly as it is spelled here.
            App.getInstance().sp.putString("ts_url",url);
            App.getInstance().sp.putString("ts_did",did);
            App.getInstance().sp.putString("ts_gid",gid);
            App.getInstance().sp.putString("ts_ype",type);
            App.getInstance().sp.putString("ts_user_identity",userIdentity);
            EventMessage eventMessage = new EventMessage();
            // Code 20 is posted only after all five preference writes have finished.
            eventMessage.setMessCode(20);
            EventBus.getDefault().post(eventMessage);
        } catch (Exception e) {
            DebugLog.error(TAG, "Unexpected: extras is not a valid json", e);
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds a log string with one line per bundle key. The notification id and the connection
        // flag are read with the typed getters int and boolean. EXTRA is expanded into one line
        // per JSON key, for example {"type":"1"} gives "key:cn.jpush.android.EXTRA, value: [type -
        // 1]". An empty EXTRA is skipped, and invalid JSON is logged while the loop goes on.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    DebugLog.info(TAG, "This message has no Extra data");
                    continue;
                }
                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    DebugLog.error(TAG, "Get message extra JSON error!");
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    private void broadcastMessage(Context context, Bundle bundle) {
        // When MainActivity is not in the foreground, the custom message is not relayed anywhere.
        if (MainActivity.isForeground) {
            String message = bundle.getString("cn.jpush.android.MESSAGE");
            String extras = bundle.getString("cn.jpush.android.EXTRA");
            Intent msgIntent = new Intent("brirotia.com.zuluoji.MESSAGE_RECEIVED_ACTION");
            msgIntent.putExtra("message", message);
            if (!StringUtils.isEmpty(extras)) {
                try {
                    JSONObject extraJson = new JSONObject(extras);
                    // The extras are attached only when they parse as JSON with at least one key.
                    // Both "{}" and invalid JSON send the message text alone.
                    if (extraJson.length() > 0) {
                        msgIntent.putExtra("extras", extras);
                    }
                } catch (JSONException e) {

                }
            }
            // LocalBroadcastManager delivers the broadcast only to receivers registered in this
            // app's process.
            LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
        }
    }


}
