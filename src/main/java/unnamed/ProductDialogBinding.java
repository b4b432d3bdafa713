/*
 * Holds the product dialog layout's views as final fields and a view model that subclasses set.
 * The subclass passes every view into the constructor once, in a fixed order, and the fields never
 * change afterwards. Callers read views straight off the binding and hand a CategoryNames model to
 * setViewModel, whose storing and binding the subclass supplies.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.databinding.DataBindingComponent;

/**
 * Abstract holder for the product dialog layout's views and its view model;
 * ProductDialogBindingImpl fills it and does the binding.
 */
public abstract class ProductDialogBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout constraint;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView confirmText;
    @NonNull
    public final TextView depositLabel;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final ImageView productImage;
    @NonNull
    public final TextView yxText;
    @NonNull
    public final TextView yjinLabel;
    @NonNull
    public final TextView yxLabel;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The base class never reads this field, so what it holds and when it changes depends entirely
     * on the subclass's setViewModel.
     */
    protected CategoryNames mViewModel;

    /**
     * Views arrive in the order ProductDialogBindingImpl casts its bindings[] entries.
     */
    protected ProductDialogBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout constraint, TextView hintText, Button confirmButton, TextView titleText,
            TextView confirmText, TextView depositLabel, TextView nameText, ImageView productImage,
            TextView yxText, TextView yjinLabel, TextView yxLabel, RecyclerView recyclerView) {
        // Java requires the super call first. ViewDataBinding keeps the component and root, and
        // uses _localFieldCount to size its per-field observer slots.
        super(_bindingComponent, _root, _localFieldCount);
        this.constraint = constraint;
        this.hintText = hintText;
        this.confirmButton = confirmButton;
        this.titleText = titleText;
        this.confirmText = confirmText;
        this.depositLabel = depositLabel;
        this.nameText = nameText;
        this.productImage = productImage;
        this.yxText = yxText;
        this.yjinLabel = yjinLabel;
        this.yxLabel = yxLabel;
        this.recyclerView = recyclerView;
    }

    /**
     * The model may be null, so implementations must handle null before reading from it.
     */
    public abstract void setViewModel(@Nullable CategoryNames viewModel);
}
