/*
 * Receives WeChat SDK callbacks and, when created, sends one webpage share to WeChat whose link,
 * title, description and thumbnail depend on the "form_where" and "share" extras. onCreate reads
 * the extras, then initShare registers the API and picks the link, and shareUrl builds and sends
 * the message, setting share_out first. After that, onResume finishes once share_out is set, and
 * onResp shows a toast for non-OK results and finishes. onNewIntent passes the intent to the SDK
 * and then opens a follow-up screen chosen by form_where.
 */
package brirotia.com.zuluoji.wxapi;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.app.App;
import brirotia.com.zuluoji.bean.ShareBean;
import brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.good_order.QrOrderActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.kjlist.KjActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.orderlist.OrderDetails;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.qiandao.QianDaoActivity;

import unnamed.DebugLog;
import unnamed.StringUtils;
import unnamed.UrlConfig;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    /**
     * Created and registered in initShare, so initShare must run before the handleIntent call in
     * onCreate and before onNewIntent uses it.
     */
    private IWXAPI wxApi;

    /**
     * Taken from the "share" extra; it supplies the share flag, tid, name and share link, and may
     * be null.
     */
    private ShareBean bean;
    /**
     * Base link for the default branch, which appends the goods tid. The link goes to other
     * people, so it carries no token. The "qd" and "yq" branches replace it entirely.
     */
    private String url = UrlConfig.baseUrl + "Wap/Bargain/bargain?did=";
    /**
     * 分享哪里来
     */
    private String form_where = "qr";
    /**
     * 分享出去了吗
     */
    private boolean share_out = false;

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the "qr" default with the extra, which can be null; a null or empty value makes
        // initShare send nothing.
        form_where = getIntent().getStringExtra("form_where");
        bean = (ShareBean) getIntent().getSerializableExtra("share");
        initShare();
        try {
            wxApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 初始化分享
     */
    private void initShare() {
        // The app id passed to createWXAPI and to registerApp must be the same string.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        wxApi.registerApp("YOUR_WX_APP_ID");

        if (!StringUtils.isEmpty(form_where)) {
            if ("qd".equals(form_where)) {
                if (bean != null) {
                    // Unlike the default branch, this link ends with the login token read from
                    // shared preferences under UrlConfig.tokenKey.
                    url = UrlConfig.baseUrl + "wap/login/Invitation?token=" + App.getInstance().sp.getString(UrlConfig.tokenKey);
                    shareUrl(bean.getFlag(), this, url, null);
                }
            } else if ("yq".equals(form_where)) {
                if (bean != null) {
                    url = bean.getSha_url();
                    shareUrl(bean.getFlag(), this, url, null);
                }
            } else if ("new_goods".equals(form_where)) {
                shareUrl(bean.getFlag(), this, bean.getSha_url(), null);
            } else {
                if (bean != null) {
                    // Example: tid "7" appends "7" to the base link.
                    url += bean.getTid();
                    shareUrl(bean.getFlag(), this, url, bean.getSp_name());
                }
            }
        }

    }

    /**
     * Any request that WeChat starts in this activity simply closes it.
     */
    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    /**
     * shareType 0 sends to a chat session, and any other value posts to the timeline.
     */
    public void shareUrl(int shareType, Context context, String text, String tital) {
        WXWebpageObject wxWebpageObject = new WXWebpageObject();
        Log.d("url", "shareUrl: " + text);
        wxWebpageObject.webpageUrl = text;
        WXMediaMessage msg = new WXMediaMessage(wxWebpageObject);
        if ("qd".equals(form_where)) {
            msg.title = "我来租逻辑很久了，推荐给你，快来~";
            msg.description = "最新潮流时尚电子数码想换就换，只需一杯奶茶的钱，就能租到最新的手机啦~";
            msg.setThumbImage(BitmapFactory.decodeResource(getResources(), R.mipmap.logo));
        } else if ("yq".equals(form_where)) {
            msg.title = "我来租逻辑很久了，推荐给你，快来~";
            msg.description = "最新潮流时尚电子数码想换就换，只需一杯奶茶的钱，就能租到最新的手机啦~";
            msg.setThumbImage(BitmapFactory.decodeResource(getResources(), R.mipmap.logo));
        } else if ("new_goods".equals(form_where)) {
            msg.title = bean.getSp_name();
            msg.description = "最新潮流时尚电子数码想换就换，只需一杯奶茶的钱，就能租到最新的手机啦~";
            // The thumbnail is decoded from a file named "pic" at the root of external storage;
            // BitmapFactory.decodeFile returns null if that file can't be read.
            msg.setThumbImage(BitmapFactory.decodeFile(android.os.Environment.getExternalStorageDirectory().getPath() + "/pic"));
        } else {
            msg.title = getResources().getString(R.string.wx_kj_title);
            msg.description = getResources().getString(R.string.wx_kj_zy);
            msg.setThumbImage(BitmapFactory.decodeFile(android.os.Environment.getExternalStorageDirectory().getPath() + "/pic"));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds tags this request so that its response can be matched.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = shareType == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        // Set before sendReq so that onResume closes the activity once the user comes back from
        // WeChat.
        share_out = true;
        wxApi.sendReq(req);

    }


    @Override
    public void onResp(BaseResp resp) {
        // Mini-program launch responses are only logged and return early, without a toast or
        // finish().
        if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) resp;
            Log.i("wx", "onResp: " + launchMiniProResp.extMsg);
            return;
        }

        switch (resp.errCode) {
            // A successful share shows no toast and falls through to finish().
            case BaseResp.ErrCode.ERR_OK:

                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Toast.makeText(this, "分享取消", Toast.LENGTH_SHORT).show();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Toast.makeText(this, "分享被拒绝", Toast.LENGTH_SHORT).show();
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                Toast.makeText(this, "不支持的分享内容", Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
                break;
        }
        finish();
        DebugLog.d("WXEntryActivity", "onResp: " + resp.errCode);
    }

    /**
     * 突然回来了
     */
    @Override
    public void onResume() {
        super.onResume();
        // shareUrl sets share_out during onCreate, so the first onResume after a share was sent
        // already finishes the activity.
        if (share_out) {
            finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        DebugLog.d("WXEntryActivity", "onNewIntent: ");
        super.onNewIntent(intent);
        // finish() only marks the activity to close, so the navigation below still runs when
        // handleIntent returns false.
        if (!wxApi.handleIntent(intent, this)) {
            finish();
        }
        // The branches are tested in order: any value containing "qr" opens the QR order screen,
        // even if it also matches a later branch.
        if (form_where.contains("qr")) {
            startActivity(new Intent(this, QrOrderActivity.class));
        } else if (form_where.contains("kj_lsit")) {
            startActivity(new Intent(this, KjActivity.class));
        } else if (form_where.equals("qd")) {
            startActivity(new Intent(this, QianDaoActivity.class));
        } else {
            startActivity(new Intent(this, OrderDetails.class));
        }
        finish();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
