/*
 * Reads items from comma-separated lists.
 */
package brirotia.com.zuluoji.utils;

import java.util.Locale;

/**
 * 截取以逗号分隔的价格、租期等列表（如 "3,6,12"）
 */
public class StringJiequ {
    /**
     * 第 index 项
     */
    public static String get(String list, int index) {
        // An index outside the list throws ArrayIndexOutOfBoundsException.
        return list.split(",")[index];
    }

    /**
     * 最后一项
     */
    public static String getEnd(String list) {
        // Without a comma the whole string is returned, because lastIndexOf gives -1.
        return list.substring(list.lastIndexOf(',') + 1);
    }

    /**
     * 最后一项，保留两位小数
     */
    public static String getEnd2(String list) {
        // e.g. "3,6,12.5" gives "12.50".
        return String.format(Locale.CHINA, "%.2f", Double.parseDouble(getEnd(list)));
    }
}
