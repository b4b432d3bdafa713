package unnamed;

import java.text.SimpleDateFormat;

/**
 * 时间格式化（同 utils.DateUtils）
 */
public class DateUtils extends brirotia.com.zuluoji.utils.DateUtils {
    public static String format(long millis, SimpleDateFormat format) {
        return millis2String(millis, format);
    }
}
