/*
 * Sends plain text to a WeChat chat through the open SDK and turns the reply, which arrives as a
 * broadcast carrying a Response, into success, cancel or failure callbacks. Call register() before
 * share() so the app is registered and the receiver is listening, set a listener to get results,
 * and call unregister() when done, since the receiver is registered on the given Context.
 */
package brirotia.com.zuluoji.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.Serializable;

/**
 * 微信文字分享；WXActivity 把微信的回应以广播 action_wx_share_response（"result"）发回，这里交给 OnResponseListener
 */
public class WXShare {

    private static final String APP_ID = "YOUR_WX_APP_ID";
    private static final String ACTION_SHARE_RESPONSE = "action_wx_share_response";

    private final Context context;
    private final IWXAPI api;
    private OnResponseListener listener;

    /**
     * Replies that come with no listener set or no "result" extra are dropped. ERR_OK maps to
     * onSuccess and ERR_USER_CANCEL to onCancel; every other code goes to onFail with the SDK's
     * error text.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Response response = (Response) intent.getSerializableExtra("result");
            if (listener == null || response == null) return;
            if (response.errCode == BaseResp.ErrCode.ERR_OK) {
                listener.onSuccess();
            } else if (response.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                listener.onCancel();
            } else {
                listener.onFail(response.errStr);
            }
        }
    };

    public WXShare(Context context) {
        this.context = context;
        api = WXAPIFactory.createWXAPI(context, APP_ID);
    }

    public void register() {
        api.registerApp(APP_ID);
        context.registerReceiver(receiver, new IntentFilter(ACTION_SHARE_RESPONSE));
    }

    public void unregister() {
        api.unregisterApp();
        // unregisterReceiver throws IllegalArgumentException if the receiver was never registered,
        // so this must follow a register() call.
        context.unregisterReceiver(receiver);
    }

    public void setListener(OnResponseListener listener) {
        this.listener = listener;
    }

    public IWXAPI getApi() {
        return api;
    }

    //分享文字给微信好友
    public void share(String text) {
        WXMediaMessage msg = new WXMediaMessage(new WXTextObject(text));
        msg.description = text;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Appending the current time in milliseconds gives each request its own transaction id.
        req.transaction = "text" + System.currentTimeMillis();
        req.message = msg;
        // WXSceneSession sends to a single chat rather than to the timeline.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * 微信回应中广播要带的部分
     */
    public static class Response implements Serializable {
        public final int errCode;
        public final String errStr;

        /**
         * Copies only the code and the text, so the reply can travel as a Serializable Intent
         * extra.
         */
        public Response(BaseResp resp) {
            errCode = resp.errCode;
            errStr = resp.errStr;
        }
    }
}
