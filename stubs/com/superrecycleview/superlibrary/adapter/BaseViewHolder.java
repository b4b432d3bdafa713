// Stand-in for SuperRecycleView's BaseViewHolder (com.superrecycleview.superlibrary), not served.
package com.superrecycleview.superlibrary.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        return (V) itemView.findViewById(id);
    }

    public BaseViewHolder setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
        return this;
    }

    public BaseViewHolder setOnClickListener(int id, SuperBaseAdapter.OnItemChildClickListener listener) {
        listener.holder = this;
        getView(id).setOnClickListener(listener);
        return this;
    }
}
