/*
 * Lets a RecyclerView that uses a FlowLayoutManager size itself from the flow content rather than
 * from the parent's limits. With any other layout manager, measuring stays exactly as RecyclerView
 * does it.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.home.new_version;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.library.flowlayout.FlowLayoutManager;

public class NestedRecyclerView extends RecyclerView {
    public NestedRecyclerView(Context context) {
        super(context);
    }

    public NestedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Super measures first, and then the size is replaced. A width that is not EXACTLY becomes the
     * screen width. A height that is not EXACTLY becomes the manager's total height plus vertical
     * padding. Example: a total height of 300 with 8 px top and bottom padding measures 316 high,
     * even under an AT_MOST limit of 200.
     */
    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        if (!(getLayoutManager() instanceof FlowLayoutManager)) {
            return;
        }
        FlowLayoutManager manager = (FlowLayoutManager) getLayoutManager();
        int widthMode = MeasureSpec.getMode(widthSpec);
        int widthSize = MeasureSpec.getSize(widthSpec);
        int heightMode = MeasureSpec.getMode(heightSpec);
        int heightSize = MeasureSpec.getSize(heightSpec);
        int width;
        int height;
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = getContext().getResources().getDisplayMetrics().widthPixels;
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = manager.getTotalHeight() + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(width, height);
    }
}
