package unnamed;

/**
 * 日历中的一天（CalendarView 的日期）
 */
public class qk {
    private final String key;
    private final int day;
    private final boolean currentMonth;
    private final boolean currentDay;
    private final String scheme;

    public qk(String key, int day, boolean currentMonth, boolean currentDay, String scheme) {
        this.key = key;
        this.day = day;
        this.currentMonth = currentMonth;
        this.currentDay = currentDay;
        this.scheme = scheme;
    }

    /** 几号 */
    public int c() {
        return day;
    }

    /** 是否本月 */
    public boolean d() {
        return currentMonth;
    }

    /** 是否今天 */
    public boolean e() {
        return currentDay;
    }

    /** 标记文字，无标记为 null */
    public String g() {
        return scheme;
    }

    /** yyyyMMdd，也是标记表的键 */
    @Override
    public String toString() {
        return key;
    }
}
