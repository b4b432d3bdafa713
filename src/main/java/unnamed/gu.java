package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bumptech.glide.Glide;

/**
 * 图片加载入口（Glide.with），返回 gw
 */
public class gu {
    public static gw a(Context context) {
        return new gw(Glide.with(context));
    }

    public static gw a(Fragment fragment) {
        return new gw(Glide.with(fragment));
    }

    public static gw b(Context context) {
        return new gw(Glide.with(context));
    }
}
