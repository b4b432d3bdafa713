package brirotia.com.zuluoji.zuluoji_client.ui.mine;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import brirotia.com.zuluoji.Ui;
import brirotia.com.zuluoji.app.App;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.UrlConfig;

/**
 * Test helpers of the Mine screens: tap by shown text, the latest dialog and toast, and the user's
 * state set up on the backend (real name, bank card, payment password, a red packet).
 */
public final class MineUi {
    public static final String PASS = "123456";

    private MineUi() {
    }

    /** Clicks the nearest clickable view that holds a shown text containing the given one. */
    public static void clickText(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            fail("no text " + text + " in:\n" + Ui.texts(root));
        }
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        Ui.idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The root view of the dialog shown last (AlertDialog, UsualDialogger, BottomDialog). */
    public static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return dialog.getWindow().getDecorView();
    }

    public static void waitForToast(String text) {
        Ui.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Posts to the backend as the signed-in user; returns the reply's data. */
    public static Object call(String url, String... keyValues) throws Exception {
        JSONObject body = new JSONObject().put(UrlConfig.tokenKey, App.getInstance().sp.getString(UrlConfig.tokenKey));
        for (int i = 0; i < keyValues.length; i += 2) {
            body.put(keyValues[i], keyValues[i + 1]);
        }
        JSONObject reply = Ui.post(url, body);
        if (reply.getInt("event") != 88) {
            fail(url + ": " + reply.getString("msg"));
        }
        return reply.opt("data");
    }

    public static void realName() throws Exception {
        call(UrlConfig.realNameUrl, "name", "张三", "card", "110101199001011234",
                "img1", "data:img/jpg;base64,AAAA", "img2", "data:img/jpg;base64,AAAA");
    }

    public static void bindCard(String type) throws Exception {
        call(UrlConfig.banksAddUrl, "bank_num", "6222021234567890", "bank_name", "工商银行", "ch_bank_name", "工商银行",
                "bank_card_type", type);
    }

    public static void setPass(String phone) throws Exception {
        String code = Ui.post(UrlConfig.sendCodeUrl, new JSONObject().put("phone", phone).put("find", "1")).getString("data");
        call(UrlConfig.payPasswordUrl, "pass", PASS, "code", code);
    }

    /** Signs the phone in, real-named, with a debit card and the payment password. */
    public static void readyToWithdraw(String phone) throws Exception {
        Ui.signIn(phone);
        realName();
        bindCard("1");
        setPass(phone);
    }

    /** Signs in today and claims the first-day red packet; returns that coupon as JSON. */
    public static String redPacket() throws Exception {
        call(UrlConfig.signUrl);
        call(UrlConfig.userTicketSignUrl, "tid", "r1");
        return call(UrlConfig.ticketListUrl).toString().replaceAll("^\\[|]$", "");
    }
}
