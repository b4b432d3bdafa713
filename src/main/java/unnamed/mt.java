package unnamed;

import com.bumptech.glide.request.animation.GlideAnimation;

/**
 * 图片显示动画（Glide 的 GlideAnimation）
 */
public interface mt<R> extends GlideAnimation<R> {
}
