/*
 * Adds gaps between goods cells in the two-column grid. On the first getItemOffsets call after the
 * adapter reports a change, it walks every position once. It marks each goods cell where (position
 * + headers counted so far) % 2 is 1, and later calls only look up the mark. Marked cells get half
 * the gap on the left, unmarked cells half on the right, and header cells get no gap.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.classify;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public class AllClassGoddItemDecoration1 extends RecyclerView.ItemDecoration
        implements AllClassGoodAdapter.ChangeListener {
    private AllClassGoodAdapter adapter;
    private boolean needsCompute = true;
    private SparseIntArray titleCounts;
    private SparseIntArray singleSpanPositions;

    AllClassGoddItemDecoration1(AllClassGoodAdapter adapter) {
        this.adapter = adapter;
        titleCounts = new SparseIntArray();
        singleSpanPositions = new SparseIntArray();
        adapter.setChangeListener(this);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (needsCompute) {
            int spanSize = 2;
            int titleCount = 0;
            int itemCount = state.getItemCount();
            for (int i = 0; i < itemCount; i++) {
                int type = adapter.getItemViewType(i);
                if (type == 0) {
                    titleCount++;
                } else {
                    // Headers span both columns, so each header counted shifts the parity.
                    // Example: a header at 0 and goods at 1 and 2 give (1+1)%2=0 and (2+1)%2=1, so
                    // only position 2 is marked.
                    int spanIndex = (i + titleCount) % spanSize;
                    if (spanIndex == 1) {
                        singleSpanPositions.append(i, 1);
                    }
                }
                titleCounts.append(i, titleCount);
            }
            needsCompute = false;
        }
        // The gap size is the RecyclerView's own start margin, so the parent must use
        // MarginLayoutParams.
        int width = ((ViewGroup.MarginLayoutParams) parent.getLayoutParams()).getMarginStart();
        int pos = parent.getChildLayoutPosition(view);
        int type = adapter.getItemViewType(pos);
        if (type == 0) {
            return;
        }

        int bottom = 0;
        // The last two positions get no bottom gap; with even-sized groups they form the final
        // row.
        if (pos != state.getItemCount() - 1 && pos != state.getItemCount() - 2) {
            bottom = width;
        }
        int left, right;
        if (isStartColumn(pos)) {
            left = width / 2;
            right = 0;
        } else {
            left = 0;
            right = width / 2;
        }
        outRect.set(left, 0, right, bottom);
    }

    // whether the position was marked while computing the column layout
    boolean isStartColumn(int pos) {
        return singleSpanPositions.get(pos) == 1;
    }


    @Override
    public void onChanged() {
        // Drops the marks so the next getItemOffsets recomputes them for the new list.
        needsCompute = true;
        titleCounts = new SparseIntArray();
        singleSpanPositions = new SparseIntArray();
    }

}
