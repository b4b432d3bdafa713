/*
 * Renders a product's property values as tappable chips and highlights one at a time. setProduct
 * must run before the RecyclerView asks for the item count, because getItemCount reads
 * product.properties. setProduct also restores the selection from product.selectedIndex. Binding
 * stores the view of the selected position in selectedView. The shared click listener uses that
 * reference to unstyle the old chip, style the tapped one, and write the new index back into the
 * bean.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.home.new_version;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import brirotia.com.zuluoji.R;

import unnamed.CategoryNames;
import unnamed.ProductBean;

public class PropertyAdapter extends RecyclerView.Adapter<PropertyAdapter.PropertyViewHolder> {

    /**
     * One listener shared by every chip. The chip's position arrives through the view tag that
     * binding sets.
     */
    private View.OnClickListener clickListener;

    private ProductBean product;
    private boolean useMonths;
    private int normalTextColor, selectedTextColor;
    private Drawable normalBackground, selectedBackground;
    private int selectedPosition;
    private TextView selectedView;

    PropertyAdapter(Context context) {
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = (int) view.getTag();
                // Tapping the chip that is already selected changes nothing and does not write to
                // the bean.
                if (position == selectedPosition) return;
                // Restyles the two affected views directly instead of notifying the adapter, so no
                // rebind happens.
                selectedView.setBackground(normalBackground);
                selectedView.setTextColor(normalTextColor);
                selectedView = (TextView) view;
                selectedPosition = position;
                selectedView.setBackground(selectedBackground);
                selectedView.setTextColor(selectedTextColor);
                // Writes the choice into the shared ProductBean so it survives rebinding:
                // setProduct reads selectedIndex back when the row is bound again.
                product.setSelectedIndex(selectedPosition);
            }
        };
        // Colours and drawables are loaded once per adapter instead of on every bind.
        final Resources resources = context.getResources();
        normalBackground = resources.getDrawable(R.drawable.back_yy_normal);
        normalTextColor = resources.getColor(R.color.text__gray);
        selectedBackground = resources.getDrawable(R.drawable.back_yy_pressd);
        selectedTextColor = resources.getColor(R.color.white);
    }

    void setProduct(ProductBean product) {
        this.product = product;
        selectedPosition = product.selectedIndex;
        notifyDataSetChanged();
    }

    /**
     * Sends no notification of its own, so the flag takes effect the next time rows are bound.
     */
    void setUseMonths(boolean useMonths) {
        this.useMonths = useMonths;
    }

    @NonNull
    @Override
    public PropertyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.flow_item, viewGroup, false);
        return new PropertyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PropertyViewHolder holder, int position) {
        String text = product.properties.get(position);
        if (useMonths) {
            text += "个月";
        }
        // The shown text is looked up in CategoryNames.names by the raw value plus any suffix, and
        // falls back to that raw text when there is no entry. Example: value 12 with useMonths
        // gives the key 12个月.
        String format = CategoryNames.names.get(text);
        if (format == null) format = text;
        holder.text.setText(format);
        if (selectedPosition == position) {
            // Caches the selected chip's view for the click listener. Both branches set background
            // and colour, so a recycled view never keeps a stale style.
            selectedView = holder.text;
            holder.text.setBackground(selectedBackground);
            holder.text.setTextColor(selectedTextColor);
        } else {
            holder.text.setBackground(normalBackground);
            holder.text.setTextColor(normalTextColor);
        }
        // The position stored in the tag stays valid because setProduct refreshes every row
        // whenever the data changes.
        holder.text.setTag(position);
        holder.text.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return product.properties.size();
    }

    class PropertyViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        PropertyViewHolder(@NonNull View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.flow_text);
        }
    }
}
