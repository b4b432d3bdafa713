// Stand-in for haibin CalendarView's MonthView (com.haibin.calendarview), not served: the month grid;
// the subclass draws each day (obfuscated method names as the app overrides them).
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

import java.util.List;

import unnamed.qk;

public abstract class MonthView extends BaseView {

    public MonthView(Context context) {
        super(context);
    }

    /** onDrawSelected；返回 true 时再画标记 */
    protected abstract boolean a(Canvas canvas, qk calendar, int x, int y, boolean hasScheme);

    /** onDrawScheme */
    protected abstract void a(Canvas canvas, qk calendar, int x, int y);

    /** onDrawText */
    protected abstract void a(Canvas canvas, qk calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    List<qk> days() {
        return calendar().days();
    }

    @Override
    void drawDay(Canvas canvas, qk day, int left, int top, boolean hasScheme, boolean selected) {
        if (hasScheme) {
            if (!selected || a(canvas, day, left, top, true)) a(canvas, day, left, top);
        } else if (selected) {
            a(canvas, day, left, top, false);
        }
        a(canvas, day, left, top, hasScheme, selected);
    }
}
