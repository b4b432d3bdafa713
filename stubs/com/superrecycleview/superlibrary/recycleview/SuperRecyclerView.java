// Stand-in for SuperRecycleView's SuperRecyclerView (com.superrecycleview.superlibrary), not served:
// a plain RecyclerView. The library's own refresh header and load-more footer are left out: the app
// only ever switches them off and sets no loading listener.
package com.superrecycleview.superlibrary.recycleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class SuperRecyclerView extends RecyclerView {

    public SuperRecyclerView(Context context) {
        super(context);
    }

    public SuperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 本替身没有下拉头，关闭即现状 */
    public void setRefreshEnabled(boolean enabled) {
    }

    /** 本替身没有加载更多，关闭即现状 */
    public void setLoadMoreEnabled(boolean enabled) {
    }
}
