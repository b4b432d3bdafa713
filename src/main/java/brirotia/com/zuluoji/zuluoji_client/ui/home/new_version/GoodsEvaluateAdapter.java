/*
 * Feeds a list of image url strings into item_evaluate_iv rows. Each url is loaded with Glide into
 * a rounded image view that shows the same placeholder while loading and on error.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.home.new_version;

import android.content.Context;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.widget.RoundImageView;
import com.bumptech.glide.Glide;


/**
 * 评价图片适配器
 */

public class GoodsEvaluateAdapter extends SuperBaseAdapter<String> {
    private Context context;

    public GoodsEvaluateAdapter(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    protected int getItemViewLayoutId(int layoutPosition, String item) {
        return R.layout.item_evaluate_iv;
    }

    @Override
    protected void convert(BaseViewHolder holder, String item, int layoutPosition) {
        RoundImageView view = holder.getView(R.id.item_evaluate_pj_iv);
        Glide.with(context).load(item)
                .placeholder(R.mipmap.zwt)
                .error(R.mipmap.zwt)
                .into(view);
        // Registering the image as a child-click target is what makes an item-child click listener
        // set on this adapter fire for it.
        holder.setOnClickListener(R.id.item_evaluate_pj_iv, new SuperBaseAdapter.OnItemChildClickListener());
    }
}
