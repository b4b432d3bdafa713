/*
 * Tests the student verification screen SchoolSmActivity on goods 103. A name and a valid ID card
 * lead on to QrOrderActivity and set the user's school_name_status to 1. A missing name or a
 * malformed card number is refused by toast, and nothing is started.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.good_order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import brirotia.com.zuluoji.AppRunner;
import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.Ui;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import unnamed.UrlConfig;

@RunWith(AppRunner.class)
@Config(sdk = 35)
public class SchoolSmActivityTest {

    /**
     * The screen takes its goods id, style, lease term and amount in a Serializable map under
     * "map", plus the goods id again under "id".
     */
    private static SchoolSmActivity open(String gid) {
        Map<String, String> map = new HashMap<>();
        map.put("gid", gid);
        map.put("style", "黑色");
        map.put("zuqi", "3");
        map.put("amt", "2");
        return Ui.start(SchoolSmActivity.class, new Intent().putExtra("map", (Serializable) map).putExtra("id", gid));
    }

    @Test
    public void verifiesTheStudentThenOrders() throws Exception {
        // Signing in before opening makes the screen act for this user, whose token is then used
        // to read the stored status.
        String token = Ui.signIn("13700000076");
        SchoolSmActivity activity = open("103");
        Ui.type(activity, R.id.school_name, "钱七");
        Ui.type(activity, R.id.school_card, "110101200101011234");
        Ui.click(activity, R.id.school_submit);
        Ui.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(QrOrderActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A school_name_status of 1 is the only sign checked here that the verification was stored
        // for this user.
        JSONObject user = Ui.post(UrlConfig.userInfoUrl, new JSONObject().put(UrlConfig.tokenKey, token)).getJSONObject("data");
        assertEquals(1, user.getInt("school_name_status"));
    }

    @Test
    public void refusesMissingOrWrongIdentity() {
        Ui.signIn("13700000077");
        SchoolSmActivity activity = open("103");
        // The empty-name toast is read straight after the click. The card-number toast is awaited,
        // because it may only come after a reply.
        Ui.click(activity, R.id.school_submit);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        Ui.type(activity, R.id.school_name, "孙八");
        Ui.type(activity, R.id.school_card, "1234");
        Ui.click(activity, R.id.school_submit);
        Ui.waitUntil(() -> "身份证号码错误".equals(ShadowToast.getTextOfLatestToast()));
        // peek leaves the queue untouched, and null shows that the refused submit started no
        // screen.
        assertEquals(null, shadowOf(activity).peekNextStartedActivity());
    }
}
