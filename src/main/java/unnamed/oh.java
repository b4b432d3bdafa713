package unnamed;

/**
 * Json 解析（同 JsonHelper）
 */
public class oh extends JsonHelper {
}
