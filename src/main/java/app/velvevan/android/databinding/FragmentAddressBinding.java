/*
 * Binds fragment_address, a view tree with billing-prefixed and shipping-prefixed groups of text
 * views, edit icons and container layouts. It also holds create-account and update-account rows, a
 * button-action container, an AMSButtonView, a title bar and a progress bar, all under a
 * FrameLayout root. inflate builds the tree, and bind resolves 25 child ids in alphabetical order
 * of id name, stopping at the first absent one. Only a fully resolved tree yields an instance, so
 * every public field is non-null for the life of the binding. The class sets no text, listener or
 * visibility; it only holds references.
 */
package app.velvevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

public final class FragmentAddressBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot(). Unlike the two filter bindings, no public field
   * aliases it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AMSButtonView amsButton;

  @NonNull
  public final AMSTitleBar amsTitleBar;

  /**
   * clBillingParent and clShippingParent are looked up independently, and bind does not check
   * which views sit inside which container.
   */
  @NonNull
  public final ConstraintLayout clBillingParent;

  @NonNull
  public final ConstraintLayout clButtonAction;

  /**
   * clCreateAccount and clUpdateAccount each pair with an ImageView and a TextView of the same
   * suffix: ivCreateAccount with tvCreateAccount, and ivUpdateAccount with tvUpdateAccount.
   */
  @NonNull
  public final ConstraintLayout clCreateAccount;

  @NonNull
  public final ConstraintLayout clShippingParent;

  @NonNull
  public final ConstraintLayout clUpdateAccount;

  @NonNull
  public final ImageView ivCreateAccount;

  /**
   * ivEditBilling and ivEditShipping are plain ImageViews. No click handling is attached here, so
   * any behavior on them comes from the code that holds this binding.
   */
  @NonNull
  public final ImageView ivEditBilling;

  @NonNull
  public final ImageView ivEditShipping;

  @NonNull
  public final ImageView ivUpdateAccount;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Billing has six text views, including tvBillingPhone, while shipping has five and no phone
   * view. Code that fills both blocks in parallel must handle the phone separately.
   */
  @NonNull
  public final TextView tvBillingAddress;

  @NonNull
  public final TextView tvBillingCompany;

  @NonNull
  public final TextView tvBillingEmail;

  @NonNull
  public final TextView tvBillingHeader;

  @NonNull
  public final TextView tvBillingName;

  @NonNull
  public final TextView tvBillingPhone;

  @NonNull
  public final TextView tvCreateAccount;

  @NonNull
  public final TextView tvShippingAddress;

  @NonNull
  public final TextView tvShippingCompany;

  @NonNull
  public final TextView tvShippingEmail;

  @NonNull
  public final TextView tvShippingHeader;

  @NonNull
  public final TextView tvShippingName;

  @NonNull
  public final TextView tvUpdateAccount;

  /**
   * Reachable only through bind. The argument list has many same-typed neighbors, such as the
   * thirteen TextViews, so a swapped pair would compile silently; the call in bind must match this
   * order exactly.
   */
  private FragmentAddressBinding(@NonNull FrameLayout rootView, @NonNull AMSButtonView amsButton,
      @NonNull AMSTitleBar amsTitleBar, @NonNull ConstraintLayout clBillingParent,
      @NonNull ConstraintLayout clButtonAction, @NonNull ConstraintLayout clCreateAccount,
      @NonNull ConstraintLayout clShippingParent, @NonNull ConstraintLayout clUpdateAccount,
      @NonNull ImageView ivCreateAccount, @NonNull ImageView ivEditBilling,
      @NonNull ImageView ivEditShipping, @NonNull ImageView ivUpdateAccount,
      @NonNull ProgressBar progressBar, @NonNull TextView tvBillingAddress,
      @NonNull TextView tvBillingCompany, @NonNull TextView tvBillingEmail,
      @NonNull TextView tvBillingHeader, @NonNull TextView tvBillingName,
      @NonNull TextView tvBillingPhone, @NonNull TextView tvCreateAccount,
      @NonNull TextView tvShippingAddress, @NonNull TextView tvShippingCompany,
      @NonNull TextView tvShippingEmail, @NonNull TextView tvShippingHeader,
      @NonNull TextView tvShippingName, @NonNull TextView tvUpdateAccount) {
    this.rootView = rootView;
    this.amsButton = amsButton;
    this.amsTitleBar = amsTitleBar;
    this.clBillingParent = clBillingParent;
    this.clButtonAction = clButtonAction;
    this.clCreateAccount = clCreateAccount;
    this.clShippingParent = clShippingParent;
    this.clUpdateAccount = clUpdateAccount;
    this.ivCreateAccount = ivCreateAccount;
    this.ivEditBilling = ivEditBilling;
    this.ivEditShipping = ivEditShipping;
    this.ivUpdateAccount = ivUpdateAccount;
    this.progressBar = progressBar;
    this.tvBillingAddress = tvBillingAddress;
    this.tvBillingCompany = tvBillingCompany;
    this.tvBillingEmail = tvBillingEmail;
    this.tvBillingHeader = tvBillingHeader;
    this.tvBillingName = tvBillingName;
    this.tvBillingPhone = tvBillingPhone;
    this.tvCreateAccount = tvCreateAccount;
    this.tvShippingAddress = tvShippingAddress;
    this.tvShippingCompany = tvShippingCompany;
    this.tvShippingEmail = tvShippingEmail;
    this.tvShippingHeader = tvShippingHeader;
    this.tvShippingName = tvShippingName;
    this.tvUpdateAccount = tvUpdateAccount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent means the XML root's layout_ attributes are not applied, and the returned
    // view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params. Attaching happens on the
    // next lines, and a true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddressBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    // Lookups run top to bottom, so the first absent id wins. If cl_button_action and
    // tv_update_account are both missing, only cl_button_action is reported, and a second run is
    // needed to surface tv_update_account.
    missingId: {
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

      id = R.id.cl_billing_parent;
      ConstraintLayout clBillingParent = ViewBindings.findChildViewById(rootView, id);
      if (clBillingParent == null) {
        break missingId;
      }

      id = R.id.cl_button_action;
      ConstraintLayout clButtonAction = ViewBindings.findChildViewById(rootView, id);
      if (clButtonAction == null) {
        break missingId;
      }

      id = R.id.cl_create_account;
      ConstraintLayout clCreateAccount = ViewBindings.findChildViewById(rootView, id);
      if (clCreateAccount == null) {
        break missingId;
      }

      id = R.id.cl_shipping_parent;
      ConstraintLayout clShippingParent = ViewBindings.findChildViewById(rootView, id);
      if (clShippingParent == null) {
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

      id = R.id.iv_edit_billing;
      ImageView ivEditBilling = ViewBindings.findChildViewById(rootView, id);
      if (ivEditBilling == null) {
        break missingId;
      }

      id = R.id.iv_edit_shipping;
      ImageView ivEditShipping = ViewBindings.findChildViewById(rootView, id);
      if (ivEditShipping == null) {
        break missingId;
      }

      id = R.id.iv_update_account;
      ImageView ivUpdateAccount = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdateAccount == null) {
        break missingId;
      }

      // The progress_bar id name is shared with the other fragment bindings here. Each lookup
      // stays within this root, so only the instance under this tree is found.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_billing_address;
      TextView tvBillingAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvBillingAddress == null) {
        break missingId;
      }

      id = R.id.tv_billing_company;
      TextView tvBillingCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvBillingCompany == null) {
        break missingId;
      }

      id = R.id.tv_billing_email;
      TextView tvBillingEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvBillingEmail == null) {
        break missingId;
      }

      id = R.id.tv_billing_header;
      TextView tvBillingHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvBillingHeader == null) {
        break missingId;
      }

      id = R.id.tv_billing_name;
      TextView tvBillingName = ViewBindings.findChildViewById(rootView, id);
      if (tvBillingName == null) {
        break missingId;
      }

      id = R.id.tv_billing_phone;
      TextView tvBillingPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvBillingPhone == null) {
        break missingId;
      }

      id = R.id.tv_create_account;
      TextView tvCreateAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateAccount == null) {
        break missingId;
      }

      id = R.id.tv_shipping_address;
      TextView tvShippingAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvShippingAddress == null) {
        break missingId;
      }

      id = R.id.tv_shipping_company;
      TextView tvShippingCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvShippingCompany == null) {
        break missingId;
      }

      id = R.id.tv_shipping_email;
      TextView tvShippingEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvShippingEmail == null) {
        break missingId;
      }

      id = R.id.tv_shipping_header;
      TextView tvShippingHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvShippingHeader == null) {
        break missingId;
      }

      id = R.id.tv_shipping_name;
      TextView tvShippingName = ViewBindings.findChildViewById(rootView, id);
      if (tvShippingName == null) {
        break missingId;
      }

      id = R.id.tv_update_account;
      TextView tvUpdateAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateAccount == null) {
        break missingId;
      }

      // The FrameLayout cast comes after all 25 lookups, so a root of the wrong type surfaces as
      // ClassCastException only once every child has been found.
      return new FragmentAddressBinding((FrameLayout) rootView, amsButton, amsTitleBar, clBillingParent, clButtonAction, clCreateAccount, clShippingParent, clUpdateAccount, ivCreateAccount, ivEditBilling, ivEditShipping, ivUpdateAccount, progressBar, tvBillingAddress, tvBillingCompany, tvBillingEmail, tvBillingHeader, tvBillingName, tvBillingPhone, tvCreateAccount, tvShippingAddress, tvShippingCompany, tvShippingEmail, tvShippingHeader, tvShippingName, tvUpdateAccount);
    }
    // getResourceName yields the package-qualified form, e.g.
    // app.velvevan.android:id/tv_billing_name, so the message identifies the exact view that is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
