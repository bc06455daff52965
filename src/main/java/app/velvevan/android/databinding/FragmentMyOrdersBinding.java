/*
 * Binds the fragment_my_orders layout, whose RelativeLayout root holds a title bar, the orders
 * RecyclerView, and a no-orders block with a home button. inflate produces the view tree and hands
 * it to bind. bind resolves all four children by ID before the private constructor stores them in
 * final fields. Callers read the public fields directly and use getRoot to obtain the top of the
 * tree.
 */
package app.velvevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Views of fragment_my_orders. rlNoOrders is the empty state and holds btnHome.
 */
public final class FragmentMyOrdersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AMSTitleBar amsTitleBar;

  @NonNull
  public final AMSButtonView btnHome;

  @NonNull
  public final RelativeLayout rlNoOrders;

  @NonNull
  public final RecyclerView rvMyOrders;

  /**
   * Private, so bind is the sole way to build an instance, which means every argument was checked
   * for null first.
   */
  private FragmentMyOrdersBinding(@NonNull RelativeLayout rootView,
      @NonNull AMSTitleBar amsTitleBar, @NonNull AMSButtonView btnHome,
      @NonNull RelativeLayout rlNoOrders, @NonNull RecyclerView rvMyOrders) {
    this.rootView = rootView;
    this.amsTitleBar = amsTitleBar;
    this.btnHome = btnHome;
    this.rlNoOrders = rlNoOrders;
    this.rvMyOrders = rvMyOrders;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent fails at addView, so pass a parent whenever attaching
   * is requested. The root is always inflated detached first, so bind sees the same tree either
   * way.
   */
  @NonNull
  public static FragmentMyOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_my_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyOrdersBinding bind(@NonNull View rootView) {
    // The first required view that is not found breaks out and is named in the exception.
    int id;
    missingId: {
      id = R.id.ams_title_bar;
      AMSTitleBar amsTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (amsTitleBar == null) {
        break missingId;
      }

      id = R.id.btn_home;
      AMSButtonView btnHome = ViewBindings.findChildViewById(rootView, id);
      if (btnHome == null) {
        break missingId;
      }

      id = R.id.rl_no_orders;
      RelativeLayout rlNoOrders = ViewBindings.findChildViewById(rootView, id);
      if (rlNoOrders == null) {
        break missingId;
      }

      id = R.id.rv_my_orders;
      RecyclerView rvMyOrders = ViewBindings.findChildViewById(rootView, id);
      if (rvMyOrders == null) {
        break missingId;
      }

      return new FragmentMyOrdersBinding((RelativeLayout) rootView, amsTitleBar, btnHome,
          rlNoOrders, rvMyOrders);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so the message names
    // the view rather than printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
