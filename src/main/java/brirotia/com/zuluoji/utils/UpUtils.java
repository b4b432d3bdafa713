/*
 * Compares dotted version strings.
 */
package brirotia.com.zuluoji.utils;

/**
 * 版本号比较
 */
public class UpUtils {
    /**
     * 按点分的各段数字比较，v1 较新返回 1，较旧返回 -1，相同返回 0
     */
    public static int compareVersion(String v1, String v2) {
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        // Missing parts count as 0, so "1.2" equals "1.2.0", and parts compare as numbers, so
        // "1.10" is newer than "1.9".
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // A part that is not a number throws NumberFormatException.
            int x = i < a.length ? Integer.parseInt(a[i].trim()) : 0;
            int y = i < b.length ? Integer.parseInt(b[i].trim()) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }
}
