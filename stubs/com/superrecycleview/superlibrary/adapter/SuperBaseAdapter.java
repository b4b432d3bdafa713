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
    private c<T> itemClickListener;
    private e childClickListener;

    public SuperBaseAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /** convert */
    protected abstract void a(BaseViewHolder holder, T item, int position);

    /** 条目布局 id */
    protected abstract int a(int position, T item);

    public void addHeaderView(View view) {
        header = view;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(c<T> listener) {
        itemClickListener = listener;
    }

    /** 两种写法的监听都走这里（OnItemChildClickListener 也是 e） */
    public void setOnItemChildClickListener(e listener) {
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
        return a(position - headerCount(), mData.get(position - headerCount()));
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
                    itemClickListener.a(v, item, index);
                }
            });
        }
        a(holder, item, index);
    }

    /** 子控件点击，由 BaseViewHolder.a(id, b) 绑定 */
    public class b implements View.OnClickListener {
        BaseViewHolder holder;

        @Override
        public void onClick(View v) {
            if (childClickListener != null) {
                childClickListener.a(SuperBaseAdapter.this, v, holder.getAdapterPosition() - headerCount());
            }
        }
    }

    public interface c<T> {
        void a(View view, T item, int position);
    }

    public interface e {
        void a(SuperBaseAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener extends e {
        void onItemChildClick(SuperBaseAdapter adapter, View view, int position);

        @Override
        default void a(SuperBaseAdapter adapter, View view, int position) {
            onItemChildClick(adapter, view, position);
        }
    }
}
