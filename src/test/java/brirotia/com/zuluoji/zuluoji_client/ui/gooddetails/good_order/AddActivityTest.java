/*
 * Fills in the screens QrOrderActivity opens for the address, the emergency contact and the
 * company, and checks what each one returns to the order. pick drives the region picker: click
 * searches the dialog's view tree depth-first for a TextView with matching text and clicks the
 * first match, then 确定 confirms the choice. The orders come from Buyer and
 * QrOrderActivityTest.open. A contact without a name is refused, and nothing is stored for it.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.good_order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import brirotia.com.zuluoji.AppRunner;
import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.Ui;
import brirotia.com.zuluoji.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The address, emergency contact and company screens that the order confirmation opens. */
@RunWith(AppRunner.class)
public class AddActivityTest {

    /** Confirms the open picker dialog on the option with that text. */
    private static void pick(String option) {
        // Province, city and district each take one call, read from whichever dialog was shown
        // last.
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.getWindow().getDecorView(), option);
        click(dialog.getWindow().getDecorView(), "确定");
        Ui.idle();
    }

    private static boolean click(View view, String text) {
        // contentEquals compares characters, so a styled or non-String label still matches its
        // text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Stops at the first view whose click was handled; returns false if no view in the
                // tree has the text or none took the click.
                if (click(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void newAddressReachesTheOrder() {
        QrOrderActivity order = QrOrderActivityTest.open(Buyer.fresh().order("102", "12"));
        Ui.click(order, R.id.dd_address);
        AddActivity add = Ui.next(order, AddActivity.class);
        Ui.type(add, R.id.add_name, "赵六");
        Ui.type(add, R.id.add_phone, "13700000000");
        Ui.click(add, R.id.add_area);
        pick("湖北省");
        pick("武汉市");
        pick("洪山区");
        // The three picks are joined into the area text with no separators.
        assertEquals("湖北省武汉市洪山区", ((TextView) add.findViewById(R.id.add_area)).getText().toString());
        Ui.type(add, R.id.add_detail, "示例街 9 号");
        Ui.click(add, R.id.add_save);
        // Saving finishes the add screen, and the order then shows the name and the area joined
        // with the street.
        Ui.waitUntil(add::isFinishing);
        assertEquals("赵六", ((TextView) order.findViewById(R.id.dd_name)).getText().toString());
        assertEquals("湖北省武汉市洪山区示例街 9 号", ((TextView) order.findViewById(R.id.dd_address)).getText().toString());
    }

    @Test
    public void contactAndCompanyAreMarkedFilled() {
        String did = Buyer.fresh().order("102", "12");
        // Built with a controller instead of Ui.start, so the test can pause and resume the order
        // screen later.
        ActivityController<QrOrderActivity> controller = Robolectric.buildActivity(QrOrderActivity.class,
                new android.content.Intent().putExtra("orderid", did)).setup();
        QrOrderActivity order = controller.get();
        Ui.waitForText(order, "轻薄手机 P 128G");
        Ui.click(order, R.id.dd_lxr);
        AddLxrActivity lxr = Ui.next(order, AddLxrActivity.class);
        Ui.type(lxr, R.id.lxr_name, "王五");
        Ui.type(lxr, R.id.lxr_phone, "13600000000");
        Ui.type(lxr, R.id.lxr_relation, "朋友");
        Ui.click(lxr, R.id.lxr_save);
        Ui.waitUntil(lxr::isFinishing);
        Ui.click(order, R.id.dd_company);
        AddCompanyActivity company = Ui.next(order, AddCompanyActivity.class);
        Ui.type(company, R.id.company_name, "示例公司");
        Ui.click(company, R.id.company_save);
        Ui.waitUntil(company::isFinishing);
        // The order screen is paused and resumed, as when returning from the add screens, before
        // its labels are checked.
        controller.pause().resume();
        assertEquals("已填写", ((TextView) order.findViewById(R.id.lxr_status)).getText().toString());
        assertEquals("已填写", ((TextView) order.findViewById(R.id.company_status)).getText().toString());
    }

    @Test
    public void contactWithoutNameIsRefused() {
        Buyer.fresh();
        AddLxrActivity lxr = Ui.start(AddLxrActivity.class);
        Ui.type(lxr, R.id.lxr_phone, "13600000000");
        Ui.click(lxr, R.id.lxr_save);
        // Without a name the contact screen stays open and lxr stays empty.
        Ui.waitUntil(() -> ShadowToast.showedToast("请填写联系人姓名"));
        assertTrue(!lxr.isFinishing() && App.getInstance().sp.getString("lxr").isEmpty());
    }
}
