/*
 * Fills the goods detail views from a CategoryNames model and a GoodsClickListener, using a bit
 * set so that only the changed parts are redone. Setters and observable-field callbacks OR bits
 * into mDirtyFlags under the instance lock and request a rebind. executeBindings then takes and
 * clears those bits, reads the model, registers for changes on its four observable fields, and
 * writes texts, visibilities, a rating, an image and a drawable. Bits 0x1, 0x2, 0x4 and 0x8 stand
 * for title, collected, subtitle and stock; 0x10 stands for the model, 0x20 for the handler and
 * 0x40 for a full refresh. Clicks on six views arrive through handleClick, and the coupon view's
 * clicks through ClickListenerWrapper.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;

import com.stx.xhb.xbanner.XBanner;

import brirotia.com.zuluoji.bean.new_version.GoodsBean;
import brirotia.com.zuluoji.widget.DrawableCenterTextView;
import brirotia.com.zuluoji.widget.RatingBar;
import brirotia.com.zuluoji.widget.RoundImageView;

public class GoodsDetailBindingImpl extends GoodsDetailBinding implements BindingClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each id-located view to its slot in the bindings array, covering slots 21 to 37.
        // Slots 0 to 20 are the views not listed here, which the constructor clears of their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(brirotia.com.zuluoji.R.id.re, 21);
        sViewsWithIds.put(brirotia.com.zuluoji.R.id.goods_appBar, 22);
        sViewsWithIds.put(brirotia.com.zuluoji.R.id.goods_banner, 23);
        sViewsWithIds.put(android.support.v4.R.id.text, 24);
        sViewsWithIds.put(android.support.v4.R.id.text2, 25);
        sViewsWithIds.put(brirotia.com.zuluoji.R.id.text_md, 26);
        sViewsWithIds.put(brirotia.com.zuluoji.R.id.text_xz, 27);
        sViewsWithIds.put(brirotia.com.zuluoji.R.id.text_sf, 28);
        sViewsWithIds.put(brirotia.com.zuluoji.R.id.text_zp, 29);
        sViewsWithIds.put(brirotia.com.zuluoji.R.id.view, 30);
        sViewsWithIds.put(brirotia.com.zuluoji.R.id.goods_pingjia, 31);
        sViewsWithIds.put(brirotia.com.zuluoji.R.id.view_line, 32);
        sViewsWithIds.put(brirotia.com.zuluoji.R.id.goods_ealuate, 33);
        sViewsWithIds.put(brirotia.com.zuluoji.R.id.goods_evaluate_re, 34);
        sViewsWithIds.put(brirotia.com.zuluoji.R.id.goods_tab, 35);
        sViewsWithIds.put(brirotia.com.zuluoji.R.id.goods_vp, 36);
        sViewsWithIds.put(brirotia.com.zuluoji.R.id.linear3, 37);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // variables
    private ClickListenerWrapper oldClickHandler;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener backClickListener;
    /**
     * Like the other five listeners, this one is a BindingClickListener created in the constructor
     * over this binding with its own id. It stays attached for the binding's lifetime.
     */
    @Nullable
    private final android.view.View.OnClickListener playClickListener;
    @Nullable
    private final android.view.View.OnClickListener buyClickListener;
    @Nullable
    private final android.view.View.OnClickListener cartClickListener;
    @Nullable
    private final android.view.View.OnClickListener favClickListener;
    @Nullable
    private final android.view.View.OnClickListener chatClickListener;

    /**
     * mapBindings walks the inflated root into a 38-slot array, indices 0 to 37. The private
     * constructor casts each slot into the matching base-class field, so a slot index must agree
     * with the view type cast at that position.
     */
    public GoodsDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    private GoodsDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable slots that updateRegistration uses in executeBindings:
        // 0 title, 1 collected, 2 subtitle, 3 stock. onFieldChange must handle exactly these slot
        // numbers.
        super(bindingComponent, root, 4
            , (TextView) bindings[18]
            , (TextView) bindings[5]
            , (AppBarLayout) bindings[22]
            , (ImageView) bindings[1]
            , (XBanner) bindings[23]
            , (Button) bindings[20]
            , (TextView) bindings[10]
            , (TextView) bindings[6]
            , (TextView) bindings[33]
            , (RatingBar) bindings[13]
            , (RecyclerView) bindings[34]
            , (TextView) bindings[15]
            , (Group) bindings[16]
            , (TextView) bindings[8]
            , (TextView) bindings[3]
            , (TextView) bindings[12]
            , (TextView) bindings[31]
            , (TextView) bindings[4]
            , (TextView) bindings[19]
            , (TextView) bindings[9]
            , (TabLayout) bindings[35]
            , (TextView) bindings[14]
            , (TextView) bindings[2]
            , (RoundImageView) bindings[11]
            , (ViewPager) bindings[36]
            , (LinearLayout) bindings[37]
            , (RelativeLayout) bindings[21]
            , (RelativeLayout) bindings[7]
            , (TextView) bindings[24]
            , (TextView) bindings[25]
            , (TextView) bindings[17]
            , (DrawableCenterTextView) bindings[26]
            , (DrawableCenterTextView) bindings[28]
            , (DrawableCenterTextView) bindings[27]
            , (DrawableCenterTextView) bindings[29]
            , (View) bindings[30]
            , (View) bindings[32]
            );
        // Clears the tags of the 21 views at indices 0 to 20, the ones located by their layout tag
        // rather than through sViewsWithIds. This leaves the tags free once the views are found.
        this.shareText.setTag(null);
        this.sizeText.setTag(null);
        this.backImage.setTag(null);
        this.buyButton.setTag(null);
        this.chatText.setTag(null);
        this.commentCountText.setTag(null);
        this.ratingBar.setTag(null);
        this.priceText.setTag(null);
        this.stockGroup.setTag(null);
        this.stockText.setTag(null);
        this.brandText.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.cartText.setTag(null);
        this.nameText.setTag(null);
        this.sellerText.setTag(null);
        this.sellerNameText.setTag(null);
        this.avatarImage.setTag(null);
        // Slot 0 is the layout root. It is kept only privately, since the base class has no field
        // for it.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.backLayout.setTag(null);
        this.couponText.setTag(null);
        setRootTag(root);
        // listeners
        backClickListener = new BindingClickListener(this, 2);
        // The ids 1 to 6 only select a case in handleClick, and every case forwards to the same
        // mClickHandler. Which view got which id therefore does not change the behaviour.
        playClickListener = new BindingClickListener(this, 1);
        buyClickListener = new BindingClickListener(this, 6);
        cartClickListener = new BindingClickListener(this, 5);
        favClickListener = new BindingClickListener(this, 4);
        chatClickListener = new BindingClickListener(this, 3);
        // Runs after all fields are set, so the first executeBindings sees the listeners and views
        // ready. It replaces the all-ones field initializer with 0x40.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x40 rather than ORing it in. 0x40 falls inside every mask
     * executeBindings tests (0x5f, 0x50, 0x51, 0x52, 0x54, 0x58, 0x60 and 0x40), so one full pass
     * redoes every value and reattaches the six click listeners.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including field-change bits set since the last
        // executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x10 marks every value derived from the model. notifyPropertyChanged(2) uses the same id
     * 2 that setVariable maps to the view model.
     */
    @Override
    public void setViewModel(@Nullable CategoryNames ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable GoodsClickListener ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Id 2 maps to the view model and id 1 to the click handler. Any other id returns false so the
     * caller can tell the variable is unknown. A value of the wrong type fails the cast with
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (2 == variableId) {
            setViewModel((CategoryNames) variable);
        } else if (1 == variableId) {
            setClickHandler((GoodsClickListener) variable);
        } else {
            return false;
        }
        return true;
    }

    /**
     * localFieldId is the slot given to updateRegistration in executeBindings. Each handler sets
     * its slot's bit and returns true, which makes the binding request a rebind; an unknown slot
     * returns false and changes nothing.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((ObservableField) object, fieldId);
            case 1 :
                return onChangeCollected((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeSubtitle((ObservableField) object, fieldId);
            case 3 :
                return onChangeAuthor((ObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(ObservableField<String> Title, int fieldId) {
        // Only fieldId 0, which ObservableField reports on set, marks the title bit 0x1. Any other
        // id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCollected(ObservableBoolean Collected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitle(ObservableField<String> Subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 is registered to viewModel.getStock(), so this sets bit 0x8, which drives stockText
     * through mask 0x58.
     */
    private boolean onChangeAuthor(ObservableField<String> Author, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Snapshotting and clearing under the lock means a change flagged while this pass runs
        // sets a fresh bit and gets its own pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        CategoryNames viewModel = mViewModel;
        // Copied once so that handler changes on another thread cannot split this pass between two
        // handlers.
        GoodsClickListener clickHandler = mClickHandler;
        int viewModelGetCollectedIcon = 0;
        String viewModelStock = null;
        String viewModelTitle = null;
        String viewModelSubtitle1 = null;
        // goods name
        String viewModelName = null;
        int viewModelEvaluateRate = 0;
        String viewModelDescription = null;
        String titleName = null;
        String viewModelSellerDesc = null;
        int androidViewVisibilityViewModelEvaluateGone = 0;
        String viewModelGetEvaluateUsername = null;
        String viewModelGetEvaluateAdminContent = null;
        String viewModelGetEvaluateHeadImg = null;
        int androidViewVisibilityViewModelGetEvaluateInt0Visible = 0;

        // 0x5f is the model bit 0x10, the full-refresh bit 0x40 and the four field bits. A change
        // to the click handler alone (0x20) skips all model work.
        if ((dirtyFlags & 0x5fL) != 0) {
            // 0x50 covers a new model or a full refresh. Only then are the goods, rating,
            // description, title name, seller description and evaluate values read again.
            long viewModelDirtyFlags = dirtyFlags & 0x50L;
            if (viewModelDirtyFlags != 0) {
                GoodsBean viewModelGoods = null;
                Integer viewModelEvaluateRateBoxed = null;
                if (viewModel != null) {
                    viewModelGoods = viewModel.getGoods();
                    viewModelEvaluateRateBoxed = viewModel.getEvaluateRate();
                    viewModelDescription = viewModel.getDescription();
                    titleName = viewModel.getTitleName();
                    viewModelSellerDesc = viewModel.getSellerDesc();
                }
                GoodsBean.Evaluate viewModelGetEvaluate = null;
                if (viewModelGoods != null) {
                    viewModelGetEvaluate = viewModelGoods.getEvaluate();
                    viewModelName = viewModelGoods.getName();
                }
                // A null rate, for example from a null model, unboxes to 0.
                viewModelEvaluateRate = ViewDataBinding.safeUnbox(viewModelEvaluateRateBoxed);
                if (viewModelGetEvaluate != null) {
                    viewModelGetEvaluateUsername = viewModelGetEvaluate.getUsername();
                    viewModelGetEvaluateAdminContent = viewModelGetEvaluate.getAdmin_content();
                    viewModelGetEvaluateHeadImg = viewModelGetEvaluate.getHead_img();
                }
                // stockGroup is VISIBLE only when the goods carry an evaluate. It is GONE
                // otherwise, including when the model or the goods are null.
                boolean viewModelGetEvaluateNotNull = viewModelGetEvaluate != null;
                if (viewModelDirtyFlags != 0) {
                    if (viewModelGetEvaluateNotNull) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                // sellerText's visibility follows the admin content alone, so an evaluate with
                // null admin content still hides it.
                boolean adminContentNotNull = viewModelGetEvaluateAdminContent != null;
                // evaluate == null ? View.GONE : View.VISIBLE
                androidViewVisibilityViewModelEvaluateGone = viewModelGetEvaluateNotNull ? View.VISIBLE : View.GONE;
                if ((dirtyFlags & 0x50L) != 0) {
                    if (adminContentNotNull) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                // admin_content == null ? View.GONE : View.VISIBLE
                androidViewVisibilityViewModelGetEvaluateInt0Visible = adminContentNotNull ? View.VISIBLE : View.GONE;
            }

            // 0x51 covers title changes (0x1) plus a new model or a full refresh.
            if ((dirtyFlags & 0x51L) != 0) {
                ObservableField<String> viewModelTitle1 = null;
                if (viewModel != null) {
                    viewModelTitle1 = viewModel.getTitle();
                }
                // Runs even when the model is null. Registering null drops the listener on any
                // earlier title field, so a replaced field stops triggering rebinds.
                updateRegistration(0, viewModelTitle1);

                if (viewModelTitle1 != null) {
                    viewModelTitle = viewModelTitle1.get();
                }
            }
            // 0x52 covers the collected bit 0x2 plus a new model or a full refresh.
            long collectedDirtyFlags = dirtyFlags & 0x52L;
            if (collectedDirtyFlags != 0) {
                ObservableBoolean viewModelGetCollected = null;
                if (viewModel != null) {
                    viewModelGetCollected = viewModel.getCollected();
                }
                updateRegistration(1, viewModelGetCollected);

                // A missing collected field counts as not collected. For example, a null model
                // gives R.mipmap.shoucang, while a field holding true gives R.mipmap.yishoucang.
                boolean viewModelNotCollected = viewModelGetCollected != null ? !viewModelGetCollected.get() : true;

                if (collectedDirtyFlags != 0) {
                    if (viewModelNotCollected) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }

                viewModelGetCollectedIcon = viewModelNotCollected ? brirotia.com.zuluoji.R.mipmap.shoucang : brirotia.com.zuluoji.R.mipmap.yishoucang;
            }
            // 0x54 covers subtitle changes (0x4); the value is written to nameText further down.
            if ((dirtyFlags & 0x54L) != 0) {
                ObservableField<String> viewModelSubtitle = null;
                if (viewModel != null) {
                    viewModelSubtitle = viewModel.getSubtitle();
                }
                updateRegistration(2, viewModelSubtitle);

                if (viewModelSubtitle != null) {
                    viewModelSubtitle1 = viewModelSubtitle.get();
                }
            }
            // 0x58 covers stock changes (0x8); the value is written to stockText further down.
            if ((dirtyFlags & 0x58L) != 0) {
                ObservableField<String> viewModelStock1 = null;
                if (viewModel != null) {
                    viewModelStock1 = viewModel.getStock();
                }
                updateRegistration(3, viewModelStock1);

                if (viewModelStock1 != null) {
                    viewModelStock = viewModelStock1.get();
                }
            }
        }
        // 0x60 means a new handler or a full refresh. With a null handler, clickHandlerOnClick
        // stays null and the coupon view's listener is cleared below.
        long clickHandlerDirtyFlags = dirtyFlags & 0x60L;
        ClickListenerWrapper clickHandlerOnClick = null;
        if (clickHandlerDirtyFlags != 0 && clickHandler != null) {
            // One wrapper is created on first need and then reused, so later handlers only replace
            // its value.
            if (this.oldClickHandler == null) {
                this.oldClickHandler = new ClickListenerWrapper();
            }
            clickHandlerOnClick = this.oldClickHandler.wrap(clickHandler);
        }
        // Uses the same 0x52 condition under which viewModelGetCollectedIcon was computed.
        // Otherwise the default 0 would be applied.
        if ((dirtyFlags & 0x52L) != 0) {
            ViewBindings.setDrawableResource(this.shareText, viewModelGetCollectedIcon);
        }
        // Only a full refresh reattaches the six fixed listeners. Because they read mClickHandler
        // at click time, a handler change does not need this step.
        if ((dirtyFlags & 0x40L) != 0) {
            this.shareText.setOnClickListener(this.favClickListener);
            this.backImage.setOnClickListener(this.playClickListener);
            this.buyButton.setOnClickListener(this.buyClickListener);
            this.chatText.setOnClickListener(this.chatClickListener);
            this.cartText.setOnClickListener(this.cartClickListener);
            this.backLayout.setOnClickListener(this.backClickListener);
        }
        // These writes share the 0x50 condition with the block that computed their values, so each
        // view gets a freshly read value or is left untouched.
        if ((dirtyFlags & 0x50L) != 0) {
            ViewBindings.setText(this.sizeText, viewModelSellerDesc);
            this.ratingBar.setSelectedNumber(viewModelEvaluateRate);
            ViewBindings.setText(this.priceText, viewModelDescription);
            this.stockGroup.setVisibility(androidViewVisibilityViewModelEvaluateGone);
            ViewBindings.setText(this.brandText, viewModelName);
            ViewBindings.setText(this.titleText, viewModelGetEvaluateUsername);
            ViewBindings.setText(this.subtitleText, titleName);
            ViewBindings.setText(this.sellerText, viewModelGetEvaluateAdminContent);
            this.sellerText.setVisibility(androidViewVisibilityViewModelGetEvaluateInt0Visible);
            ViewBindings.setText(this.sellerNameText, viewModelName);
            ViewBindings.loadImage(this.avatarImage, viewModelGetEvaluateHeadImg);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            ViewBindings.setText(this.commentCountText, viewModelTitle);
        }
        if ((dirtyFlags & 0x58L) != 0) {
            ViewBindings.setText(this.stockText, viewModelStock);
        }
        if ((dirtyFlags & 0x54L) != 0) {
            ViewBindings.setText(this.nameText, viewModelSubtitle1);
        }
        // Either the reused wrapper or null is set here, so a coupon click always reaches the
        // latest handler that went through executeBindings.
        if (clickHandlerDirtyFlags != 0) {
            this.couponText.setOnClickListener(clickHandlerOnClick);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void handleClick(int sourceId, android.view.View callbackArg_0) {
        // Every case reads mClickHandler at click time, skips a null handler, and calls onClick
        // with the clicked view. The six cases are identical, so sourceId only selects which
        // branch runs.
        switch(sourceId) {
            case 2: {
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;
                // clickHandler
                GoodsClickListener clickHandler = mClickHandler;

                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 1: {
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;
                // clickHandler
                GoodsClickListener clickHandler = mClickHandler;

                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 6: {
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;
                // clickHandler
                GoodsClickListener clickHandler = mClickHandler;

                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;
                // clickHandler
                GoodsClickListener clickHandler = mClickHandler;

                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;
                // clickHandler
                GoodsClickListener clickHandler = mClickHandler;

                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;
                // clickHandler
                GoodsClickListener clickHandler = mClickHandler;

                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    // Forwards clicks to the bound click handler
    public static class ClickListenerWrapper implements android.view.View.OnClickListener {
        /**
         * Each wrap call replaces this value, and nothing else clears it, so the wrapper holds the
         * last handler it was given.
         */
        private GoodsClickListener value;

        /**
         * Returns null for a null handler, so setOnClickListener removes the listener instead of
         * attaching one whose onClick would call a null value.
         */
        public ClickListenerWrapper wrap(GoodsClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }

        /**
         * Only reachable after wrap returned this, which happens only for a non-null value.
         */
        @Override
        public void onClick(View view) {
            this.value.onClick(view);
        }
    }
}
