/*
 * Spaces the cells of a two-column product grid, using the parent list's start padding as the unit
 * so column and row gaps match.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.home;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

public class HomeGoodItemDecoration extends RecyclerView.ItemDecoration {
    public HomeGoodItemDecoration() {
    }

    // 首页分区列表（Frag_home）用，间距同样取列表的左内边距
    public HomeGoodItemDecoration(Context context) {
        this();
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int left = parent.getPaddingStart();
        Log.i("HomeGoodItemDecoration", "getItemOffsets: "+left);
        int childLayoutPosition = parent.getChildLayoutPosition(view);
        int r = 0;
        int l = 0;
        // Odd positions form the right column and get half the padding on their left, while even
        // positions get it on their right, giving one full padding between columns; with padding
        // 20, position 0 gets right 10 and position 1 gets left 10.
        if (childLayoutPosition%2==1){
            l= left/2;
        }else {
            r=left/2;
        }
        int b=0;
        int count = state.getItemCount();
        // Every cell gets a bottom gap of one padding except the last two positions, which form
        // the final row of a full grid; with 5 items, positions 3 and 4 get none.
        if (childLayoutPosition==count-1){
            b=0;
        }else {
            if (childLayoutPosition==count-2){
                b=0;
            }else {
                b=left;
            }
        }
        outRect.set(l,0,r,b);
    }
}
