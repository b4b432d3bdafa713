/*
 * Shows a list of product option groups. Each row has a title and a nested RecyclerView whose
 * adapter depends on the row's view type. getItemViewType gives TYPE_PROPERTY when a ProductBean
 * has no services list and TYPE_SERVICE otherwise. Each view holder builds either a
 * PropertyAdapter in a flow layout or a GoodServiceAdapter in a linear layout, once per holder.
 * onBindViewHolder only hands the bean to whichever inner adapter that holder owns. addAll
 * replaces the whole list, so callers pass the complete set each time.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.home.new_version;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.flowlayout.FlowLayoutManager;
import com.library.flowlayout.SpaceItemDecoration;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.zuluoji_client.ui.login.AgreeActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.DisplayUtil;
import unnamed.ProductBean;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> {

    /**
     * Backing list, never null. addAll refills it in place, so RecyclerView positions index
     * straight into it.
     */
    private List<ProductBean> products = new ArrayList<>();

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_product, viewGroup, false);
        return new ProductViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {
        ProductBean productBean = products.get(position);
        holder.title.setText(productBean.title);
        // Rows whose title is exactly 租期 have their values shown with the 个月 suffix by
        // PropertyAdapter. Every other title shows its values unchanged.
        boolean useMonths = productBean.title.equals("租期");
        // The branch must match the choice made in the holder's constructor, because only the
        // adapter for that view type was created and the other field is null.
        int itemViewType = getItemViewType(position);
        if (itemViewType == TYPE_PROPERTY) {
            holder.propertyAdapter.setProduct(productBean);
            holder.propertyAdapter.setUseMonths(useMonths);
        } else {
            holder.goodServiceAdapter.setProduct(productBean);
        }
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    static final int TYPE_PROPERTY = 0;
    static final int TYPE_SERVICE = 1;

    @Override
    public int getItemViewType(int position) {
        // A null services list, not an empty one, marks a property row. A bean with an empty
        // services list still gets TYPE_SERVICE.
        return products.get(position).services == null ? TYPE_PROPERTY : TYPE_SERVICE;
    }

    /**
     * Replaces rather than appends: the list is cleared first, and notifyDataSetChanged rebinds
     * every row.
     */
    void addAll(List<ProductBean> productBeans) {
        Log.i("ProductAdapter", "addAll: ");
        products.clear();
        products.addAll(productBeans);
        notifyDataSetChanged();
    }

    class ProductViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView readButton;
        RecyclerView recyclerView;
        PropertyAdapter propertyAdapter;
        GoodServiceAdapter goodServiceAdapter;

        /**
         * Wiring happens here and not in onBindViewHolder because RecyclerView reuses a holder
         * only for the same view type. Each holder keeps one inner adapter, and binding just swaps
         * its data.
         */
        ProductViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            title = itemView.findViewById(R.id.product_title);
            readButton = itemView.findViewById(R.id.dialog_read);
            recyclerView = itemView.findViewById(R.id.product_re);
            if (viewType == TYPE_PROPERTY) {
                propertyAdapter = new PropertyAdapter(itemView.getContext());
                recyclerView.setAdapter(propertyAdapter);
                recyclerView.setLayoutManager(new FlowLayoutManager());
                // Spacing of 5 dp, converted to pixels, between the flowed chips.
                recyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dp2px(5.0F)));
            } else {
                // Only service rows show the read button. It opens AgreeActivity with page 11,
                // which loads the activity rules page.
                readButton.setVisibility(View.VISIBLE);
                readButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AgreeActivity.start(view.getContext(), 11, "");
                    }
                });
                goodServiceAdapter = new GoodServiceAdapter();
                recyclerView.setAdapter(goodServiceAdapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            }
        }
    }
}
