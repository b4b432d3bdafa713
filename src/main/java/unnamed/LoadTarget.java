package unnamed;

import com.bumptech.glide.request.target.Target;

/**
 * 图片加载目标（Glide 的 Target）
 */
public class LoadTarget<R> {
    public final Target<?> target;

    LoadTarget(Target<?> target) {
        this.target = target;
    }
}
