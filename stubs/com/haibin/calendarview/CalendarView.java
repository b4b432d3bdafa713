// Stand-in for haibin CalendarView (com.haibin.calendarview), not served: the current month, weeks
// starting on Sunday, drawn by the MonthView (or WeekView) subclass added as a child; a scheme text
// per day (key yyyyMMdd), today selected at first, a tap selects a day of this month.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CalendarView extends LinearLayout {
    private final int year;
    private final int month;
    private final String todayKey;
    String selectedKey;
    private Map<String, String> schemes = new HashMap<>();
    private OnCalendarSelectListener selectListener;
    private OnCalendarInterceptListener interceptListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        Calendar today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        month = today.get(Calendar.MONTH);
        todayKey = key(today);
        selectedKey = todayKey;
    }

    /** 每天的标记文字，键为 yyyyMMdd */
    public void setSchemeDate(Map<String, String> schemes) {
        // Scheme values here are plain texts keyed by yyyyMMdd; the library's setSchemeDate takes
        // Calendar objects as values.
        this.schemes = schemes;
        refresh();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        interceptListener = listener;
    }

    public com.haibin.calendarview.Calendar getSelectedCalendar() {
        List<com.haibin.calendarview.Calendar> days = days();
        return days.get(selectedIndex(days));
    }

    /** 选中日总在本月，必在网格中 */
    int selectedIndex(List<com.haibin.calendarview.Calendar> days) {
        int k = 0;
        while (!days.get(k).toString().equals(selectedKey)) k++;
        return k;
    }

    /** 本月网格中的各天，含前后月补齐的日子 */
    List<com.haibin.calendarview.Calendar> days() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, 1);
        int offset = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int rows = (offset + c.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7;
        c.add(Calendar.DAY_OF_MONTH, -offset);
        List<com.haibin.calendarview.Calendar> days = new ArrayList<>();
        for (int k = 0; k < rows * 7; k++) {
            String key = key(c);
            days.add(new com.haibin.calendarview.Calendar(key, c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH) == month,
                    key.equals(todayKey), schemes.get(key)));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    boolean intercepted(com.haibin.calendarview.Calendar day) {
        return interceptListener != null && interceptListener.onCalendarIntercept(day);
    }

    void select(com.haibin.calendarview.Calendar day) {
        if (!day.isCurrentMonth() || intercepted(day)) return;
        selectedKey = day.toString();
        refresh();
        // isClick is always true, since this stub selects only on taps.
        if (selectListener != null) selectListener.onCalendarSelect(day, true);
    }

    private void refresh() {
        for (int k = 0; k < getChildCount(); k++) {
            getChildAt(k).requestLayout();
            getChildAt(k).invalidate();
        }
    }

    private static String key(Calendar c) {
        return String.format(Locale.US, "%04d%02d%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH));
    }

    public interface OnCalendarSelectListener {
        void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick);
    }

    /** 返回 true 的日子不可选（WeekView 子类划线） */
    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(com.haibin.calendarview.Calendar calendar);
    }
}
