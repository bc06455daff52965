/*
 * Keeps the four required children of fragment_payment_method under a RelativeLayout root: a title
 * bar, a checkout button, the payment-method RecyclerView and a ProgressBar. Creation always flows
 * from inflate to bind to the private constructor, and bind returns nothing until every child has
 * been found. Callers read the fields directly; nothing here changes the visibility or content of
 * the views.
 */
package app.velvevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velvevan.android.R;

import com.appmysite.baselibrary.button.AMSButtonView;
import com.appmysite.baselibrary.titlebar.AMSTitleBar;

/**
 * Views of fragment_payment_method.
 */
public final class FragmentPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AMSTitleBar amsTitleBar;

  @NonNull
  public final AMSButtonView btnCheckout;

  @NonNull
  public final RecyclerView paymentsMethodsRecycler;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Takes views that bind has already verified as non-null, in the same order as the lookups.
   */
  private FragmentPaymentMethodBinding(@NonNull RelativeLayout rootView,
      @NonNull AMSTitleBar amsTitleBar, @NonNull AMSButtonView btnCheckout,
      @NonNull RecyclerView paymentsMethodsRecycler, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.amsTitleBar = amsTitleBar;
    this.btnCheckout = btnCheckout;
    this.paymentsMethodsRecycler = paymentsMethodsRecycler;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent only for layout parameters. Attachment is done separately, so bind
   * always works on the detached root. Requesting attachment with a null parent fails at addView.
   */
  @NonNull
  public static FragmentPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentMethodBinding bind(@NonNull View rootView) {
    // The first required view that is not found breaks out and is named in the exception.
    int id;
    missingId: {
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

      id = R.id.payments_methods_recycler;
      RecyclerView paymentsMethodsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (paymentsMethodsRecycler == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The RelativeLayout cast matches the root type declared by getRoot. An inflated root of any
      // other class throws ClassCastException here rather than at first use.
      return new FragmentPaymentMethodBinding((RelativeLayout) rootView, amsTitleBar, btnCheckout,
          paymentsMethodsRecycler, progressBar);
    }
    // For example, if payments_methods_recycler and progress_bar were both absent, id still holds
    // payments_methods_recycler when the block is left, and that is the name resolved here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
