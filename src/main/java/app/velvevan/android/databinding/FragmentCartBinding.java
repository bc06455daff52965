/*
 * Binds the fragment_cart layout to nineteen typed fields plus the root. inflate produces the tree
 * and delegates to bind. bind walks the required IDs in alphabetical order of their names, storing
 * each in id before its lookup so a failed lookup can be named. It constructs the binding only
 * when every lookup has succeeded. The private constructor only copies references, so the binding
 * holds no state beyond the views it was given.
 */
package app.velvevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velvevan.android.R;

import com.appmysite.baselibrary.button.AMSButtonView;
import com.appmysite.baselibrary.titlebar.AMSTitleBar;

/**
 * Views of fragment_cart. nestedScrollView holds the cart and its totals, and rlEmptyCart is shown
 * in its place when the cart is empty.
 */
public final class FragmentCartBinding implements ViewBinding {
  /**
   * Kept private; the same object is reachable through getRoot(), already typed as RelativeLayout,
   * so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AMSTitleBar amsTitleBar;

  /**
   * btnCheckout and btnShopNow share a type, so only their IDs keep bind from swapping them.
   */
  @NonNull
  public final AMSButtonView btnCheckout;

  @NonNull
  public final AMSButtonView btnShopNow;

  /**
   * cvApplyCoupon and cvRedeemRewards are both CardView, and ivCouponDiscount and ivRewardsCancel
   * are both ImageView, so the same ID-only distinction applies to each pair.
   */
  @NonNull
  public final CardView cvApplyCoupon;

  @NonNull
  public final CardView cvRedeemRewards;

  @NonNull
  public final ImageView ivCouponDiscount;

  @NonNull
  public final ImageView ivRewardsCancel;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RelativeLayout rlEmptyCart;

  @NonNull
  public final RecyclerView rvCartProducts;

  @NonNull
  public final TextView tvCartTaxAmount;

  @NonNull
  public final TextView tvCartTaxHead;

  @NonNull
  public final TextView tvCouponDiscountAmount;

  @NonNull
  public final TextView tvCouponHeading;

  @NonNull
  public final TextView tvRewardPoints;

  @NonNull
  public final TextView tvRewardsAmount;

  @NonNull
  public final TextView tvRewardsHeading;

  @NonNull
  public final TextView tvSubtotalAmount;

  @NonNull
  public final TextView tvTotalAmount;

  /**
   * Nine TextView parameters sit side by side, so the call in bind must keep this exact order; a
   * swap would still compile and quietly bind text to the wrong view.
   */
  private FragmentCartBinding(@NonNull RelativeLayout rootView, @NonNull AMSTitleBar amsTitleBar,
      @NonNull AMSButtonView btnCheckout, @NonNull AMSButtonView btnShopNow,
      @NonNull CardView cvApplyCoupon, @NonNull CardView cvRedeemRewards,
      @NonNull ImageView ivCouponDiscount, @NonNull ImageView ivRewardsCancel,
      @NonNull NestedScrollView nestedScrollView, @NonNull RelativeLayout rlEmptyCart,
      @NonNull RecyclerView rvCartProducts, @NonNull TextView tvCartTaxAmount,
      @NonNull TextView tvCartTaxHead, @NonNull TextView tvCouponDiscountAmount,
      @NonNull TextView tvCouponHeading, @NonNull TextView tvRewardPoints,
      @NonNull TextView tvRewardsAmount, @NonNull TextView tvRewardsHeading,
      @NonNull TextView tvSubtotalAmount, @NonNull TextView tvTotalAmount) {
    this.rootView = rootView;
    this.amsTitleBar = amsTitleBar;
    this.btnCheckout = btnCheckout;
    this.btnShopNow = btnShopNow;
    this.cvApplyCoupon = cvApplyCoupon;
    this.cvRedeemRewards = cvRedeemRewards;
    this.ivCouponDiscount = ivCouponDiscount;
    this.ivRewardsCancel = ivRewardsCancel;
    this.nestedScrollView = nestedScrollView;
    this.rlEmptyCart = rlEmptyCart;
    this.rvCartProducts = rvCartProducts;
    this.tvCartTaxAmount = tvCartTaxAmount;
    this.tvCartTaxHead = tvCartTaxHead;
    this.tvCouponDiscountAmount = tvCouponDiscountAmount;
    this.tvCouponHeading = tvCouponHeading;
    this.tvRewardPoints = tvRewardPoints;
    this.tvRewardsAmount = tvRewardsAmount;
    this.tvRewardsHeading = tvRewardsHeading;
    this.tvSubtotalAmount = tvSubtotalAmount;
    this.tvTotalAmount = tvTotalAmount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCartBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes are not turned into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the inflated root, which bind needs; with true the inflater
    // would return the parent.
    View root = inflater.inflate(R.layout.fragment_cart, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails on this call, so attaching requires a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCartBinding bind(@NonNull View rootView) {
    // The first required view that is not found breaks out and is named in the exception.
    int id;
    missingId: {
      // A view found under this ID but of another class throws ClassCastException on assignment
      // instead of breaking out, so that failure carries no ID name.
      id = R.id.ams_title_bar;
      AMSTitleBar amsTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (amsTitleBar == null) {
        break missingId;
      }

      id = R.id.btn_checkout;
      AMSButtonView btnCheckout = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckout == null) {
        break missingId;
      }

      id = R.id.btn_shop_now;
      AMSButtonView btnShopNow = ViewBindings.findChildViewById(rootView, id);
      if (btnShopNow == null) {
        break missingId;
      }

      id = R.id.cv_apply_coupon;
      CardView cvApplyCoupon = ViewBindings.findChildViewById(rootView, id);
      if (cvApplyCoupon == null) {
        break missingId;
      }

      id = R.id.cv_redeem_rewards;
      CardView cvRedeemRewards = ViewBindings.findChildViewById(rootView, id);
      if (cvRedeemRewards == null) {
        break missingId;
      }

      id = R.id.iv_coupon_discount;
      ImageView ivCouponDiscount = ViewBindings.findChildViewById(rootView, id);
      if (ivCouponDiscount == null) {
        break missingId;
      }

      id = R.id.iv_rewards_cancel;
      ImageView ivRewardsCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivRewardsCancel == null) {
        break missingId;
      }

      // The search is not limited to direct children of the root: a view nested inside
      // nested_scroll_view is still found by its own ID.
      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.rl_empty_cart;
      RelativeLayout rlEmptyCart = ViewBindings.findChildViewById(rootView, id);
      if (rlEmptyCart == null) {
        break missingId;
      }

      // bind only finds views and sets nothing on them, so this RecyclerView comes back with
      // whatever the layout gave it and nothing more.
      id = R.id.rv_cart_products;
      RecyclerView rvCartProducts = ViewBindings.findChildViewById(rootView, id);
      if (rvCartProducts == null) {
        break missingId;
      }

      id = R.id.tv_cart_tax_amount;
      TextView tvCartTaxAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvCartTaxAmount == null) {
        break missingId;
      }

      id = R.id.tv_cart_tax_head;
      TextView tvCartTaxHead = ViewBindings.findChildViewById(rootView, id);
      if (tvCartTaxHead == null) {
        break missingId;
      }

      id = R.id.tv_coupon_discount_amount;
      TextView tvCouponDiscountAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponDiscountAmount == null) {
        break missingId;
      }

      id = R.id.tv_coupon_heading;
      TextView tvCouponHeading = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponHeading == null) {
        break missingId;
      }

      id = R.id.tv_reward_points;
      TextView tvRewardPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardPoints == null) {
        break missingId;
      }

      id = R.id.tv_rewards_amount;
      TextView tvRewardsAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardsAmount == null) {
        break missingId;
      }

      id = R.id.tv_rewards_heading;
      TextView tvRewardsHeading = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardsHeading == null) {
        break missingId;
      }

      id = R.id.tv_subtotal_amount;
      TextView tvSubtotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtotalAmount == null) {
        break missingId;
      }

      // Only after this nineteenth lookup succeeds is the binding built; a single missing view out
      // of nineteen rejects the whole layout.
      id = R.id.tv_total_amount;
      TextView tvTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAmount == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order one for one, which is also the order of
      // the lookups above.
      return new FragmentCartBinding((RelativeLayout) rootView, amsTitleBar, btnCheckout,
          btnShopNow, cvApplyCoupon, cvRedeemRewards, ivCouponDiscount, ivRewardsCancel,
          nestedScrollView, rlEmptyCart, rvCartProducts, tvCartTaxAmount, tvCartTaxHead,
          tvCouponDiscountAmount, tvCouponHeading, tvRewardPoints, tvRewardsAmount,
          tvRewardsHeading, tvSubtotalAmount, tvTotalAmount);
    }
    // Example: if only tv_subtotal_amount is absent, the first seventeen lookups pass, the
    // eighteenth breaks, tv_total_amount is never checked, and the message ends in
    // id/tv_subtotal_amount.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so bind declares nothing and a layout without a required view
    // fails at the first bind call rather than later when a field is read.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
