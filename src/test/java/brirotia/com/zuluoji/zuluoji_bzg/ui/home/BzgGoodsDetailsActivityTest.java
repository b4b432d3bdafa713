/*
 * Opens the bzg goods detail from the first cell of the bzg home grid. It checks the shown prices,
 * term and tabs, then the buy sheet's listed options, the choice of rent type, and a count that
 * stops at the stock. A second test opens an unknown id and waits for the server's refusal toast.
 */
package brirotia.com.zuluoji.zuluoji_bzg.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import brirotia.com.zuluoji.AppRunner;
import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.Ui;

import com.jmf.addsubutils.AddSubUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** Bzg goods detail, opened from a goods of the bzg home. */
@RunWith(AppRunner.class)
public class BzgGoodsDetailsActivityTest {

    @Test
    public void goodsOpensWithPriceTermAndTabsAndBuyShowsOptionsAndCountUpToStock() {
        BzgMainActivity main = BzgMainActivityTest.home();
        RecyclerView grid = main.findViewById(R.id.bzg_re);
        // The click goes to the cell's inner item_bzg_constraint layout, not to the row view
        // itself.
        grid.getChildAt(0).findViewById(R.id.item_bzg_constraint).performClick();
        BzgGoodsDetailsActivity details = Ui.next(main, BzgGoodsDetailsActivity.class);
        Ui.waitForText(details, "12个月");
        String shown = Ui.texts(details.getWindow().getDecorView());
        // Screen texts are joined by newlines in view order, so the market price, the rent and the
        // term must appear one right after another.
        assertTrue(shown, shown.contains("￥69990\n￥5990\n12个月") && shown.contains("租机流程") && shown.contains("商品介绍"));

        Ui.click(details, R.id.details_bzg_buy);
        View sheet = details.bottomDialog.getView();
        String options = Ui.texts(sheet);
        assertTrue(options, options.contains(BzgMainActivityTest.PHONE + "\n商品价格：￥69990\n(库存：10)\n12个月\n月收\n季收\n半年收\n年收"));
        ((RecyclerView) sheet.findViewById(R.id.bzg_select_rent_type_re)).getChildAt(1).findViewById(R.id.item_yongy).performClick();
        assertEquals(1, details.selectedIndex);
        AddSubUtils count = sheet.findViewById(R.id.bzg_select_count);
        // In AddSubUtils, child 2 is the plus button and child 1 holds the count. Twelve taps
        // still stop at the stock of 10 shown in the sheet.
        for (int i = 0; i < 12; i++) count.getChildAt(2).performClick();
        assertEquals("10", ((TextView) count.getChildAt(1)).getText().toString());
    }

    @Test
    public void unknownGoodsShowsTheServerRefusal() {
        // c404 is an id the backend does not know, so the only expected outcome is its refusal
        // toast.
        Ui.start(BzgGoodsDetailsActivity.class, new Intent().putExtra("id", "c404"));
        Ui.waitUntil(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
