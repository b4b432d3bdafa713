/*
 * Extends GridLayoutManager so that vertical scrolling can be switched off at runtime through
 * setScrollEnabled. Vertical scrolling is allowed only when the flag is true and the superclass
 * also allows it, and horizontal scrolling is left unchanged.
 */
package brirotia.com.zuluoji.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

public class CustomGriadLayoutManager extends GridLayoutManager {
    /**
     * Starts as true, so the grid behaves like a plain GridLayoutManager until the flag is
     * disabled.
     */
    private boolean isScrollEnabled = true;

    public CustomGriadLayoutManager(Context context,int spanCount) {
        super(context, spanCount);
    }

    public CustomGriadLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public CustomGriadLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        //canScrollVertically()返回true能滑，返回false不能滑动
        return isScrollEnabled && super.canScrollVertically();
    }
}
