// Stand-in for haibin CalendarView's MonthView (com.haibin.calendarview), not served: the month grid;
// the subclass draws each day.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

import java.util.List;

public abstract class MonthView extends BaseView {

    public MonthView(Context context) {
        super(context);
    }

    /** 返回 true 时再画标记 */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    List<Calendar> days() {
        return calendar().days();
    }

    @Override
    void drawDay(Canvas canvas, Calendar day, int left, int top, boolean hasScheme, boolean selected) {
        if (hasScheme) {
            // The library sets the scheme paint to the day's scheme colour before onDrawScheme;
            // this stub sets no colour.
            if (!selected || onDrawSelected(canvas, day, left, top, true)) onDrawScheme(canvas, day, left, top);
        } else if (selected) {
            onDrawSelected(canvas, day, left, top, false);
        }
        onDrawText(canvas, day, left, top, hasScheme, selected);
    }
}
