/*
 * Glide transformation that redraws each loaded bitmap into a new ARGB_8888 bitmap of the same
 * size with rounded corners. The radius is converted from dp to pixels once in the constructor and
 * is part of the cache id, so bitmaps with different radii are cached separately.
 */
package brirotia.com.zuluoji.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 圆角图片（Glide 变换），radius 为 dp
 */
public class GlideRoundTransform extends BitmapTransformation {
    private final int radius;

    public GlideRoundTransform(Context context, int radiusDp) {
        super(context);
        // Uses the system display density, e.g. 4 dp at density 3 gives 12 px.
        radius = Math.round(Resources.getSystem().getDisplayMetrics().density * radiusDp);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used; the source keeps its own size.
        return roundCrop(toTransform, radius);
    }

    /**
     * 把图片的四个角切成半径为 radius 像素的圆角
     */
    public static Bitmap roundCrop(Bitmap source, int radius) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP repeats edge pixels, but the drawn rectangle matches the source exactly, so no
        // stretched edge shows.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // Class name followed by the radius, e.g. radius 12 appends "12".
        return getClass().getName() + radius;
    }
}
