package brirotia.com.zuluoji.bean;

/**
 * One signed-in day of signDetailUrl: time is that day in seconds.
 */
public class QdDataInfo {
    private long time;

    public long getTime() {
        return time;
    }
}
