/*
 * Renders search words as single text rows, all in one color chosen by the hot flag.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.classify;

import android.content.Context;
import android.widget.TextView;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import brirotia.com.zuluoji.R;

/**
 * 搜索词（历史记录 / 热门搜索）。词放在 TextView 的 tag 里，点击经 OnItemChildClickListener 回调
 */
public class SerachAdapter extends SuperBaseAdapter<String> {
    private Context context;
    /**
     * Read on every bind, so a change shows only when rows are bound again.
     */
    private boolean hot = false;

    public SerachAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /** 热门搜索的词用强调色 */
    public void setHot(boolean hot) {
        this.hot = hot;
    }

    @Override
    protected void convert(BaseViewHolder holder, String word, int position) {
        TextView textView = holder.getView(R.id.item_serach_tv);
        textView.setText(word);
        textView.setTag(word);
        // The color comes from the shared flag, not from the row, so every row of one adapter
        // looks the same.
        textView.setTextColor(context.getResources().getColor(hot ? R.color.colorAccent : R.color.text_black));
        // Registered on each bind, so a tap on the text goes to the adapter's child-click listener
        // with the tagged view.
        holder.setOnClickListener(R.id.item_serach_tv, new SuperBaseAdapter.OnItemChildClickListener());
    }

    @Override
    protected int getItemViewLayoutId(int viewType, String data) {
        return R.layout.item_serach;
    }
}
