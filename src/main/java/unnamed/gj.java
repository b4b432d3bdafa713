package unnamed;

/**
 * 字符串判空与比较（同 StringUtils）
 */
public class gj extends StringUtils {
    public static boolean a(String a, String b) {
        return equals(a, b);
    }
}
