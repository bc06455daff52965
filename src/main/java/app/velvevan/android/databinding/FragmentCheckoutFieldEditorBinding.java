/*
 * Binds the fragment_checkout_field_editor layout, whose root is a FrameLayout, to thirteen typed
 * fields. inflate builds the tree and hands the root to bind. bind looks up each ID in
 * alphabetical order, recording it in id first, and builds the binding only once all thirteen are
 * found. A missing view ends bind with a NullPointerException naming the first absent ID. The
 * fields are final and set once by the private constructor.
 */
package app.velvevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velvevan.android.R;

import com.appmysite.baselibrary.button.AMSButtonView;
import com.appmysite.baselibrary.titlebar.AMSTitleBar;

/**
 * Views of fragment_checkout_field_editor. The checkout field rows are inflated into
 * llContainerBilling and llContainerShipping at run time.
 */
public final class FragmentCheckoutFieldEditorBinding implements ViewBinding {
  /**
   * The same object getRoot() returns, kept private so it is reached only through that method.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AMSButtonView amsButton;

  @NonNull
  public final AMSTitleBar amsTitleBar;

  /**
   * clCreateAccount, clShipDiffAddress and clUpdateAccount share one type, and ivCreateAccount,
   * ivShipDiffAddress and ivUpdateAccount another, so within each group only the ID decides which
   * view lands in which field.
   */
  @NonNull
  public final ConstraintLayout clCreateAccount;

  @NonNull
  public final ConstraintLayout clShipDiffAddress;

  @NonNull
  public final ConstraintLayout clUpdateAccount;

  @NonNull
  public final ImageView ivCreateAccount;

  @NonNull
  public final ImageView ivShipDiffAddress;

  @NonNull
  public final ImageView ivUpdateAccount;

  @NonNull
  public final LinearLayout llContainerBilling;

  @NonNull
  public final LinearLayout llContainerShipping;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvBillingLabel;

  @NonNull
  public final TextView tvShippingLabel;

  /**
   * Several parameters share a type in adjacent runs, so the call in bind must keep this exact
   * order; a swap would compile and misassign views.
   */
  private FragmentCheckoutFieldEditorBinding(@NonNull FrameLayout rootView,
      @NonNull AMSButtonView amsButton, @NonNull AMSTitleBar amsTitleBar,
      @NonNull ConstraintLayout clCreateAccount, @NonNull ConstraintLayout clShipDiffAddress,
      @NonNull ConstraintLayout clUpdateAccount, @NonNull ImageView ivCreateAccount,
      @NonNull ImageView ivShipDiffAddress, @NonNull ImageView ivUpdateAccount,
      @NonNull LinearLayout llContainerBilling, @NonNull LinearLayout llContainerShipping,
      @NonNull ProgressBar progressBar, @NonNull TextView tvBillingLabel,
      @NonNull TextView tvShippingLabel) {
    this.rootView = rootView;
    this.amsButton = amsButton;
    this.amsTitleBar = amsTitleBar;
    this.clCreateAccount = clCreateAccount;
    this.clShipDiffAddress = clShipDiffAddress;
    this.clUpdateAccount = clUpdateAccount;
    this.ivCreateAccount = ivCreateAccount;
    this.ivShipDiffAddress = ivShipDiffAddress;
    this.ivUpdateAccount = ivUpdateAccount;
    this.llContainerBilling = llContainerBilling;
    this.llContainerShipping = llContainerShipping;
    this.progressBar = progressBar;
    this.tvBillingLabel = tvBillingLabel;
    this.tvShippingLabel = tvShippingLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckoutFieldEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckoutFieldEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value for bind; with true the inflater would
    // return the parent.
    View root = inflater.inflate(R.layout.fragment_checkout_field_editor, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckoutFieldEditorBinding bind(@NonNull View rootView) {
    // The first required view that is not found breaks out and is named in the exception.
    int id;
    missingId: {
      // A view with this ID but a different class throws ClassCastException on assignment rather
      // than reaching the break.
      id = R.id.ams_button;
      AMSButtonView amsButton = ViewBindings.findChildViewById(rootView, id);
      if (amsButton == null) {
        break missingId;
      }

      id = R.id.ams_title_bar;
      AMSTitleBar amsTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (amsTitleBar == null) {
        break missingId;
      }

      id = R.id.cl_create_account;
      ConstraintLayout clCreateAccount = ViewBindings.findChildViewById(rootView, id);
      if (clCreateAccount == null) {
        break missingId;
      }

      id = R.id.cl_ship_diff_address;
      ConstraintLayout clShipDiffAddress = ViewBindings.findChildViewById(rootView, id);
      if (clShipDiffAddress == null) {
        break missingId;
      }

      id = R.id.cl_update_account;
      ConstraintLayout clUpdateAccount = ViewBindings.findChildViewById(rootView, id);
      if (clUpdateAccount == null) {
        break missingId;
      }

      id = R.id.iv_create_account;
      ImageView ivCreateAccount = ViewBindings.findChildViewById(rootView, id);
      if (ivCreateAccount == null) {
        break missingId;
      }

      id = R.id.iv_ship_diff_address;
      ImageView ivShipDiffAddress = ViewBindings.findChildViewById(rootView, id);
      if (ivShipDiffAddress == null) {
        break missingId;
      }

      id = R.id.iv_update_account;
      ImageView ivUpdateAccount = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdateAccount == null) {
        break missingId;
      }

      // bind adds no children, so llContainerBilling and llContainerShipping start with only what
      // the layout declares.
      id = R.id.ll_container_billing;
      LinearLayout llContainerBilling = ViewBindings.findChildViewById(rootView, id);
      if (llContainerBilling == null) {
        break missingId;
      }

      id = R.id.ll_container_shipping;
      LinearLayout llContainerShipping = ViewBindings.findChildViewById(rootView, id);
      if (llContainerShipping == null) {
        break missingId;
      }

      // The lookup is scoped to this root, so a progress_bar ID used in another layout cannot be
      // picked up here.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_billing_label;
      TextView tvBillingLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBillingLabel == null) {
        break missingId;
      }

      // Example: if tv_billing_label and tv_shipping_label are both absent, the break at
      // tv_billing_label comes first and tv_shipping_label is never looked up.
      id = R.id.tv_shipping_label;
      TextView tvShippingLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvShippingLabel == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException after all lookups
      // have passed.
      return new FragmentCheckoutFieldEditorBinding((FrameLayout) rootView, amsButton, amsTitleBar,
          clCreateAccount, clShipDiffAddress, clUpdateAccount, ivCreateAccount, ivShipDiffAddress,
          ivUpdateAccount, llContainerBilling, llContainerShipping, progressBar, tvBillingLabel,
          tvShippingLabel);
    }
    // id holds the ID whose lookup failed; its full resource name ends in id/ and the entry, for
    // example id/tv_billing_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
