/*
 * Types an ID number and name into SmActivity and asserts which refusal toast the submit button
 * gives. An invalid number is refused first, then an empty name. Only a valid pair reaches the
 * photo check, and the camera button is refused without starting anything.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.good_order;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import brirotia.com.zuluoji.AppRunner;
import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** Real-name verification; the OCR stand-in answers errors, so only the typed fields are there. */
@RunWith(AppRunner.class)
public class SmActivityTest {

    /**
     * showedToast checks all toasts shown so far, and the refusal text is passed as the message on
     * failure.
     */
    private static void submit(SmActivity activity, String id, String name, String refusal) {
        Ui.type(activity, R.id.shim_sfz, id);
        Ui.type(activity, R.id.shim_xm, name);
        Ui.click(activity, R.id.sm_tj);
        assertTrue(refusal, ShadowToast.showedToast(refusal));
    }

    @Test
    public void typedFieldsAreCheckedBeforeThePhotos() {
        // Only the sign-in side effect is needed; the Buyer itself is dropped.
        Buyer.fresh();
        SmActivity activity = Ui.start(SmActivity.class);
        // This number differs from Buyer.ID_CARD only in its final character, and the next one has
        // 13 in the month place; both get the same refusal.
        submit(activity, "440106199001011234", "李四", "请输入有效的身份证号码");
        submit(activity, "44010619901301123X", "李四", "请输入有效的身份证号码");
        submit(activity, Buyer.ID_CARD, "", "请输入姓名");
        // With both fields valid, the refusal moves on to the front photo.
        submit(activity, Buyer.ID_CARD, "李四", "身份证正面信息有误，请重新拍照");
    }

    @Test
    public void cameraIsOffWithoutAnOcrLicence() {
        // No user is signed in here; the tap on sm_zm must show the load-failure toast and start
        // no activity.
        SmActivity activity = Ui.start(SmActivity.class);
        Ui.click(activity, R.id.sm_zm);
        assertTrue(ShadowToast.showedToast("自动识别工具加载失败"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
