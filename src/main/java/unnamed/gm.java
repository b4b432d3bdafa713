package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * 图片请求（Glide 的 DrawableTypeRequest，asBitmap 后为 BitmapRequestBuilder）。
 * 混淆名：a(int) 占位图，b(int) 错误图，j() asBitmap，b() centerCrop，a(...) transform / into。
 */
public class gm<ModelType, TranscodeType> {
    private final DrawableTypeRequest<ModelType> drawable;
    private BitmapRequestBuilder<ModelType, Bitmap> bitmap;

    gm(DrawableTypeRequest<ModelType> drawable) {
        this.drawable = drawable;
    }

    private GenericRequestBuilder<ModelType, ?, ?, ?> builder() {
        return bitmap != null ? bitmap : drawable;
    }

    @SuppressWarnings("unchecked")
    public gm<ModelType, Bitmap> asBitmap() {
        bitmap = drawable.asBitmap();
        return (gm<ModelType, Bitmap>) this;
    }

    public gm<ModelType, Bitmap> j() {
        return asBitmap();
    }

    public gm<ModelType, TranscodeType> placeholder(int resourceId) {
        builder().placeholder(resourceId);
        return this;
    }

    public gm<ModelType, TranscodeType> a(int resourceId) {
        return placeholder(resourceId);
    }

    public gm<ModelType, TranscodeType> error(int resourceId) {
        builder().error(resourceId);
        return this;
    }

    public gm<ModelType, TranscodeType> b(int resourceId) {
        return error(resourceId);
    }

    public gm<ModelType, TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        builder().diskCacheStrategy(strategy);
        return this;
    }

    public gm<ModelType, TranscodeType> centerCrop() {
        if (bitmap != null) {
            bitmap.centerCrop();
        } else {
            drawable.centerCrop();
        }
        return this;
    }

    public gm<ModelType, TranscodeType> b() {
        return centerCrop();
    }

    public gm<ModelType, TranscodeType> crossFade() {
        drawable.crossFade();
        return this;
    }

    public gm<ModelType, TranscodeType> a(BitmapTransformation... transformations) {
        if (bitmap != null) {
            bitmap.transform(transformations);
        } else {
            drawable.transform(transformations);
        }
        return this;
    }

    public gm<ModelType, TranscodeType> listener(final LoadListener listener) {
        drawable.listener(new RequestListener<ModelType, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, ModelType model, Target<GlideDrawable> target, boolean isFirstResource) {
                return listener.onException(e, model, new LoadTarget<LoadedDrawable>(target), isFirstResource);
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, ModelType model, Target<GlideDrawable> target,
                                           boolean isFromMemoryCache, boolean isFirstResource) {
                return listener.onResourceReady(new LoadedDrawable(resource), model, new LoadTarget<LoadedDrawable>(target),
                        isFromMemoryCache, isFirstResource);
            }
        });
        return this;
    }

    public void into(ImageView view) {
        builder().into(view);
    }

    public void a(ImageView view) {
        into(view);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void a(ne<TranscodeType> target) {
        ((GenericRequestBuilder) builder()).into(target);
    }
}
