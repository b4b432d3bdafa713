package unnamed;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 磁盘缓存策略（Glide 的 DiskCacheStrategy）
 */
public class CacheStrategy {
    public static final DiskCacheStrategy ALL = DiskCacheStrategy.ALL;
}
