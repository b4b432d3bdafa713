/*
 * Loads banner images with Glide, scaled by the flag given at construction: cropped to fill the
 * view, or fitted whole inside it.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图加载（Glide）。centerCrop 为 true 时裁剪铺满（商品详情图），false 时完整显示（首页轮播、看大图）
 */
public class BannerImageLoader extends ImageLoader {
    private final boolean centerCrop;

    public BannerImageLoader(boolean centerCrop) {
        this.centerCrop = centerCrop;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (centerCrop) {
            // The path is passed straight to Glide, so any source Glide's load accepts works as a
            // banner item.
            Glide.with(context).load(path).centerCrop().into(imageView);
        } else {
            Glide.with(context).load(path).fitCenter().into(imageView);
        }
    }
}
