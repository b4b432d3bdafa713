// Stand-in for haibin CalendarView's WeekView (com.haibin.calendarview), not served: one row, the
// week of the selected day; the subclass draws each day.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

import java.util.List;

public abstract class WeekView extends BaseView {

    public WeekView(Context context) {
        super(context);
    }

    /** 返回 true 时再画标记 */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);

    @Override
    List<Calendar> days() {
        List<Calendar> month = calendar().days();
        int start = calendar().selectedIndex(month) / 7 * 7;
        // The row follows the selected day, so taps here never move it to another week.
        return month.subList(start, start + 7);
    }

    @Override
    void drawDay(Canvas canvas, Calendar day, int left, int top, boolean hasScheme, boolean selected) {
        if (hasScheme) {
            if (!selected || onDrawSelected(canvas, day, left, true)) onDrawScheme(canvas, day, left);
        } else if (selected) {
            onDrawSelected(canvas, day, left, false);
        }
        onDrawText(canvas, day, left, hasScheme, selected);
    }
}
