/*
 * A RecyclerView grid layout manager whose vertical scrolling can be switched off at run time:
 * setScrollEnabled stores a flag, and canScrollVertically combines it with the parent's own
 * answer.
 */
package brirotia.com.zuluoji.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

public class GridLinearLayoutManager extends GridLayoutManager{
    /**
     * Starts true, so the list scrolls as a plain GridLayoutManager would until
     * setScrollEnabled(false) is called.
     */
    private boolean isenscroll=true;
    public GridLinearLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public GridLinearLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public GridLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    public void setScrollEnabled(boolean enabled) {
        isenscroll = enabled;
    }
    @Override
    public boolean canScrollVertically() {
        //重写该方法，使列表的竖直滑动可被禁止
        return isenscroll&& super.canScrollVertically();
    }
}
