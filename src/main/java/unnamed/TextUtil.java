package unnamed;

/**
 * 字符串判空（同 StringUtils）
 */
public class TextUtil extends StringUtils {
}
