/*
 * Declares typed references to the views of a goods detail layout, plus two bindable variables,
 * and leaves the filling of values to a subclass. A subclass resolves every view from the inflated
 * root and passes each to the protected constructor. The constructor stores each view in a final
 * field, so callers reach views without lookups. The view model and the click handler live in
 * protected fields. In GoodsDetailBindingImpl the abstract setters fill these fields and schedule
 * a rebind, and executeBindings reads them to refresh the views.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.databinding.DataBindingComponent;

import com.stx.xhb.xbanner.XBanner;

import brirotia.com.zuluoji.widget.DrawableCenterTextView;
import brirotia.com.zuluoji.widget.RatingBar;
import brirotia.com.zuluoji.widget.RoundImageView;

public abstract class GoodsDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView shareText;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final XBanner banner;

  @NonNull
  public final Button buyButton;

  @NonNull
  public final TextView chatText;

  @NonNull
  public final TextView commentCountText;

  @NonNull
  public final TextView evaluateText;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final RecyclerView evaluateList;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final Group stockGroup;

  @NonNull
  public final TextView stockText;

  @NonNull
  public final TextView brandText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView tabText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView cartText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView sellerText;

  @NonNull
  public final TextView sellerNameText;

  @NonNull
  public final RoundImageView avatarImage;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RelativeLayout reLayout;

  @NonNull
  public final RelativeLayout backLayout;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView couponText;

  @NonNull
  public final DrawableCenterTextView tagOneText;

  @NonNull
  public final DrawableCenterTextView tagTwoText;

  @NonNull
  public final DrawableCenterTextView tagThreeText;

  @NonNull
  public final DrawableCenterTextView tagFourText;

  @NonNull
  public final View dividerView;

  @NonNull
  public final View lineView;

  /**
   * Current view model. GoodsDetailBindingImpl reads it once per executeBindings pass. Assigning
   * it directly, without setViewModel, sets no dirty bit, so the views stay stale until something
   * else marks the binding dirty.
   */
  protected CategoryNames mViewModel;

  /**
   * Current click handler. The six BindingClickListener instances in GoodsDetailBindingImpl read
   * it at click time. The coupon view's listener only picks up a new value at the next
   * executeBindings.
   */
  protected GoodsClickListener mClickHandler;

  /**
   * _localFieldCount goes to ViewDataBinding unchanged and sizes its table of observed fields;
   * GoodsDetailBindingImpl passes 4, one per observable slot it registers. The views are stored by
   * argument position, so the caller's argument order decides which view lands in which field.
   */
  protected GoodsDetailBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView shareText, TextView sizeText, AppBarLayout appBar,
      ImageView backImage, XBanner banner, Button buyButton, TextView chatText,
      TextView commentCountText, TextView evaluateText, RatingBar ratingBar,
      RecyclerView evaluateList, TextView priceText, Group stockGroup, TextView stockText,
      TextView brandText, TextView titleText, TextView tabText, TextView subtitleText,
      TextView cartText, TextView nameText, TabLayout tabLayout, TextView sellerText,
      TextView sellerNameText, RoundImageView avatarImage, ViewPager viewPager,
      LinearLayout linearLayout, RelativeLayout reLayout, RelativeLayout backLayout, TextView text1,
      TextView text2, TextView couponText, DrawableCenterTextView tagOneText,
      DrawableCenterTextView tagTwoText, DrawableCenterTextView tagThreeText,
      DrawableCenterTextView tagFourText, View dividerView, View lineView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shareText = shareText;
    this.sizeText = sizeText;
    this.appBar = appBar;
    this.backImage = backImage;
    this.banner = banner;
    this.buyButton = buyButton;
    this.chatText = chatText;
    this.commentCountText = commentCountText;
    this.evaluateText = evaluateText;
    this.ratingBar = ratingBar;
    this.evaluateList = evaluateList;
    this.priceText = priceText;
    this.stockGroup = stockGroup;
    this.stockText = stockText;
    this.brandText = brandText;
    this.titleText = titleText;
    this.tabText = tabText;
    this.subtitleText = subtitleText;
    this.cartText = cartText;
    this.nameText = nameText;
    this.tabLayout = tabLayout;
    this.sellerText = sellerText;
    this.sellerNameText = sellerNameText;
    this.avatarImage = avatarImage;
    this.viewPager = viewPager;
    this.linearLayout = linearLayout;
    this.reLayout = reLayout;
    this.backLayout = backLayout;
    this.text1 = text1;
    this.text2 = text2;
    this.couponText = couponText;
    this.tagOneText = tagOneText;
    this.tagTwoText = tagTwoText;
    this.tagThreeText = tagThreeText;
    this.tagFourText = tagFourText;
    this.dividerView = dividerView;
    this.lineView = lineView;
  }

  /**
   * Null is accepted. In GoodsDetailBindingImpl a null model makes every text bound from it null
   * and the rating 0. It also sets stockGroup and sellerText to GONE and shows R.mipmap.shoucang
   * on shareText.
   */
  public abstract void setViewModel(@Nullable CategoryNames viewModel);

  /**
   * Null is accepted. With null, the six id-tagged listeners in GoodsDetailBindingImpl ignore
   * clicks, and the coupon view's listener is removed on the next rebind.
   */
  public abstract void setClickHandler(@Nullable GoodsClickListener clickHandler);
}
