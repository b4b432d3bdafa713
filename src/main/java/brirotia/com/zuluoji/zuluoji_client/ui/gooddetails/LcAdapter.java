/*
 * Shows a list of strings: each item's text goes into the item_cla_list_tv view, and every row,
 * whatever its position, uses the single item_cla_list layout.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.gooddetails;

import android.content.Context;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import brirotia.com.zuluoji.R;

public class LcAdapter extends SuperBaseAdapter<String> {
    public LcAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item, int position) {

        holder.setText(R.id.item_cla_list_tv, item);
    }

    @Override
    protected int getItemViewLayoutId(int position, String item) {
        return R.layout.item_cla_list;
    }
}
