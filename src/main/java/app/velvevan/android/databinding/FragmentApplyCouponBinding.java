/*
 * Binds fragment_apply_coupon, which has a title bar, an apply button, a Material text input
 * layout with an edit text, a status image and status label, a heading, a RecyclerView and a
 * progress bar under a RelativeLayout root. inflate builds the tree, and bind resolves nine ids in
 * order, constructing the holder only if all of them exist. A missing id ends bind with a
 * NullPointerException naming the first one absent. The class holds references only and sets no
 * adapter, text, listener or visibility.
 */
package app.velvevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velvevan.android.R;

import com.appmysite.baselibrary.button.AMSButtonView;
import com.appmysite.baselibrary.titlebar.AMSTitleBar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentApplyCouponBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot(). Inflating without a parent leaves it detached until
   * the caller adds it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AMSTitleBar amsTitleBar;

  @NonNull
  public final AMSButtonView btnApplyCoupon;

  /**
   * etCoupon and tilCoupon are found by separate ids. bind requires only that both exist under the
   * root and does not check that the edit text sits inside tilCoupon.
   */
  @NonNull
  public final TextInputEditText etCoupon;

  /**
   * ivCouponStatus and tvCouponStatus are independent lookups. Keeping the image and label in step
   * is left to the caller.
   */
  @NonNull
  public final ImageView ivCouponStatus;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * No adapter is attached here, so rvCoupons shows no items until the holder of this binding
   * supplies one.
   */
  @NonNull
  public final RecyclerView rvCoupons;

  @NonNull
  public final TextInputLayout tilCoupon;

  @NonNull
  public final TextView tvApplyCouponHeading;

  @NonNull
  public final TextView tvCouponStatus;

  /**
   * Reachable only from bind, with arguments in the same order as the lookups. The two TextViews,
   * tvApplyCouponHeading and tvCouponStatus, are adjacent and same-typed, so swapping them would
   * still compile.
   */
  private FragmentApplyCouponBinding(@NonNull RelativeLayout rootView,
      @NonNull AMSTitleBar amsTitleBar, @NonNull AMSButtonView btnApplyCoupon,
      @NonNull TextInputEditText etCoupon, @NonNull ImageView ivCouponStatus,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvCoupons,
      @NonNull TextInputLayout tilCoupon, @NonNull TextView tvApplyCouponHeading,
      @NonNull TextView tvCouponStatus) {
    this.rootView = rootView;
    this.amsTitleBar = amsTitleBar;
    this.btnApplyCoupon = btnApplyCoupon;
    this.etCoupon = etCoupon;
    this.ivCouponStatus = ivCouponStatus;
    this.progressBar = progressBar;
    this.rvCoupons = rvCoupons;
    this.tilCoupon = tilCoupon;
    this.tvApplyCouponHeading = tvApplyCouponHeading;
    this.tvCouponStatus = tvCouponStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentApplyCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the root's layout_ attributes take effect only once
    // it is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentApplyCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps inflation from attaching. When attachToParent is true, parent must be
    // non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_apply_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentApplyCouponBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    // The first absent id in lookup order is the one reported. If iv_coupon_status and
    // tv_coupon_status are both missing, id stops at R.id.iv_coupon_status, and tv_coupon_status
    // is never looked up.
    missingId: {
      id = R.id.ams_title_bar;
      AMSTitleBar amsTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (amsTitleBar == null) {
        break missingId;
      }

      id = R.id.btn_apply_coupon;
      AMSButtonView btnApplyCoupon = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyCoupon == null) {
        break missingId;
      }

      id = R.id.et_coupon;
      TextInputEditText etCoupon = ViewBindings.findChildViewById(rootView, id);
      if (etCoupon == null) {
        break missingId;
      }

      id = R.id.iv_coupon_status;
      ImageView ivCouponStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivCouponStatus == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_coupons;
      RecyclerView rvCoupons = ViewBindings.findChildViewById(rootView, id);
      if (rvCoupons == null) {
        break missingId;
      }

      id = R.id.til_coupon;
      TextInputLayout tilCoupon = ViewBindings.findChildViewById(rootView, id);
      if (tilCoupon == null) {
        break missingId;
      }

      id = R.id.tv_apply_coupon_heading;
      TextView tvApplyCouponHeading = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyCouponHeading == null) {
        break missingId;
      }

      id = R.id.tv_coupon_status;
      TextView tvCouponStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponStatus == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only after all nine children are found, so a root of
      // another type fails with ClassCastException, not with the missing-id message.
      return new FragmentApplyCouponBinding((RelativeLayout) rootView, amsTitleBar, btnApplyCoupon,
          etCoupon, ivCouponStatus, progressBar, rvCoupons, tilCoupon, tvApplyCouponHeading,
          tvCouponStatus);
    }
    // Names the first missing id in lookup order, in package-qualified form such as
    // app.velvevan.android:id/et_coupon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
