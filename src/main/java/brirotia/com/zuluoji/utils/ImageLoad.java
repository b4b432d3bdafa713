/*
 * Loads an image URL through Glide, optionally rounding it, and either sets the bitmap on an
 * ImageView or hands it to an ImageLoadCallBack. The short overloads fill a Builder and pass it to
 * load(Builder), which picks the Glide RequestManager and a Context from whatever lifecycle object
 * was given.
 */
package brirotia.com.zuluoji.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;


/**
 * Loads an image URL through Glide, with the request bound to the lifecycle owner that is
 * passed in.
 */
public class ImageLoad {
    public static void load(ImageView imageView, String url) {
        // A radius of 0 makes load(Builder) skip the rounding transform.
        load(imageView, url, 0);
    }

    public static void load(ImageView imageView, String url, int radiusDp) {
        // The view's own Context is the lifecycle object, so which Glide.with branch runs depends
        // on what kind of Context the view was inflated with.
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
        RequestManager manager = null;
        Context context = null;
        // The order of these checks matters: FragmentActivity extends Activity, and Activity
        // extends Context, so the most specific Glide.with overload has to be tried first.
        if (lifeCycle instanceof FragmentActivity) {
            manager = Glide.with((FragmentActivity) lifeCycle);
            context = (Context) lifeCycle;
        } else if (lifeCycle instanceof Fragment) {
            manager = Glide.with((Fragment) lifeCycle);
            // getActivity is null for a fragment that is not attached, and then the guard below
            // skips the load.
            context = ((Fragment) lifeCycle).getActivity();
        } else if(lifeCycle instanceof android.app.Fragment){
            manager= Glide.with((android.app.Fragment) lifeCycle);
            context=((android.app.Fragment) lifeCycle).getActivity();
        }else if (lifeCycle instanceof Activity) {
            manager = Glide.with((Activity) lifeCycle);
            context = (Context) lifeCycle;
        } else if (lifeCycle instanceof Context) {
            context = (Context) lifeCycle;
            manager = Glide.with(context);
        }
        Log.i("imageload",context+"  "+manager);

        // If lifeCycle matched no branch, for example when it is null, nothing is loaded and
        // neither the view nor the callback is touched.
        if (manager != null && context != null) {
            BitmapRequestBuilder<String, Bitmap> requestBuilder = manager.load(url).asBitmap()
                    .error(errorImageRes)
                    .placeholder(placeHolderImageRes);
            // Only a non-zero radiusDp adds GlideRoundTransform, which receives the raw radius
            // value together with the resolved context.
            requestBuilder = radiusDp == 0 ? requestBuilder : requestBuilder.transform(new BitmapTransformation[]{new GlideRoundTransform(context, radiusDp)});
            requestBuilder.into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                    // When a callback is set, the view is left unchanged and only the callback
                    // receives the bitmap.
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
