/*
 * LinearLayoutManager whose vertical scrolling can be switched off, so an enclosing scroll view
 * takes the gestures.
 */
package brirotia.com.zuluoji.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 可禁止竖直滑动的 LinearLayoutManager（列表放在 NestedScrollView 里时用），同 GridLinearLayoutManager
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {
    private boolean isScrollEnabled = true;

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean flag) {
        isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // Both must allow it: a horizontal manager still cannot scroll vertically even with the
        // flag on.
        return isScrollEnabled && super.canScrollVertically();
    }
}
