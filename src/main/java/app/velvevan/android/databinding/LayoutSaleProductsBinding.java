/*
 * Binds a sale-products section: two AmsComposeView backgrounds, a CardView, an included header,
 * the root RelativeLayout and a product RecyclerView. inflate creates the views and defers to
 * bind. bind resolves the children in declaration order and throws NullPointerException naming the
 * first missing ID. The header becomes a nested LayoutHomeCommonHeaderBinding, and rlParent is
 * taken directly from the root.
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

public final class LayoutSaleProductsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AmsComposeView acvSaleProductItemBackground;

  @NonNull
  public final AmsComposeView acvSaleProductsBackground;

  @NonNull
  public final CardView cvProduct;

  /**
   * Nested binding for the included header rather than a View; header.getRoot() is the header
   * view.
   */
  @NonNull
  public final LayoutHomeCommonHeaderBinding header;

  /**
   * Refers to the root itself, not to a child of it.
   */
  @NonNull
  public final RelativeLayout rlParent;

  @NonNull
  public final RecyclerView rvSaleProduct;

  private LayoutSaleProductsBinding(@NonNull RelativeLayout rootView,
      @NonNull AmsComposeView acvSaleProductItemBackground,
      @NonNull AmsComposeView acvSaleProductsBackground, @NonNull CardView cvProduct,
      @NonNull LayoutHomeCommonHeaderBinding header, @NonNull RelativeLayout rlParent,
      @NonNull RecyclerView rvSaleProduct) {
    this.rootView = rootView;
    this.acvSaleProductItemBackground = acvSaleProductItemBackground;
    this.acvSaleProductsBackground = acvSaleProductsBackground;
    this.cvProduct = cvProduct;
    this.header = header;
    this.rlParent = rlParent;
    this.rvSaleProduct = rvSaleProduct;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSaleProductsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSaleProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only shapes the root's layout params here; if attachToParent is true, parent must be
    // non-null for addView to succeed.
    View root = inflater.inflate(R.layout.layout_sale_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSaleProductsBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The lookup order is item background, section background, card, header, list; with
      // cv_product and rv_sale_product both missing, the message names cv_product.
      id = R.id.acv_sale_product_item_background;
      AmsComposeView acvSaleProductItemBackground = ViewBindings.findChildViewById(rootView, id);
      if (acvSaleProductItemBackground == null) {
        break missingId;
      }

      id = R.id.acv_sale_products_background;
      AmsComposeView acvSaleProductsBackground = ViewBindings.findChildViewById(rootView, id);
      if (acvSaleProductsBackground == null) {
        break missingId;
      }

      id = R.id.cv_product;
      CardView cvProduct = ViewBindings.findChildViewById(rootView, id);
      if (cvProduct == null) {
        break missingId;
      }

      id = R.id.header;
      // The included header is looked up as a plain View first, so a missing header is reported
      // under R.id.header.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Wrapping the header here lets callers reach its children through header without further
      // lookups.
      LayoutHomeCommonHeaderBinding headerBinding = LayoutHomeCommonHeaderBinding.bind(header);

      // No lookup is made, so this step can never fail, and id still holds R.id.header until the
      // list lookup.
      RelativeLayout rlParent = (RelativeLayout) rootView;

      id = R.id.rv_sale_product;
      RecyclerView rvSaleProduct = ViewBindings.findChildViewById(rootView, id);
      if (rvSaleProduct == null) {
        break missingId;
      }

      // Requires a RelativeLayout root, or the cast throws ClassCastException; rootView and
      // rlParent are filled with the same view.
      return new LayoutSaleProductsBinding((RelativeLayout) rootView, acvSaleProductItemBackground,
          acvSaleProductsBackground, cvProduct, headerBinding, rlParent, rvSaleProduct);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
