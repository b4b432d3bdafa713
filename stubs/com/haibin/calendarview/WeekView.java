// Stand-in for haibin CalendarView's WeekView (com.haibin.calendarview), not served: one row, the
// week of the selected day; the subclass draws each day (obfuscated method names as the app uses).
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

import java.util.List;

import unnamed.qk;

public abstract class WeekView extends BaseView {

    public WeekView(Context context) {
        super(context);
    }

    /** onDrawSelected；返回 true 时再画标记 */
    protected abstract boolean a(Canvas canvas, qk calendar, int x, boolean hasScheme);

    /** onDrawScheme */
    protected abstract void a(Canvas canvas, qk calendar, int x);

    /** onDrawText */
    protected abstract void a(Canvas canvas, qk calendar, int x, boolean hasScheme, boolean isSelected);

    @Override
    List<qk> days() {
        List<qk> month = calendar().days();
        int start = calendar().selectedIndex(month) / 7 * 7;
        return month.subList(start, start + 7);
    }

    @Override
    void drawDay(Canvas canvas, qk day, int left, int top, boolean hasScheme, boolean selected) {
        if (hasScheme) {
            if (!selected || a(canvas, day, left, true)) a(canvas, day, left);
        } else if (selected) {
            a(canvas, day, left, false);
        }
        a(canvas, day, left, hasScheme, selected);
    }
}
