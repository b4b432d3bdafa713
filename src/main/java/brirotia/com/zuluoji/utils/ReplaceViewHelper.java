/*
 * Puts another view into the target's parent at the target's index, with the target's layout
 * params, and hides the target; removeView undoes this. Only one swap is tracked at a time, so a
 * new toReplaceView first undoes the previous one.
 */
package brirotia.com.zuluoji.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 在目标view的位置上显示另一个view（错误、空数据提示），removeView 恢复目标view
 */
public class ReplaceViewHelper {
    private View targetView;
    private View replaceView;

    /**
     * The context is not kept.
     */
    public ReplaceViewHelper(Context context) {
    }

    public void toReplaceView(View target, View replace) {
        // Without a ViewGroup parent there is no slot to fill, so nothing happens.
        if (target == null || !(target.getParent() instanceof ViewGroup)) {
            return;
        }
        removeView();
        ViewGroup parent = (ViewGroup) target.getParent();
        // A view can have only one parent, so it is detached first to avoid an
        // IllegalStateException from addView.
        if (replace.getParent() != null) {
            ((ViewGroup) replace.getParent()).removeView(replace);
        }
        // Inserting at the target's index moves the hidden target one place later.
        parent.addView(replace, parent.indexOfChild(target), target.getLayoutParams());
        target.setVisibility(View.GONE);
        targetView = target;
        replaceView = replace;
    }

    public void removeView() {
        if (replaceView != null && replaceView.getParent() != null) {
            ((ViewGroup) replaceView.getParent()).removeView(replaceView);
        }
        if (targetView != null) {
            targetView.setVisibility(View.VISIBLE);
        }
        targetView = null;
        replaceView = null;
    }
}
