/*
 * Binds the eight views of the fragment_rewards layout, whose outer element is a RelativeLayout,
 * to typed public fields. Both inflate methods funnel into bind, which finds each view by id under
 * the given root and calls the private constructor only after all of them are found; a missing one
 * ends in an exception naming its id, so no instance exists with an unset field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velvevan.android.R;

import com.appmysite.baselibrary.button.AMSButtonView;
import com.appmysite.baselibrary.titlebar.AMSTitleBar;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Views of fragment_rewards.
 */
public final class FragmentRewardsBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout, so a different outer element in fragment_rewards throws
   * ClassCastException at bind time.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AMSTitleBar amsTitleBar;

  @NonNull
  public final AMSButtonView btnRedeemRewards;

  /**
   * Typed as the Material TextInputEditText, so a view with id et_coupon that is a plain EditText
   * fails the typed assignment in bind.
   */
  @NonNull
  public final TextInputEditText etCoupon;

  @NonNull
  public final ImageView ivCouponStatus;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvCouponStatus;

  @NonNull
  public final TextView tvMinimumPoints;

  @NonNull
  public final TextView tvRewardPoints;

  private FragmentRewardsBinding(@NonNull RelativeLayout rootView, @NonNull AMSTitleBar amsTitleBar,
      @NonNull AMSButtonView btnRedeemRewards, @NonNull TextInputEditText etCoupon,
      @NonNull ImageView ivCouponStatus, @NonNull ProgressBar progressBar,
      @NonNull TextView tvCouponStatus, @NonNull TextView tvMinimumPoints,
      @NonNull TextView tvRewardPoints) {
    this.rootView = rootView;
    this.amsTitleBar = amsTitleBar;
    this.btnRedeemRewards = btnRedeemRewards;
    this.etCoupon = etCoupon;
    this.ivCouponStatus = ivCouponStatus;
    this.progressBar = progressBar;
    this.tvCouponStatus = tvCouponStatus;
    this.tvMinimumPoints = tvMinimumPoints;
    this.tvRewardPoints = tvRewardPoints;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no LayoutParams from its layout_ attributes and stays
    // unattached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so bind gets the layout's own root; when attachToParent is true
    // the root is added below, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_rewards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRewardsBinding bind(@NonNull View rootView) {
    // The first required view that is not found breaks out and is named in the exception.
    int id;
    // id is assigned before each search so the failing one survives the break; views are checked
    // from ams_title_bar through tv_reward_points, and only the first missing one is reported.
    missingId: {
      id = R.id.ams_title_bar;
      AMSTitleBar amsTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (amsTitleBar == null) {
        break missingId;
      }

      id = R.id.btn_redeem_rewards;
      AMSButtonView btnRedeemRewards = ViewBindings.findChildViewById(rootView, id);
      if (btnRedeemRewards == null) {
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

      // progress_bar is also looked up by other bindings; each search is limited to the root
      // passed in, so the same id in another layout does not interfere.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_coupon_status;
      TextView tvCouponStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponStatus == null) {
        break missingId;
      }

      id = R.id.tv_minimum_points;
      TextView tvMinimumPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvMinimumPoints == null) {
        break missingId;
      }

      id = R.id.tv_reward_points;
      TextView tvRewardPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardPoints == null) {
        break missingId;
      }

      return new FragmentRewardsBinding((RelativeLayout) rootView, amsTitleBar, btnRedeemRewards,
          etCoupon, ivCouponStatus, progressBar, tvCouponStatus, tvMinimumPoints, tvRewardPoints);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
