/*
 * Shows rental goods as cards in a grid. setGoods copies a new list into the adapter's own list
 * and refreshes it. onCreateViewHolder inflates each card, and onBindViewHolder loads the image
 * with Glide and fills in the saving, name, daily price and category mark from one ClassGood. Taps
 * go to the listener given to setOnItemClickListener, with the tapped ClassGood and its position;
 * with no listener set, taps do nothing.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.classify;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.bean.ClassGood;
import brirotia.com.zuluoji.utils.StringJiequ;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringUtils;
import com.bumptech.glide.Glide;

public class ClaGoodAdaper1 extends RecyclerView.Adapter {
    /**
     * Owned by the adapter: setGoods copies into it instead of keeping the caller's list, so later
     * changes to that list reach the grid only through another setGoods call.
     */
    private List<ClassGood> goods = new ArrayList<>();
    private SuperBaseAdapter.OnItemClickListener listener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((GoodViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createGoodViewHolder(parent, viewType);
    }

    @NonNull
    public GoodViewHolder createGoodViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = View.inflate(parent.getContext(), R.layout.item_cla_good, null);
        return new GoodViewHolder(rootView);
    }

    public void bindViewHolder(@NonNull GoodViewHolder holder, int position) {
        ClassGood good = goods.get(position);
        String imageurl = good.getSmall_img();
        // The same mipmap is used as placeholder and error image, so a card shows that picture
        // both while loading and after a failed load.
        Glide.with(holder.itemView.getContext()).load(imageurl).placeholder(R.mipmap.zwt).error(R.mipmap.zwt).into(holder.image);
        //以租代购省多少
        double price = good.getPrice();
        String yue = StringJiequ.getEnd(good.getYueprice());
        String day = StringJiequ.getEnd2(good.getDayprice());
        String lease = StringJiequ.getEnd(good.getLease());
        // lease must reduce to digits through StringJiequ.getEnd, or parseInt throws
        // NumberFormatException and binding stops here.
        int leaseMonths = Integer.parseInt(lease);
        if (!StringUtils.isEmpty(yue) && leaseMonths != 0) {
            // The saving is the purchase price less the monthly price times the months: price
            // 3000, yue "200" and 12 months give 3000 - 2400 = 600.0, shown as "比购买省￥600.0起"; a
            // monthly total above the price gives a negative figure.
            double saving = price - (Double.parseDouble(yue) * leaseMonths);
            holder.compareText.setText("比购买省￥" + saving + "起");
        } else {
            holder.compareText.setText("");
        }
        //以天为单位
        if (!StringUtils.isEmpty(yue)) {
            holder.nameText.setText(good.getName());
            holder.dayPriceText.setText("￥" + day + "/天起");
        } else {
            holder.nameText.setText("");
            holder.dayPriceText.setText("");
        }
        // Both branches set visibility because holders are reused, so a card that showed the mark
        // must hide it again; only category 2 shows it.
        if (good.getCategory() == 2) {
            holder.typeIcon.setVisibility(View.VISIBLE);
        } else {
            holder.typeIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    public void setGoods(List<ClassGood> goods) {
        this.goods.clear();
        this.goods.addAll(goods);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(SuperBaseAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    class GoodViewHolder extends RecyclerView.ViewHolder {
        ImageView image;//商品主图
        ImageView typeIcon;//标记资质
        TextView nameText;//商品名称
        TextView compareText;//比购买省
        TextView dayPriceText;//一天价格

        GoodViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.item_cla_good_iv);
            typeIcon = itemView.findViewById(R.id.item_cla_good_type);
            compareText = itemView.findViewById(R.id.item_good_sq);
            nameText = itemView.findViewById(R.id.item_cla_good_name);
            dayPriceText = itemView.findViewById(R.id.item_good_yg);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        int position = getAdapterPosition();
                        listener.onItemClick(v, goods.get(position), position);
                    }
                }
            });
        }
    }
}
