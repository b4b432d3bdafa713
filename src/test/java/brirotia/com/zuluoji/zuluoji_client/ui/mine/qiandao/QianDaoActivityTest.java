/*
 * Tests the daily sign-in calendar: signing in today, making up a past day by tapping its calendar
 * cell, claiming red packets and sharing an invitation. Each test signs in with its own phone
 * number, so no backend sign-in state carries over between tests. The make-up test changes the JVM
 * default time zone and restores it in a finally block, because other tests share that default.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.mine.qiandao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import brirotia.com.zuluoji.AppRunner;
import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.Ui;
import brirotia.com.zuluoji.wxapi.WXEntryActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.MineUi;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;

import unnamed.UrlConfig;

@RunWith(AppRunner.class)
public class QianDaoActivityTest {

    private static String text(QianDaoActivity qd, int id) {
        return ((TextView) qd.findViewById(id)).getText().toString();
    }

    /** The screen shows the counts and the red packets; signing in today marks the day. */
    @Test
    public void signsInToday() {
        Ui.signIn("16612000056");
        QianDaoActivity qd = Ui.start(QianDaoActivity.class, new Intent().putExtra("qd", "0"));
        // The day-1 red packet row appearing shows that the screen has loaded.
        Ui.waitForText(qd, "第1天签到");
        assertEquals("签到", text(qd, R.id.qd_bt));
        Ui.click(qd, R.id.qd_bt);
        Ui.waitForText(qd, "今日已签到");
        // The count updates asynchronously after the sign-in call, so it is polled.
        Ui.waitUntil(() -> "1天".equals(text(qd, R.id.qd_count)));
        assertFalse(qd.findViewById(R.id.qd_bt).isEnabled());
    }

    /** A past day of this month, tapped on the calendar, is made up. */
    @Test
    public void makesUpAPastDay() {
        // The zone is saved here so the finally block can put it back.
        TimeZone zone = TimeZone.getDefault();
        // 本月要有已过的日子：用今天不是 1 号的时区
        String id = LocalDate.now(ZoneId.of("GMT+14")).getDayOfMonth() > 1 ? "GMT+14" : "GMT-12";
        TimeZone.setDefault(TimeZone.getTimeZone(id));
        try {
            Ui.signIn("16612000058");
            QianDaoActivity qd = Ui.start(QianDaoActivity.class);
            // Before the make-up the count reads "2次". It must drop to "1次" afterwards.
            Ui.waitForText(qd, "2次");
            // The first child of the calendar container is the month grid that is tapped.
            View month = ((ViewGroup) qd.findViewById(R.id.qd_calendar)).getChildAt(0);
            // 画一次才有格子大小
            month.draw(new Canvas(Bitmap.createBitmap(month.getWidth(), month.getHeight(), Bitmap.Config.ARGB_8888)));
            // Calendar.getInstance uses the default zone just set, so it sees the same date as the
            // app.
            Calendar c = Calendar.getInstance();
            // This is at least 1, because today is never the 1st.
            int yesterday = c.get(Calendar.DAY_OF_MONTH) - 1;
            c.set(Calendar.DAY_OF_MONTH, 1);
            // offset is the number of blank cells before the 1st in a grid that starts on Sunday.
            // Example: a month starting on a Wednesday gives 4 - 1 = 3.
            int offset = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
            // k is the zero-based index of yesterday's cell. Example: offset 3 and yesterday the
            // 9th give k = 3 + 9 - 1 = 11.
            int k = offset + yesterday - 1;
            // This is ceiling division. Example: offset 3 plus 31 days gives (34 + 6) / 7 = 5
            // rows.
            int rows = (offset + c.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7;
            float w = month.getWidth() / 7f;
            float h = month.getHeight() / (float) rows;
            // The tap lands at the centre of cell k. For k = 11 that is column 4 and row 1, at x =
            // 4.5w and y = 1.5h.
            month.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, (k % 7 + 0.5f) * w, (k / 7 + 0.5f) * h, 0));
            // Selecting a past day turns the button into "N日补签" (make up day N).
            assertEquals(yesterday + "日补签", text(qd, R.id.qd_bt));
            Ui.click(qd, R.id.qd_bt);
            MineUi.waitForToast("补签成功");
            Ui.waitForText(qd, "1次");
            // Once the day is made up, the button is disabled.
            Ui.waitUntil(() -> !qd.findViewById(R.id.qd_bt).isEnabled());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** A reached red packet is claimed; one not reached is refused. */
    @Test
    public void claimsReachedRedPacket() throws Exception {
        Ui.signIn("16612000059");
        // Signing in through the API first makes the day-1 packet reachable, so it is listed as
        // not yet claimed.
        MineUi.call(UrlConfig.signUrl);
        QianDaoActivity qd = Ui.start(QianDaoActivity.class);
        Ui.waitForText(qd, "(未领取)");
        MineUi.clickText(qd.getWindow().getDecorView(), "第1天签到");
        MineUi.waitForToast("领取成功");
        Ui.waitForText(qd, "(已领取)");
        // The 7-day streak has not been reached, so the claim is refused.
        MineUi.clickText(qd.getWindow().getDecorView(), "连续签到7天");
        MineUi.waitForToast("领取红包失败");
    }

    /** The invitation is shared to WeChat from the sign-in screen. */
    @Test
    public void sharesInvitation() {
        Ui.signIn("16612000060");
        QianDaoActivity qd = Ui.start(QianDaoActivity.class);
        // The title's right button opens a share dialog. Its WeChat entry starts WXEntryActivity,
        // marked as coming from this screen with "qd".
        Ui.click(qd, R.id.titleTvRight);
        MineUi.dialog().findViewById(R.id.kj_wx).performClick();
        Intent intent = shadowOf(qd).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("qd", intent.getStringExtra("form_where"));
    }
}
