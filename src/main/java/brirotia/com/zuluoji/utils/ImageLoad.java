package brirotia.com.zuluoji.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import unnamed.ImageLoader2;
import unnamed.ImageTarget;
import unnamed.gm;
import unnamed.gw;
import unnamed.mt;

/**
 * Loads an image URL through ImageLoader2, with the request bound to the lifecycle owner that is
 * passed in.
 */
public class ImageLoad {
    public static void load(ImageView imageView, String url) {
        // A radius of 0 means no rounded corners.
        load(imageView, url, 0);
    }

    /**
     * Uses the view's own context as the lifecycle owner.
     */
    public static void load(ImageView imageView, String url, int radiusDp) {
        ImageLoad.load(Builder.build()
                .lifeCycle(imageView.getContext())
                .imageView(imageView)
                .url(url)
                .circularRadiusDp(radiusDp));
    }

    public static void load(Object lifeCycle, ImageView imageView, String url) {
        ImageLoad.load(Builder.build()
                .lifeCycle(lifeCycle)
                .imageView(imageView)
                .url(url)
                .circularRadiusDp(0));
    }

    public static void load(Builder builder) {
        Object lifeCycle = builder.lifeCycle;
        ImageView imageView = builder.imageView;
        String url = builder.url;
        int radiusDp = builder.circularRadiusDp;
        ImageLoadCallBack callBack = builder.callBack;
        int errorImageRes = builder.error;
        int placeHolderImageRes = builder.place;
        gw manager = null;
        Context context = null;
        // The order matters. FragmentActivity is tested before Activity because it is a subclass
        // of it. Both fragment types are tested before the Context fallback because fragments are
        // not Contexts.
        if (lifeCycle instanceof FragmentActivity) {
            manager = ImageLoader2.with((FragmentActivity) lifeCycle);
            context = (Context) lifeCycle;
        } else if (lifeCycle instanceof Fragment) {
            manager = ImageLoader2.with((Fragment) lifeCycle);
            // getActivity() returns null for a detached fragment, and the load is then skipped
            // below.
            context = ((Fragment) lifeCycle).getActivity();
        } else if(lifeCycle instanceof android.app.Fragment){
            manager= ImageLoader2.with((android.app.Fragment) lifeCycle);
            context=((android.app.Fragment) lifeCycle).getActivity();
        }else if (lifeCycle instanceof Activity) {
            manager = ImageLoader2.with((Activity) lifeCycle);
            context = (Context) lifeCycle;
        } else if (lifeCycle instanceof Context) {
            context = (Context) lifeCycle;
            manager = ImageLoader2.withContext(context);
        }
        Log.i("imageload",context+"  "+manager);

        // If the lifeCycle type is not supported, or the fragment is detached, nothing loads and
        // no callback fires.
        if (manager != null && context != null) {
            gm<String, Bitmap> requestBuilder = manager.a(url).j()
                    .b(errorImageRes)
                    .a(placeHolderImageRes);
            // The rounding transformation is applied only for a non-zero radius.
            requestBuilder = radiusDp == 0 ? requestBuilder : requestBuilder.a(new BitmapTransformation[]{new GlideRoundTransform(context, radiusDp)});
            requestBuilder.a(new ImageTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, mt<? super Bitmap> transition) {
                    // When a callback is set, it receives the bitmap instead of the view; the
                    // caller must display it.
                    if (callBack == null) {
                        imageView.setImageBitmap(bitmap);
                    } else {
                        callBack.ready(bitmap);
                    }
                }
            });
        }
    }
}
