/*
 * Binds one product cell of a section's grid: its image, its name and an optional daily price
 * label. The image is tagged with the product id and registered as a child-click view, so
 * GoodAdapter's child click handler receives that tag as the product id.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.home;

import android.content.Context;
import android.widget.ImageView;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.bean.HomeBean;
import brirotia.com.zuluoji.utils.StringJiequ;

import unnamed.StringUtils;
import com.bumptech.glide.Glide;

public class GoodItemAdapter extends SuperBaseAdapter<HomeBean.GoodBean.InfoBean> {

    private Context context;

    public GoodItemAdapter(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    protected int getItemViewLayoutId(int position, HomeBean.GoodBean.InfoBean item) {
        return R.layout.item_good_details;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HomeBean.GoodBean.InfoBean item, int position) {
        ImageView  itemIv = baseViewHolder.getView(R.id.item_good_details_iv);
        itemIv.setTag(null);
        Glide.with(context).load(item.getSmall_img()).placeholder(R.mipmap.zwt).error(R.mipmap.zwt).into(itemIv);
        itemIv.setTag(item.getId());
        String dayPrice = StringJiequ.getEnd2(item.getDayPrice());
        // The price label is written only when StringJiequ.getEnd2 returns a non-empty string,
        // formatted as a yuan sign, the value and a per-day suffix.
        if (!StringUtils.isEmpty(dayPrice)){
            baseViewHolder.setText(R.id.item_good_details_yuegong,"￥"+dayPrice+"/天起");
        }
        baseViewHolder.setText(R.id.item_good_details_name,item.getName());
        baseViewHolder.setOnClickListener(R.id.item_good_details_iv, new OnItemChildClickListener());
    }

}
