package unnamed;

/**
 * 图片加载结果监听（Glide 的 RequestListener）
 */
public interface LoadListener {
    boolean onException(Exception e, Object model, LoadTarget target, boolean isFirstResource);

    boolean onResourceReady(Object resource, Object model, LoadTarget target, boolean isFromMemoryCache, boolean isFirstResource);
}
