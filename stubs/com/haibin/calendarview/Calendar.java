/*
 * One day, fixed when built; unlike the library's Calendar, it has no year, month or setters.
 */
package com.haibin.calendarview;

/**
 * 日历中的一天（CalendarView 的日期）
 */
public class Calendar {
    private final String key;
    private final int day;
    private final boolean currentMonth;
    private final boolean currentDay;
    private final String scheme;

    public Calendar(String key, int day, boolean currentMonth, boolean currentDay, String scheme) {
        this.key = key;
        this.day = day;
        this.currentMonth = currentMonth;
        this.currentDay = currentDay;
        this.scheme = scheme;
    }

    /** 几号 */
    public int getDay() {
        return day;
    }

    /** 是否本月 */
    public boolean isCurrentMonth() {
        return currentMonth;
    }

    /** 是否今天 */
    public boolean isCurrentDay() {
        return currentDay;
    }

    /** 标记文字，无标记为 null */
    public String getScheme() {
        return scheme;
    }

    /** yyyyMMdd，也是标记表的键 */
    @Override
    public String toString() {
        return key;
    }
}
