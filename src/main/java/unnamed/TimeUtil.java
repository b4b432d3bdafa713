package unnamed;

import java.text.SimpleDateFormat;

/**
 * 时间格式化（同 utils.DateUtils）
 */
public class TimeUtil extends brirotia.com.zuluoji.utils.DateUtils {
    public static String millisToString(long millis, SimpleDateFormat format) {
        return millis2String(millis, format);
    }
}
