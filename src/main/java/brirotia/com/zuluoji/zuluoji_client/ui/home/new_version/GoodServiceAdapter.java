/*
 * RecyclerView adapter listing a product's accident services as checkable rows and writing the
 * choices back to the product. setProduct copies the product's checkStates into a SparseIntArray
 * keyed by position. Each bind or checkbox change updates that array, and pushSelection turns it
 * into one int per item and stores it with product.setCheckStates. setProduct must run before the
 * adapter is shown, since getItemCount reads the accidents list.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.home.new_version;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.bean.new_version.GoodsBean;
import brirotia.com.zuluoji.utils.StringJiequ;

import java.util.List;

import unnamed.StringUtils;
import unnamed.ProductBean;

public class GoodServiceAdapter extends RecyclerView.Adapter<GoodServiceAdapter.ItemViewHolder> {

    private ProductBean product;
    private List<GoodsBean.Accident> accidents;
    /**
     * Maps position to 1 for checked; 0 or no entry means unchecked.
     */
    private SparseIntArray checkedStates = new SparseIntArray();

    public void setProduct(ProductBean product) {
        this.product = product;
        this.accidents = product.accidents;
        int[] states = product.checkStates;
        // Slot i of the product's array becomes the state of row i, e.g. [1,0] marks the first of
        // two services checked.
        for (int i = 0; i < states.length; i++) {
            checkedStates.append(i, states[i]);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public GoodServiceAdapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_good_service, parent, false);
        return new ItemViewHolder(view);

    }


    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder holder, final int position) {
        // The insurance row, matched by the name DialogSelect gives it, is always selected: it
        // shows a checked radio button, records 1 and returns before any checkbox listener is
        // attached.
        GoodsBean.Accident accidentBean = accidents.get(position);
        String label = accidentBean.getName() + ": " + StringJiequ.getEnd2(accidentBean.getPrice());
        if (StringUtils.equals(accidentBean.getName(), "意外保险")) {
            holder.checkBox.setText(label);
            holder.radioButton.setText(label);
            holder.radioButton.setChecked(true);
            holder.radioButton.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.INVISIBLE);
            holder.checkBox.setOnCheckedChangeListener(null);
            checkedStates.append(position, 1);
            pushSelection();

            return;
        }

        // A holder recycled from the insurance row shows its radio button: back to the checkbox.
        holder.radioButton.setVisibility(View.GONE);
        holder.checkBox.setVisibility(View.VISIBLE);
        // A recycled holder's old listener would write the required row's setChecked into its
        // old row.
        holder.checkBox.setOnCheckedChangeListener(null);
        // Constraint "1" marks a required service: it is checked, recorded as 1 and cannot be
        // clicked, and its label is shown.
        if (StringUtils.equals(accidentBean.getConstraint(), "1")) {
            holder.label.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(true);
            checkedStates.append(position, 1);
            pushSelection();
            holder.checkBox.setClickable(false);

        } else {
            holder.label.setVisibility(View.INVISIBLE);
            holder.checkBox.setClickable(true);
        }

        // position is captured at bind time, so a toggle writes to that slot and pushes the whole
        // array again.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkedStates.append(position, 1);
                } else {
                    checkedStates.append(position, 0);
                }

                pushSelection();
            }
        });
        // The new listener is already attached, so this call fires it only when the state changes,
        // and it then writes the same value back.
        holder.checkBox.setChecked(checkedStates.get(position) == 1);
        holder.checkBox.setText(label);
    }

    @Override
    public int getItemCount() {
        return accidents.size();
    }

    /**
     * Reads each position 0 to n−1 from the sparse array; a position with no entry reads as 0.
     * The result has one 0/1 slot per item, for example [1,0,1].
     */
    private void pushSelection() {
        int[] states = new int[accidents.size()];
        for (int i = 0; i < states.length; i++) {
            if (checkedStates.get(i) == 1) {
                states[i] = 1;
            } else {
                states[i] = 0;
            }
        }
        // Replaces the product's array on every call, during binding too; rows never bound keep
        // the values copied in setProduct.
        product.setCheckStates(states);
    }

    /**
     * Each row carries both a checkbox and a radio button, and onBindViewHolder shows only one.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView label;

        CheckBox checkBox;
        RadioButton radioButton;

        ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.ra);
            radioButton = itemView.findViewById(R.id.ra_b);
            label = itemView.findViewById(R.id.must);

        }
    }
}
