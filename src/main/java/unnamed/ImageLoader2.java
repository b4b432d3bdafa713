package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.bumptech.glide.Glide;

/**
 * 图片加载入口（Glide.with）：可读名，混淆名 a/b 同 gu
 */
public class ImageLoader2 extends gu {
    public static gw with(Context context) {
        return new gw(Glide.with(context));
    }

    public static gw with(Fragment fragment) {
        return new gw(Glide.with(fragment));
    }

    public static gw with(android.app.Fragment fragment) {
        return new gw(Glide.with(fragment));
    }

    public static gw withContext(Context context) {
        return with(context);
    }

    public static gw withActivity(Activity activity) {
        return with(activity);
    }
}
