package unnamed;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

/**
 * 加载完成的图片（Glide 的 GlideDrawable）
 */
public class LoadedDrawable {
    public final GlideDrawable drawable;

    LoadedDrawable(GlideDrawable drawable) {
        this.drawable = drawable;
    }
}
