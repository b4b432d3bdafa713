/*
 * Receives callbacks from the WeChat SDK and rebroadcasts share responses inside the app. onCreate
 * registers a WXShare helper, takes its IWXAPI and gives the launching intent to handleIntent; if
 * the SDK does not accept the intent, the activity closes at once. onNewIntent does the same for
 * later intents. onResp toasts the response type, broadcasts action_wx_share_response with a
 * WXShare.Response and finishes, and onDestroy unregisters the helper.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.good_order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import brirotia.com.zuluoji.utils.OnResponseListener;
import brirotia.com.zuluoji.utils.WXShare;

import unnamed.DebugLog;

/**
 * 数据中转的类
 */

public class WXActivity extends AppCompatActivity implements IWXAPIEventHandler {


    private IWXAPI api;

    private WXShare share;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        share = new WXShare(this);
        share.register();
        // All three callbacks are empty, so this helper's listener takes no action here.
        share.setListener(new OnResponseListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onFail(String message) {

            }

            @Override
            public void onSuccess() {

            }
        });
        Log.e("WXActivity", "WXActivity");

        // api is kept in a field because onNewIntent uses it again for later intents.
        api = share.getApi();

        try {
            if (!api.handleIntent(getIntent(), this)) {
                DebugLog.d("WXActivity", "onCreate: ");
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Log.e("onNewIntent", "onNewIntent");
        // setIntent makes getIntent return the newest intent rather than the one that first
        // launched the activity.
        setIntent(intent);

        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp baseresp) {
        Toast.makeText(this, "baseresp.getType = " + baseresp.getType(), Toast.LENGTH_SHORT).show();
        Intent intent = new Intent("action_wx_share_response");
        // putExtra with an object needs it to be Parcelable or Serializable, which the Response
        // type must satisfy for the broadcast to carry it.
        intent.putExtra("result", new WXShare.Response(baseresp));
        sendBroadcast(intent);
        finish();

    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper registered in onCreate is unregistered here, after the base class has
        // finished its teardown.
        share.unregister();
    }
}
