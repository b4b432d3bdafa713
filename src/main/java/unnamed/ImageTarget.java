package unnamed;

/**
 * 图片加载目标（同 ne）
 */
public abstract class ImageTarget<Z> extends ne<Z> {
}
