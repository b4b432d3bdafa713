/*
 * Null-safe text checks: null and zero-length count as empty, and two nulls are equal.
 */
package unnamed;

/**
 * 字符串判空与比较
 */
public class StringUtils {
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
