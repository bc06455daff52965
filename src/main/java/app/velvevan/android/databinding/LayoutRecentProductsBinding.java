/*
 * Binds a recent-products section made of a background AmsComposeView, an included header, the
 * root RelativeLayout and a product RecyclerView. inflate creates the tree and calls bind on its
 * root. bind looks up the background, the header and the list in turn, and throws
 * NullPointerException naming the first one not found. The header is exposed as a nested binding,
 * and rlParent is the root view itself.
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

import com.appmysite.baselibrary.composeview.AmsComposeView;

public final class LayoutRecentProductsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AmsComposeView acvRecentProductBackground;

  /**
   * Binding of the included header; header.getRoot() gives its view.
   */
  @NonNull
  public final LayoutHomeCommonHeaderBinding header;

  /**
   * The same object as rootView; it is not looked up separately.
   */
  @NonNull
  public final RelativeLayout rlParent;

  @NonNull
  public final RecyclerView rvRecentProducts;

  private LayoutRecentProductsBinding(@NonNull RelativeLayout rootView,
      @NonNull AmsComposeView acvRecentProductBackground,
      @NonNull LayoutHomeCommonHeaderBinding header, @NonNull RelativeLayout rlParent,
      @NonNull RecyclerView rvRecentProducts) {
    this.rootView = rootView;
    this.acvRecentProductBackground = acvRecentProductBackground;
    this.header = header;
    this.rlParent = rlParent;
    this.rvRecentProducts = rvRecentProducts;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecentProductsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecentProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params only, and addView attaches it; that call
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_recent_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecentProductsBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The first absent view ends the block, so with the background and rv_recent_products both
      // missing, only acv_recent_product_background is reported.
      id = R.id.acv_recent_product_background;
      AmsComposeView acvRecentProductBackground = ViewBindings.findChildViewById(rootView, id);
      if (acvRecentProductBackground == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header's internal views are resolved by the nested bind, not by this class.
      LayoutHomeCommonHeaderBinding headerBinding = LayoutHomeCommonHeaderBinding.bind(header);

      // Needs no lookup because the root is this view, so id is not reassigned for it.
      RelativeLayout rlParent = (RelativeLayout) rootView;

      id = R.id.rv_recent_products;
      RecyclerView rvRecentProducts = ViewBindings.findChildViewById(rootView, id);
      if (rvRecentProducts == null) {
        break missingId;
      }

      // A non-RelativeLayout root makes this cast throw ClassCastException; rootView and rlParent
      // are passed as the same instance.
      return new LayoutRecentProductsBinding((RelativeLayout) rootView, acvRecentProductBackground,
          headerBinding, rlParent, rvRecentProducts);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
