package unnamed;

/**
 * 磁盘缓存策略（同 CacheStrategy）
 */
public class CornerType extends CacheStrategy {
}
