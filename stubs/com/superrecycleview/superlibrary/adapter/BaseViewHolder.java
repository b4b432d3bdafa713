// Stand-in for SuperRecycleView's BaseViewHolder (com.superrecycleview.superlibrary), not served.
package com.superrecycleview.superlibrary.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /** getView */
    @SuppressWarnings("unchecked")
    public <V extends View> V a(int id) {
        return (V) itemView.findViewById(id);
    }

    /** setText */
    public BaseViewHolder a(int id, CharSequence text) {
        ((TextView) a(id)).setText(text);
        return this;
    }

    /** setOnItemChildClickListener */
    public BaseViewHolder a(int id, SuperBaseAdapter.b listener) {
        listener.holder = this;
        a(id).setOnClickListener(listener);
        return this;
    }
}
