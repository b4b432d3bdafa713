// Stand-in for SuperRecycleView's SuperBaseAdapter (com.superrecycleview.superlibrary), not served:
// a RecyclerView adapter over mData with an item layout per item, an optional header view, item
// clicks and child-view clicks.
package com.superrecycleview.superlibrary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class SuperBaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int TYPE_HEADER = -1;
    public List<T> mData = new ArrayList<>();
    private final LayoutInflater inflater;
    private View header;
    private OnItemClickListener<T> itemClickListener;
    private OnRecyclerViewItemChildClickListener childClickListener;

    public SuperBaseAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    protected abstract void convert(BaseViewHolder holder, T item, int position);

    protected abstract int getItemViewLayoutId(int position, T item);

    public void addHeaderView(View view) {
        header = view;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        itemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnRecyclerViewItemChildClickListener listener) {
        childClickListener = listener;
    }

    private int headerCount() {
        return header == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return mData.size() + headerCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) return TYPE_HEADER;
        return getItemViewLayoutId(position - headerCount(), mData.get(position - headerCount()));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_HEADER) return new BaseViewHolder(inflater.inflate(viewType, parent, false));
        if (header.getLayoutParams() == null) {
            header.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new BaseViewHolder(header);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (position < headerCount()) return;
        final int index = position - headerCount();
        final T item = mData.get(index);
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v, item, index);
                }
            });
        }
        convert(holder, item, index);
    }

    /** 子控件点击，由 BaseViewHolder.setOnClickListener(id, listener) 绑定 */
    public class OnItemChildClickListener implements View.OnClickListener {
        BaseViewHolder holder;

        @Override
        public void onClick(View v) {
            if (childClickListener != null) {
                childClickListener.onItemChildClick(SuperBaseAdapter.this, v, holder.getAdapterPosition() - headerCount());
            }
        }
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, T item, int position);
    }

    public interface OnRecyclerViewItemChildClickListener {
        void onItemChildClick(SuperBaseAdapter adapter, View view, int position);
    }
}
