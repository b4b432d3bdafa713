package brirotia.com.zuluoji.zuluoji_client.ui.mine.orderlist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import brirotia.com.zuluoji.Ui;
import brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.good_order.Buyer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import unnamed.UrlConfig;

/**
 * Orders for the order tests: made through the app's order request (goodsInfoVersion), then taken
 * through the backend's states with Alipay's success answers as the backend expects them; and
 * helpers to click dialogs and pick a photo.
 */
public final class TestOrders {
    private TestOrders() {
    }

    /** A 6-month order of goods gid of the buyer, in status 0, 11, 2, 14 (store pickup) or 3. */
    public static String order(Buyer buyer, String gid, int status) {
        String did = buyer.order(gid, "6");
        if (status != 0) {
            pay(buyer, UrlConfig.authorizeUrl, UrlConfig.authorizeNoticeUrl, did, status == 14 ? "1" : "0");
        }
        if (status == 2 || status == 14 || status == 3) {
            pay(buyer, UrlConfig.payRentUrl, UrlConfig.payRentNoticeUrl, did, "0");
        }
        if (status == 3) {
            buyer.post(UrlConfig.receiptUrl, "did", did);
        }
        assertEquals(String.valueOf(status), details(buyer, did).optString("status"));
        return did;
    }

    static void pay(Buyer buyer, String url, String notice, String did, String mode) {
        Matcher no = Pattern.compile("\"out_trade_no\":\"([^\"]+)\"").matcher(
                URLDecoder.decode(buyer.post(url, "did", did, "mode", mode).optString("data"), StandardCharsets.UTF_8));
        no.find();
        buyer.post(notice, "did", did, "result", "{\"code\":\"10000\",\"out_trade_no\":\"" + no.group(1) + "\"}");
    }

    public static JSONObject details(Buyer buyer, String did) {
        return buyer.post(UrlConfig.orderDetailsUrl, "did", did).optJSONObject("data");
    }

    /** Picks one photo through the system picker that the Phoenix stand-in opens. */
    public static void pickPhoto(Activity activity, RecyclerView media) throws Exception {
        File photo = new File(activity.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        pick(activity, media, new Intent().setData(Uri.fromFile(photo)));
    }

    /** Opens the system picker that the Phoenix stand-in opens and answers it with result. */
    public static void pick(Activity activity, RecyclerView media, Intent result) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "com.android.documentsui";
        picker.activityInfo.name = "Picker";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(pick, picker);
        media.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, result);
        Ui.idle();
    }

    /** Clicks the shown view with this text in the latest dialog. */
    public static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = find(dialog.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no " + text + " in " + Ui.texts(dialog.getWindow().getDecorView()));
        }
        view.performClick();
        Ui.idle();
    }

    /** The shown TextView with this text under root, or null. */
    public static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
