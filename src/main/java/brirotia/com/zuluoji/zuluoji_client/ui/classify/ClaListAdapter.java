/*
 * Binds the first-level category list. Each row's text view shows the type name, carries the
 * category id as its tag, and is remembered in textViews so FragClass can reset every row's
 * background and find a row by id. The row at position 0 is made white at bind time, so the first
 * category looks selected by default.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.classify;

import android.content.Context;
import android.widget.TextView;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.bean.ClassListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 一级分类
 */
public class ClaListAdapter extends SuperBaseAdapter<ClassListBean> {
    /**
     * Each bound TextView is kept once, and nothing here removes one. A rebound view keeps its
     * place and carries its new category id in its tag.
     */
    private List<TextView> textViews = new ArrayList<>();
    private Context context;

    public ClaListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, ClassListBean bean, int position) {
        TextView textView = holder.getView(R.id.item_cla_list_tv);
        textView.setText(bean.getType_name());
        textView.setTag(bean.getId());
        if (!textViews.contains(textView)) {
            textViews.add(textView);
        }
        // Only position 0 gets a background here; other rows keep whatever color their view
        // already had, which FragClass sets on clicks.
        if (position == 0) {
            textView.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        textView.setTag(bean.getId());
        holder.setOnClickListener(R.id.item_cla_list_tv, new SuperBaseAdapter.OnItemChildClickListener());
    }

    public List<TextView> getTextViews() {
        return textViews;
    }

    @Override
    protected int getItemViewLayoutId(int viewType, ClassListBean data) {
        return R.layout.item_cla_list;
    }
}
