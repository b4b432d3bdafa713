/*
 * Exercises SerachActivity: searching a word and opening a result, the history, hot words from the
 * server, the empty-word and no-match cases, and the request form for a device that is not listed.
 * History is kept as a JSON array string under lists in App's shared preferences, so it carries
 * over to the next search screen. search starts a fresh screen and searches a word; requestForm
 * then waits for the request button and opens its dialog; fill sets the three fields and submits.
 * Taps go through ClassifyTest's tap and waitForText, with the tap guard reset before each test.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.classify;

import static brirotia.com.zuluoji.zuluoji_client.ui.classify.ClassifyTest.tap;
import static brirotia.com.zuluoji.zuluoji_client.ui.classify.ClassifyTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import brirotia.com.zuluoji.AppRunner;
import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.Ui;
import brirotia.com.zuluoji.app.App;
import brirotia.com.zuluoji.bean.ClassGood;
import brirotia.com.zuluoji.zuluoji_client.ui.home.new_version.GoodsActivity1;

import com.google.gson.Gson;

import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Search goods and request an unlisted device (SerachActivity). */
@RunWith(AppRunner.class)
public class SearchTest {

    @Before
    public void freshTapGuard() {
        ClassifyTest.resetTapGuard();
    }

    private static SerachActivity search(String word) {
        SerachActivity search = Ui.start(SerachActivity.class);
        Ui.type(search, R.id.serach_ed, word);
        Ui.click(search, R.id.serach_tv_ss);
        return search;
    }

    @Test
    public void searchShowsMatchingGoodsAndKeepsTheWord() {
        SerachActivity search = search("相机");
        waitForText(search, "微单相机 A7 套机");
        // The searched word is already saved in the lists history by the time the results show.
        assertTrue(App.getInstance().sp.getString("lists").contains("相机"));
        tap(search.findViewById(R.id.serach_re), 0);
        Intent goods = shadowOf(search).getNextStartedActivity();
        assertEquals(GoodsActivity1.class.getName(), goods.getComponent().getClassName());
        // The first result opens GoodsActivity1 with its id 121 as did.
        assertEquals("121", goods.getStringExtra("did"));
        // the word is in the history of the next search screen, and a tap searches it again
        SerachActivity again = Ui.start(SerachActivity.class);
        RecyclerView history = again.findViewById(R.id.ser_hitstory_re);
        // History rows are joined one per line, so a single stored word reads as that word
        // followed by a newline.
        assertEquals("相机\n", Ui.texts(history));
        // Tapping a history word searches it again without retyping.
        history.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitForText(again, "运动相机 G9");
    }

    @Test
    public void storedWordsStayAndTheTenthSearchShowsItsGoods() {
        // Eight words are stored first, so the 相机 search is the ninth and the 游戏 search the tenth.
        App.getInstance().sp.putString("lists", "[\"手机\",\"笔记本\",\"平板\",\"耳机\",\"手表\",\"音箱\",\"无人机\",\"投影仪\"]");
        SerachActivity search = search("相机");
        waitForText(search, "微单相机 A7 套机");
        // The earliest stored word is still first after a word is added.
        assertTrue(App.getInstance().sp.getString("lists").startsWith("[\"手机\""));
        Ui.type(search, R.id.serach_ed, "");
        Ui.type(search, R.id.serach_ed, "游戏");
        Ui.click(search, R.id.serach_tv_ss);
        // The tenth search still loads and shows its results.
        waitForText(search, "游戏主机 P5 光驱版");
        // a goods without a monthly price, in a cell that showed another goods, shows none of its text
        search.resultAdapter.setGoods(Collections.singletonList(new Gson().fromJson(
                "{id: '9', name: '样机', yueprice: '', dayprice: '5', lease: '6'}", ClassGood.class)));
        // Only the monthly price is empty while the day price and lease are set, yet the rebound
        // cell must show no text at all.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertEquals("", Ui.texts(search.findViewById(R.id.serach_re)));
    }

    @Test
    public void hotWordsComeFromTheServerAndSearch() {
        SerachActivity search = Ui.start(SerachActivity.class);
        waitForText(search, "游戏机");
        RecyclerView hot = search.findViewById(R.id.ser_hot_re);
        // The last hot word, 游戏机, is the final entry the server sends.
        TextView word = (TextView) hot.findViewHolderForAdapterPosition(hot.getAdapter().getItemCount() - 1).itemView;
        assertEquals("游戏机", word.getText().toString());
        word.performClick();
        // Tapping the hot word runs a search that finds the handheld console.
        waitForText(search, "掌上游戏机 S");
    }

    @Test
    public void emptyWordIsRefusedAndNoMatchShowsTheEmptyView() {
        SerachActivity search = search("");
        // The toast is read without waiting, so an empty word is refused on the spot.
        assertEquals("请输入设备名称", ShadowToast.getTextOfLatestToast());
        Ui.type(search, R.id.serach_ed, "冰箱");
        Ui.click(search, R.id.serach_tv_ss);
        waitForText(search, "暂无设备");
        // A search with no match shows 暂无设备 and hides the result list.
        assertEquals(View.GONE, search.findViewById(R.id.serach_re).getVisibility());
    }

    private static Dialog requestForm(String word) {
        SerachActivity search = search(word);
        // The request button's text appears only after a search completes, so waiting on it
        // ensures the click target is there.
        waitForText(search, "申请设备");
        Ui.click(search, R.id.serach_sq);
        // The request form is the dialog Robolectric recorded most recently.
        Dialog form = ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing());
        return form;
    }

    /**
     * Sets name, phone and message on the open form, then taps submit; the form's own check or the
     * server's reply decides the toast that follows.
     */
    private static void fill(Dialog form, String name, String phone, String message) {
        ((TextView) form.findViewById(R.id.sq_name)).setText(name);
        ((TextView) form.findViewById(R.id.sq_phone)).setText(phone);
        ((TextView) form.findViewById(R.id.sq_ly)).setText(message);
        form.findViewById(R.id.sq_bt).performClick();
    }

    @Test
    public void unlistedDeviceRequestIsSent() {
        Dialog form = requestForm("无人机");
        // ra_qy selects one of the form's radio options before the fields are filled.
        form.findViewById(R.id.ra_qy).performClick();
        fill(form, "王先生", "13700000021", "想租两台无人机");
        Ui.waitUntil(() -> "申请设备成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful request closes the form.
        assertFalse(form.isShowing());
    }

    @Test
    public void requestNeedsANameAndAPhoneTheServerTakes() {
        Dialog form = requestForm("投影仪");
        fill(form, "", "13700000022", "投影仪");
        // The toast is checked without waiting, so a blank name is refused before anything is
        // sent.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        fill(form, "李女士", "12345", "投影仪");
        // Phone 12345 passes the form's own check, but the server rejects it, and the failure
        // leaves the form open.
        Ui.waitUntil(() -> "申请设备失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(form.isShowing());
    }
}
