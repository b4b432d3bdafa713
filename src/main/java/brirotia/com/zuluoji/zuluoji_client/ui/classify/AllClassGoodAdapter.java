/*
 * Backs the goods grid of the category screen with two kinds of cell: a header whose id is
 * "title", shown full width, and a goods cell shown in one column. setGoods replaces the whole
 * list: it copies the given cells, refreshes the grid, and tells the change listener to recompute
 * column marks. While binding, goods cells ask the decoration which border to use and send clicks
 * to the listener set through setOnItemClickListener.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.classify;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.bean.TwoClassGood;
import brirotia.com.zuluoji.utils.StringJiequ;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringUtils;
import com.bumptech.glide.Glide;

public class AllClassGoodAdapter extends RecyclerView.Adapter {
    /**
     * Owned list of cells. setGoods clears and refills it, so later changes to the caller's list
     * don't reach the grid.
     */
    private List<TwoClassGood.ListBean> goods;
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((GoodViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    private SuperBaseAdapter.OnItemClickListener<TwoClassGood.ListBean> itemClickListener;
    private AllClassGoddItemDecoration1 decoration;
    AllClassGoodAdapter(GridLayoutManager layoutManager) {
        goods = new ArrayList<>();
        // Installs the span lookup on the given manager, which must have two spans: type 0 headers
        // take both, and goods take one.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = getItemViewType(position);
                return type == 0 ? 2 /* span all columns */
                        : 1 /* span 1 column */;
            }
        });
    }

    void setDecoration(AllClassGoddItemDecoration1 dec) {
        this.decoration = dec;
    }

    /**
     * Set by the decoration's constructor and notified after every setGoods.
     */
    private ChangeListener changeListener;

    void setChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    @NonNull
    public GoodViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Type 0 inflates the header layout; any other type inflates the goods cell layout.
        View itemView = (viewType == 0) ?
                inflater.inflate(R.layout.item_cla_good_2, parent, false) :
                inflater.inflate(R.layout.item_cla_good, parent, false);
        return new GoodViewHolder(itemView, viewType);
    }

    public void bindHolder(@NonNull GoodViewHolder holder, int position) {
        holder.bind(goods.get(position), position);
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every cell must have a non-null id, and only the text "title" makes a header.
        return goods.get(position).getId().equals("title") ? 0 : 1;
    }


    public void setGoods(List<TwoClassGood.ListBean> goods) {
        this.goods.clear();
        this.goods.addAll(goods);
        // The decoration's marks are cleared right after the refresh request, before the next
        // layout pass recomputes them.
        notifyDataSetChanged();
        if (changeListener != null) {
            changeListener.onChanged();
        }
    }

    class GoodViewHolder extends RecyclerView.ViewHolder {
        private int viewType;
        private TextView titleText;
        private ImageView goodImage;

        private TextView sqText;
        private TextView nameText;
        private TextView ygText;
        private View typeView;

        /**
         * Only the views of its own type are looked up; the other fields stay null.
         */
        GoodViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;
            if (viewType == 0) {
                titleText = itemView.findViewById(R.id.item_good_title);
            } else {
                goodImage = itemView.findViewById(R.id.item_cla_good_iv);
                sqText = itemView.findViewById(R.id.item_good_sq);
                nameText=itemView.findViewById(R.id.item_cla_good_name);
                ygText=itemView.findViewById(R.id.item_good_yg);
                typeView=itemView.findViewById(R.id.item_cla_good_type);
            }
        }




        /**
         * Headers only show the type name. Goods cells pick one of two borders from the
         * decoration's mark for pos, so setDecoration must have been called first.
         */
        void bind(final TwoClassGood.ListBean data, final int pos) {
            if (viewType == 0) {
                titleText.setText(data.getTypeName());
            } else {
                boolean isStart = decoration.isStartColumn(pos);
                if (isStart) {
                    itemView.setBackgroundResource(R.drawable.biankuang2);
                } else {
                    itemView.setBackgroundResource(R.drawable.biankuang);
                }
                if(data.getCategory()==2){
                    typeView.setVisibility(View.VISIBLE);
                }else{
                    typeView.setVisibility(View.GONE);
                }
                // Filler cells stay in the grid to keep rows even but are hidden and unclickable.
                // The early return skips the image and text binding.
                if (TextUtils.equals("empty", data.getId())) {
                    itemView.setOnClickListener(null);
                    itemView.setVisibility(View.INVISIBLE);
                    return;
                } else {
                    itemView.setVisibility(View.VISIBLE);
                }
                // pos is captured at bind time. itemClickListener must be set before any click,
                // because it is called directly.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(itemView, data, pos);
                    }
                });


                // Glide shows the zwt image while loading and when loading fails.
                Glide.with(itemView.getContext()).load(data.getSmall_img())
                        .placeholder(R.mipmap.zwt)
                        .error(R.mipmap.zwt).into(goodImage);


                double price = data.getPrice();
                String yuePrice = StringJiequ.getEnd(data.getYueprice());
                String dayPrice = StringJiequ.getEnd(data.getDayprice());
                // The lease text must parse as an integer. A zero lease leaves the savings text
                // empty.
                int time = Integer.parseInt(StringJiequ.getEnd(data.getLease()));
                if(!StringUtils.isEmpty(yuePrice)&&time!=0){
                    // Savings equal price minus the monthly payments over the last lease term.
                    // For example, price 5000, monthly price 300 and 12 months give "1400.0".
                    String zu=price-Double.parseDouble(yuePrice)*time+"";
                    String zuStr="比购买省￥"+zu+"起";
                    sqText.setText(zuStr);
                } else {
                    sqText.setText("");
                }
                if (!StringUtils.isEmpty(dayPrice)) {
                    // The name is set only when a daily price is present; otherwise a reused cell
                    // shows no name or price.
                    nameText.setText(data.getName());
                    dayPrice="￥"+dayPrice+"/天起";
                    ygText.setText(dayPrice);
                } else {
                    nameText.setText("");
                    ygText.setText("");
                }
            }
        }
    }

    /**
     * Lets the decoration learn that the cell list was replaced.
     */
    interface ChangeListener {
        void onChanged();
    }

    /**
     * Receives the clicked cell view, its data and its position; filler cells never call it.
     */
    public void setOnItemClickListener(SuperBaseAdapter.OnItemClickListener<TwoClassGood.ListBean> listener) {
        this.itemClickListener = listener;
    }
}
