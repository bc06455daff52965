/*
 * Binds fragment_payments: a RelativeLayout root with a title bar, a WebView, a LinearLayout
 * llRedirection and a TextView tvRedirection. inflate supplies the tree, bind resolves the four
 * children by ID in a fixed order, and the private constructor keeps them in final fields. No view
 * state is set here, visibility included; all of that is left to the caller.
 */
package app.velvevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velvevan.android.R;

import com.appmysite.baselibrary.titlebar.AMSTitleBar;

/**
 * Views of fragment_payments. llRedirection stays hidden until the order is paid.
 */
public final class FragmentPaymentsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AMSTitleBar amsTitleBar;

  @NonNull
  public final LinearLayout llRedirection;

  @NonNull
  public final TextView tvRedirection;

  /**
   * The WebView is exposed as it is; this class applies no settings, client or URL to it.
   */
  @NonNull
  public final WebView wvPayments;

  private FragmentPaymentsBinding(@NonNull RelativeLayout rootView,
      @NonNull AMSTitleBar amsTitleBar, @NonNull LinearLayout llRedirection,
      @NonNull TextView tvRedirection, @NonNull WebView wvPayments) {
    this.rootView = rootView;
    this.amsTitleBar = amsTitleBar;
    this.llRedirection = llRedirection;
    this.tvRedirection = tvRedirection;
    this.wvPayments = wvPayments;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach false, then calls addView itself when attachToParent is true, which
   * requires parent to be non-null in that case.
   */
  @NonNull
  public static FragmentPaymentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_payments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentsBinding bind(@NonNull View rootView) {
    // The first required view that is not found breaks out and is named in the exception.
    int id;
    missingId: {
      id = R.id.ams_title_bar;
      AMSTitleBar amsTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (amsTitleBar == null) {
        break missingId;
      }

      id = R.id.ll_redirection;
      LinearLayout llRedirection = ViewBindings.findChildViewById(rootView, id);
      if (llRedirection == null) {
        break missingId;
      }

      id = R.id.tv_redirection;
      TextView tvRedirection = ViewBindings.findChildViewById(rootView, id);
      if (tvRedirection == null) {
        break missingId;
      }

      id = R.id.wv_payments;
      WebView wvPayments = ViewBindings.findChildViewById(rootView, id);
      if (wvPayments == null) {
        break missingId;
      }

      // Constructed only once all four lookups have returned views. The cast needs the inflated
      // root to be a RelativeLayout.
      return new FragmentPaymentsBinding((RelativeLayout) rootView, amsTitleBar, llRedirection,
          tvRedirection, wvPayments);
    }
    // getResourceName yields the full package:type/entry name of the ID recorded last, which is
    // the one whose lookup failed. The caller receives a NullPointerException carrying that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
