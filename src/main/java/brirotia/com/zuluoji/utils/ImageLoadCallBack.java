/*
 * Receives the bitmap that ImageLoad decoded, in place of setting it on the view.
 */
package brirotia.com.zuluoji.utils;

import android.graphics.Bitmap;

//图片加载回调
public interface ImageLoadCallBack {
   void ready(Bitmap bitmap);
}
