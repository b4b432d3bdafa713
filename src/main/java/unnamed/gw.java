package unnamed;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;

/**
 * 图片请求管理（Glide 的 RequestManager）：load 与混淆名 a
 */
public class gw {
    private final RequestManager manager;

    gw(RequestManager manager) {
        this.manager = manager;
    }

    public gm<String, GlideDrawable> load(String url) {
        return new gm<>(manager.load(url));
    }

    public gm<String, GlideDrawable> a(String url) {
        return load(url);
    }
}
