/*
 * Binds a list of strings as tappable labels in which one looks selected. A tap resets every label
 * seen so far to the normal look, highlights the tapped label, stores its position and reports the
 * text and position to the listener.
 */
package brirotia.com.zuluoji.zuluoji_bzg.ui.home;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import brirotia.com.zuluoji.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Option list where only one entry looks selected at a time. The picked position, at first 0, is
 * drawn as selected when it is bound.
 */
public class InComeAdapter extends SuperBaseAdapter<String> {
    /**
     * Called directly on each tap, so it must be set before the first tap.
     */
    private ItemSelectListener listener;

    public void setOnItemSelectedListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    public InComeAdapter(Context mContext) {
        super(mContext);
        context = mContext;
        textViews = new ArrayList<>();
    }

    private Context context;
    /**
     * Every bind appends its label, so a recycled view can appear more than once. resetSelection
     * repaints all entries, duplicates included.
     */
    private List<TextView> textViews;
    private int selectedPosition = 0;

    @Override
    protected void convert(BaseViewHolder holder, String item, final int position) {
        final TextView textView = holder.getView(R.id.item_yongy);
        TextView backView = holder.getView(R.id.item_back);
        textViews.add(textView);
        textView.setTag(item);
        // The plain tag holds the item text, and the R.id.tag key holds the position.
        textView.setTag(R.id.tag, position);
        textView.setText(item);
        if (position == selectedPosition) {
            textView.setBackground(context.getResources().getDrawable(R.drawable.back_yy_pressd));
            textView.setTextColor(context.getResources().getColor(R.color.text_green_middle));
        } else {
            textView.setBackground(context.getResources().getDrawable(R.drawable.back_yy_normal));
            textView.setTextColor(context.getResources().getColor(R.color.text__gray));
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset comes first so only the tapped label stays green. Storing selectedPosition
                // keeps the highlight when rows are rebound.
                resetSelection();
                selectedPosition = position;
                textView.setBackground(context.getResources().getDrawable(R.drawable.back_yy_pressd));
                textView.setTextColor(context.getResources().getColor(R.color.text_green_middle));
                listener.onItemSelected(item, position);
            }
        });

        // The extra back view is shown only on the fourth entry, position 3, and hidden on all
        // others.
        if (position == 3) {
            backView.setVisibility(View.VISIBLE);
        } else {
            backView.setVisibility(View.GONE);
        }

    }

    @Override
    protected int getItemViewLayoutId(int position, String item) {
        return R.layout.item_yongy_select;
    }

    /**
     * Repaints every recorded label as unselected without changing selectedPosition.
     */
    private void resetSelection() {

        for (int i = 0; i < textViews.size(); i++) {
            textViews.get(i).setBackground(context.getResources().getDrawable(R.drawable.back_yy_normal));
            textViews.get(i).setTextColor(context.getResources().getColor(R.color.text__gray));
        }
    }

    public interface ItemSelectListener {
        void onItemSelected(String desc, int postion);
    }
}
