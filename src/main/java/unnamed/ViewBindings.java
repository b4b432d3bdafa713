/*
 * Helpers used by the binding classes to put icons, images and text into views.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import brirotia.com.zuluoji.R;
import com.bumptech.glide.Glide;

/**
 * 绑定类用到的适配：图标、图片、文字。
 */
public class ViewBindings {

    /** 图标放在文字上方 */
    public static void setDrawableResource(TextView view, int resId) {
        view.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }

    public static void loadImage(ImageView view, String url) {
        if (StringUtils.isEmpty(url)) {
            // An empty or null URL shows the zwt image directly. The same image is Glide's
            // placeholder while loading and its error image on failure.
            view.setImageResource(R.mipmap.zwt);
        } else {
            Glide.with(view.getContext()).load(url).placeholder(R.mipmap.zwt).error(R.mipmap.zwt).into(view);
        }
    }

    /** 文字没变就不重设（TextViewBindingAdapter.setText） */
    public static void setText(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        // Returns early for the same instance, for null against an empty view, or for equal
        // content. For example, null against "" skips a setText that would fire text watchers
        // again.
        if (text == old || (text == null && old.length() == 0) || TextUtils.equals(text, old)) {
            return;
        }
        view.setText(text);
    }
}
