package brirotia.com.zuluoji.bean;

/**
 * One signed-in day of signDetailUrl: time is that day in seconds. Nothing reads it yet.
 */
public class QdDataInfo {
    private String time;
}
