/*
 * Binds each recommended item into item_home_tuijian. Glide loads the small image and uses the
 * same placeholder while loading and on error. The texts show the name and two per-day prices,
 * each prefixed with ￥. The item bean is stored as the tag of the item_recom container, so a click
 * handler can recover it from the view.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.home.recommend;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.widget.ImageView;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.bean.HomeBean;
import com.bumptech.glide.Glide;


public class RecommendAdapter extends SuperBaseAdapter<HomeBean.FlashList.DataBean> {

    private Context context;

    public RecommendAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeBean.FlashList.DataBean item, int position) {
        ImageView imageView = holder.getView(R.id.item_home_tj_iv);
        ConstraintLayout constraintLayout = holder.getView(R.id.item_recom);
        // Set on every bind, so a recycled container always carries its current item rather than
        // an earlier one.
        constraintLayout.setTag(item);
        Glide.with(context).load(item.getSmall_img()).placeholder(R.mipmap.zwt).error(R.mipmap.zwt).into(imageView);

        // A new OnItemChildClickListener is attached to item_recom on each bind.
        holder.setOnClickListener(R.id.item_recom, new OnItemChildClickListener());
        holder.setText(R.id.item_home_tj_name, item.getName())
                .setText(R.id.item_home_tj_preferential, "￥" + item.getYueprice() + "/天")
                .setText(R.id.item_home_tj_price, "￥" + item.getLimit_price() + "/天");
    }

    @Override
    protected int getItemViewLayoutId(int position, HomeBean.FlashList.DataBean item) {
        return R.layout.item_home_tuijian;
    }
}
