/*
 * Binds one cell of the hot products list: its image, its name and an optional monthly price
 * label. Unlike the section grid, the image view is tagged with the whole HotBean, so a child
 * click handler on this adapter can read any product field from the tapped view.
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

public class HotAdapter extends SuperBaseAdapter<HomeBean.HotBean> {

    private Context context;

    public HotAdapter(Context context) {
        super(context);
        this.context=context;

    }

    @Override
    protected int getItemViewLayoutId(int position, HomeBean.HotBean item) {
        return R.layout.item_hot;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HomeBean.HotBean item, int position) {
        ImageView hotIv = baseViewHolder.getView(R.id.item_hot_iv);
        hotIv.setTag(null);
        Glide.with(context).load(item.getSmall_img()).placeholder(R.mipmap.zwt).error(R.mipmap.zwt).into(hotIv);
        hotIv.setTag(item);
        baseViewHolder.setOnClickListener(R.id.item_hot_iv, new OnItemChildClickListener());
        String end = StringJiequ.get(item.getYueprice(),0);
        // The label is cleared when StringJiequ.get returns an empty string, so a recycled cell
        // never keeps another product's price.
        if (!StringUtils.isEmpty(end)){
            baseViewHolder.setText(R.id.item_hot_yuegong,"￥"+end+"/月起");
        } else {
            baseViewHolder.setText(R.id.item_hot_yuegong,"");
        }
        baseViewHolder.setText(R.id.item_home_good_name,item.getName());

    }
}
