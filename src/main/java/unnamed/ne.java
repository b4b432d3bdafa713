package unnamed;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * 图片加载目标（Glide 的 SimpleTarget），结果交给 onResourceReady(resource, mt)
 */
public abstract class ne<Z> extends SimpleTarget<Z> {
    public abstract void onResourceReady(Z resource, mt<? super Z> animation);

    @Override
    public void onResourceReady(Z resource, GlideAnimation<? super Z> glideAnimation) {
        mt<Z> animation = glideAnimation == null ? null : glideAnimation::animate;
        onResourceReady(resource, animation);
    }
}
