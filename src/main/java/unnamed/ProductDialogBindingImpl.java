/*
 * Fills a product dialog's texts and image from a CategoryNames model, redoing only the parts
 * marked dirty. setViewModel and the five observable-field callbacks OR bits into mDirtyFlags
 * under the instance lock and request a rebind. executeBindings takes and clears the bits,
 * re-reads the matching model values, registers for changes on the five observables, and writes
 * the views. Bits 0x1 to 0x10 stand for the name, hint, confirm, title and yx fields in
 * registration slots 0 to 4; 0x20 stands for the model and 0x40 for a full refresh.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.bean.new_version.GoodsBean;

import java.util.List;

public class ProductDialogBindingImpl extends ProductDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps each id-located view to its slot in the bindings array, covering slots 7 to 12. The
        // remaining slots 0 to 6 are the views whose tags the constructor clears.
        sViewsWithIds.put(R.id.constraint, 7);
        sViewsWithIds.put(R.id.dialog_yjin, 8);
        sViewsWithIds.put(R.id.dialog_deposit, 9);
        sViewsWithIds.put(R.id.dialog_yx, 10);
        sViewsWithIds.put(R.id.product_property_rv, 11);
        sViewsWithIds.put(R.id.dialog_confrim, 12);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * mapBindings fills a 13-slot array, indices 0 to 12, which the private constructor casts into
     * the base-class views. Each slot index must match the type cast at its position.
     */
    public ProductDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ProductDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable slots (0 to 4) that updateRegistration uses in
        // executeBindings and that onFieldChange handles.
        super(bindingComponent, root, 5
            , (ConstraintLayout) bindings[7]
            , (TextView) bindings[2]
            , (Button) bindings[12]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[9]
            , (TextView) bindings[1]
            , (ImageView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[8]
            , (TextView) bindings[10]
            , (RecyclerView) bindings[11]
            );
        // Clears the tags of the seven views located by layout tag instead of by id, the root
        // included.
        this.hintText.setTag(null);
        this.titleText.setTag(null);
        this.confirmText.setTag(null);
        this.nameText.setTag(null);
        this.productImage.setTag(null);
        this.yxText.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x40. 0x40 lies inside every mask executeBindings tests, for example
     * 0x60, 0x61 and 0x70, so the next pass rewrites every view.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x20 marks the image and all five text values for a re-read. Id 2 matches the id
     * setVariable accepts.
     */
    @Override
    public void setViewModel(@Nullable CategoryNames ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Only id 2, the view model, is accepted; any other id returns false. A value that is not a
     * CategoryNames fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (2 == variableId) {
            setViewModel((CategoryNames) variable);
            return true;
        }
        return false;
    }

    /**
     * localFieldId is the slot given to updateRegistration: 0 name, 1 hint, 2 confirm, 3 title, 4
     * yx. An unknown slot returns false and sets nothing.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeName((ObservableField) object, fieldId);
            case 1 :
                return onChangeHint((ObservableField) object, fieldId);
            case 2 :
                return onChangeConfirm((ObservableField) object, fieldId);
            case 3 :
                return onChangeDeposit((ObservableField) object, fieldId);
            case 4 :
                return onChangeYx((ObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeName(ObservableField<String> Name, int fieldId) {
        // Only fieldId 0, which ObservableField reports on set, marks the slot dirty. Any other id
        // is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHint(ObservableField<String> Hint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeConfirm(ObservableField<String> Confirm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 is registered to viewModel.getTitle(), so this sets bit 0x8, which drives titleText
     * through mask 0x68.
     */
    private boolean onChangeDeposit(ObservableField<String> Deposit, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 holds viewModel.getYx(); bit 0x10 drives yxText through mask 0x70.
     */
    private boolean onChangeYx(ObservableField<String> Yx, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Snapshotting and clearing under the lock means a change flagged during this pass sets a
        // fresh bit and gets its own pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        CategoryNames viewModel = mViewModel;
        // viewModel.yx.get()
        java.lang.String viewModelYxGet = null;
        // first image of the goods
        java.lang.String productImgImgList0 = null;
        // viewModel.name.get()
        java.lang.String viewModelNameGet = null;
        // viewModel.hint.get()
        java.lang.String viewModelHintGet = null;
        // viewModel.confirm.get()
        java.lang.String viewModelConfirmGet = null;
        // viewModel.title.get()
        java.lang.String viewModelTitleGet = null;

        // 0x7f is every bit this binding uses, so the block is skipped only when nothing is dirty.
        if ((dirtyFlags & 0x7fL) != 0) {
            // The image depends only on the model, not on an observable, so only 0x20 or 0x40
            // (mask 0x60) re-reads it.
            if ((dirtyFlags & 0x60L) != 0) {
                GoodsBean viewModelProductImg = null;
                if (viewModel != null) {
                    viewModelProductImg = viewModel.getGoods();
                }
                List<String> productImgImgList = null;
                if (viewModelProductImg != null) {
                    productImgImgList = viewModelProductImg.getImg_list();
                }
                // Takes the first entry when the list is non-empty. For example, ["a.jpg",
                // "b.jpg"] gives "a.jpg", while a null or empty list leaves null for loadImage.
                if (productImgImgList != null && !productImgImgList.isEmpty()) {
                    productImgImgList0 = productImgImgList.get(0);
                }
            }
            if ((dirtyFlags & 0x61L) != 0) {
                ObservableField<String> viewModelName = null;
                if (viewModel != null) {
                    viewModelName = viewModel.getName();
                }
                // Registering null when the model is null drops the listener on any earlier name
                // field, so a replaced field stops triggering rebinds.
                updateRegistration(0, viewModelName);
                if (viewModelName != null) {
                    viewModelNameGet = viewModelName.get();
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {
                ObservableField<String> viewModelHint = null;
                if (viewModel != null) {
                    viewModelHint = viewModel.getHint();
                }
                updateRegistration(1, viewModelHint);
                if (viewModelHint != null) {
                    viewModelHintGet = viewModelHint.get();
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                ObservableField<String> viewModelConfirm = null;
                if (viewModel != null) {
                    viewModelConfirm = viewModel.getConfirm();
                }
                updateRegistration(2, viewModelConfirm);
                if (viewModelConfirm != null) {
                    viewModelConfirmGet = viewModelConfirm.get();
                }
            }
            // 0x68 is the title bit 0x8 plus a new model or a full refresh.
            if ((dirtyFlags & 0x68L) != 0) {
                ObservableField<String> viewModelTitle = null;
                if (viewModel != null) {
                    viewModelTitle = viewModel.getTitle();
                }
                updateRegistration(3, viewModelTitle);
                if (viewModelTitle != null) {
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
            if ((dirtyFlags & 0x70L) != 0) {
                ObservableField<String> viewModelYx = null;
                if (viewModel != null) {
                    viewModelYx = viewModel.getYx();
                }
                updateRegistration(4, viewModelYx);
                if (viewModelYx != null) {
                    viewModelYxGet = viewModelYx.get();
                }
            }
        }
        // Each write below repeats the mask its value was computed under. A view is therefore only
        // written with a value freshly read in this pass.
        if ((dirtyFlags & 0x62L) != 0) {
            ViewBindings.setText(this.hintText, viewModelHintGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            ViewBindings.setText(this.titleText, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            ViewBindings.setText(this.confirmText, viewModelConfirmGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            ViewBindings.setText(this.nameText, viewModelNameGet);
        }
        // Shares mask 0x60 with the image lookup above, so the image is reloaded only for a new
        // model or a full refresh.
        if ((dirtyFlags & 0x60L) != 0) {
            ViewBindings.loadImage(this.productImage, productImgImgList0);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            ViewBindings.setText(this.yxText, viewModelYxGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
