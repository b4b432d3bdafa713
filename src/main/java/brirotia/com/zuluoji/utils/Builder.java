/*
 * Collects image-loading options through chained setters, starting from build(). Every setter
 * returns the same instance. The error and placeholder images default to R.mipmap.zwt and the
 * corner radius defaults to 0, while the remaining fields stay null until set. The fields are
 * package-private, so code in this package can read them directly.
 */
package brirotia.com.zuluoji.utils;

import android.widget.ImageView;

import brirotia.com.zuluoji.R;

public class Builder {

    int error = R.mipmap.zwt;
    int place = R.mipmap.zwt;
    int circularRadiusDp = 0;
    ImageLoadCallBack callBack;
    Object lifeCycle;
    String url;
    ImageView imageView;

    public static Builder build() {
        return new Builder();
    }


    public Builder error(int error) {
        this.error = error;
        return this;
    }

    public Builder place(int place) {
        this.place = place;
        return this;
    }

    public Builder circularRadiusDp(int circularRadiusDp) {
        this.circularRadiusDp = circularRadiusDp;
        return this;
    }

    public Builder callBack(ImageLoadCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public Builder lifeCycle(Object lifeCycle) {
        this.lifeCycle = lifeCycle;
        return this;
    }

    public Builder url(String url) {
        this.url = url;
        return this;
    }

    public Builder imageView(ImageView imageView) {
        this.imageView = imageView;
        return this;
    }


}
