/*
 * Binds the views of the featured products layout to typed final fields, so callers do not have to
 * look views up by id again. Either inflate variant builds R.layout.layout_featured_products and
 * passes the root to bind. bind finds each required child by id, builds the nested header binding
 * from the header view, and hands everything to the private constructor. A missing required view
 * stops binding with a NullPointerException naming that view, so a returned instance never holds a
 * null field.
 */
package app.velvevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velvevan.android.R;

import com.appmysite.baselibrary.composeview.AmsComposeView;

public final class LayoutFeaturedProductsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AmsComposeView acvFeaturedProductBackground;

  @NonNull
  public final AmsComposeView acvSaleProductItemBackground;

  @NonNull
  public final CardView cvProduct;

  @NonNull
  public final LayoutHomeCommonHeaderBinding header;

  /**
   * This is the same object as rootView, because bind fills both from one cast of the root.
   */
  @NonNull
  public final RelativeLayout rlParent;

  @NonNull
  public final RecyclerView rvFeaturedProducts;

  private LayoutFeaturedProductsBinding(@NonNull RelativeLayout rootView,
      @NonNull AmsComposeView acvFeaturedProductBackground,
      @NonNull AmsComposeView acvSaleProductItemBackground, @NonNull CardView cvProduct,
      @NonNull LayoutHomeCommonHeaderBinding header, @NonNull RelativeLayout rlParent,
      @NonNull RecyclerView rvFeaturedProducts) {
    this.rootView = rootView;
    this.acvFeaturedProductBackground = acvFeaturedProductBackground;
    this.acvSaleProductItemBackground = acvSaleProductItemBackground;
    this.cvProduct = cvProduct;
    this.header = header;
    this.rlParent = rlParent;
    this.rvFeaturedProducts = rvFeaturedProducts;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFeaturedProductsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent while it is inflated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFeaturedProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done explicitly below, so passing attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_featured_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFeaturedProductsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that was not found.
    int id;
    missingId: {
      id = R.id.acv_featured_product_background;
      AmsComposeView acvFeaturedProductBackground = ViewBindings.findChildViewById(rootView, id);
      if (acvFeaturedProductBackground == null) {
        break missingId;
      }

      id = R.id.acv_sale_product_item_background;
      AmsComposeView acvSaleProductItemBackground = ViewBindings.findChildViewById(rootView, id);
      if (acvSaleProductItemBackground == null) {
        break missingId;
      }

      id = R.id.cv_product;
      CardView cvProduct = ViewBindings.findChildViewById(rootView, id);
      if (cvProduct == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Binding the header can throw on its own, for a view missing inside the header layout,
      // before the remaining lookups here run.
      LayoutHomeCommonHeaderBinding binding_header = LayoutHomeCommonHeaderBinding.bind(header);

      // This cast throws ClassCastException if the layout root is not a RelativeLayout. id is left
      // unchanged because no lookup happens here.
      RelativeLayout rlParent = (RelativeLayout) rootView;

      id = R.id.rv_featured_products;
      RecyclerView rvFeaturedProducts = ViewBindings.findChildViewById(rootView, id);
      if (rvFeaturedProducts == null) {
        break missingId;
      }

      return new LayoutFeaturedProductsBinding((RelativeLayout) rootView,
          acvFeaturedProductBackground, acvSaleProductItemBackground, cvProduct, binding_header,
          rlParent, rvFeaturedProducts);
    }
    // getResourceName returns the full package:type/entry name. For example, a missing cv_product
    // gives a message ending in ":id/cv_product".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
