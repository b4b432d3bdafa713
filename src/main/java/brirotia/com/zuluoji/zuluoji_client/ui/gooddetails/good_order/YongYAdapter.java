/*
 * Renders a list of strings as tappable option chips, with one of them drawn as selected. convert
 * binds each row: it stores the string and the position as tags on the TextView, optionally adds
 * the "个月" suffix, and paints the row selected or normal by comparing its position with
 * selectedPosition. A tap repaints every TextView collected in items to normal, paints the tapped
 * one selected, records its position and reports the value and position to the listener. Binding
 * and tapping share two pieces of state: the items list and selectedPosition.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.good_order;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import brirotia.com.zuluoji.R;

import java.util.ArrayList;
import java.util.List;

public class YongYAdapter extends SuperBaseAdapter<String> {

    /**
     * Each TextView passed through convert is appended here, so resetItemStyles can repaint the
     * collected rows before one is highlighted.
     */
    private List<TextView> items;//运营商

    private Context context;
    // 显示方式
    private boolean showMonthSuffix = false;
    // 选中的位置，重新绑定时按它画
    private int selectedPosition = 0;

    public YongYAdapter(Context context) {
        super(context);
        this.context = context;
        // 已绑定的选项TextView
        items = new ArrayList<>();
    }

    /**
     * With showMonthSuffix true, an item "12" is displayed as "12个月", while the listener still
     * receives the bare "12" from the view's tag.
     */
    public YongYAdapter(Context context,boolean showMonthSuffix){
        this(context);
        this.showMonthSuffix = showMonthSuffix;
    }
    /**
     * Called on each tap with the unsuffixed item string and the row position.
     */
    public interface OnItemSelectListener {
        void onItemSelected(String value, int position);
    }

    private OnItemSelectListener selectListener;
    public void setOnItemSelectListener(OnItemSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final String item, final int position) {

        final TextView textView = baseViewHolder.getView(R.id.item_yongy);

        items.add(textView);
        // Tags carry the raw string and the position to the click handler, so it reports the value
        // without the display suffix.
        textView.setTag(item);
        textView.setTag(R.id.tag,position);
        if (showMonthSuffix) {
            textView.setText(item + "个月");
        } else {
            textView.setText(item);
        }
        // The last tapped position (at first 0) is drawn as selected.
        if (position == selectedPosition) {
            textView.setBackground(context.getResources().getDrawable(R.drawable.back_yy_pressd));
            textView.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            textView.setBackground(context.getResources().getDrawable(R.drawable.back_yy_normal));
            textView.setTextColor(context.getResources().getColor(R.color.text__gray));
        }

        textView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {

                // Clearing every collected view first and then painting this one leaves only the
                // tapped chip highlighted among the views bound so far.
                resetItemStyles();

                textView.setBackground(context.getResources().getDrawable(R.drawable.back_yy_pressd));
                textView.setTextColor(context.getResources().getColor(R.color.white));
                // Remembered so that a later convert on this position draws it as selected again
                // when the row is rebound.
                selectedPosition = (Integer) textView.getTag(R.id.tag);
                if (selectListener != null) {
                    selectListener.onItemSelected((String) textView.getTag(), (Integer) textView.getTag(R.id.tag));
                }
            }
        });
    }

    private void resetItemStyles() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setBackground(context.getResources().getDrawable(R.drawable.back_yy_normal));
            items.get(i).setTextColor(context.getResources().getColor(R.color.text__gray));
        }
    }

    @Override
    protected int getItemViewLayoutId(int position, String item) {
        // Every position uses the same row layout, which must contain item_yongy.
        return R.layout.item_yongy_select;
    }
}
