/*
 * A holder that can't be instantiated, for two callback interfaces used by card swiping. One
 * covers cards leaving left or right, the adapter running low and scroll progress; the other
 * covers item taps and passes the touch event.
 */
package brirotia.com.zuluoji.widget.flingswipe;

import android.view.MotionEvent;
import android.view.View;

/**
 * 卡片滑动的监听接口（FragOrder 实现）
 */
public final class SwipeFlingAdapterView {

    private SwipeFlingAdapterView() {
    }

    public interface OnFlingListener {
        void removeFirstObjectInAdapter();

        void onLeftCardExit(Object dataObject);

        void onRightCardExit(Object dataObject);

        void onAdapterAboutToEmpty(int itemsInAdapter);

        void onScroll(float scrollProgressPercent, float tag);
    }

    public interface OnItemClickListener {
        void onItemClicked(MotionEvent event, View view, Object dataObject);
    }
}
