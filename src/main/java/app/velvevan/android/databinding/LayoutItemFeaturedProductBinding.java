/*
 * Binds the views of one featured-product card so callers reach them through typed fields instead
 * of repeated lookups. inflate builds the layout and hands its root to bind, which finds each
 * child by id and passes them all to the private constructor. bind can also be called alone on a
 * view that is already inflated. The root must be a RelativeLayout and every listed child must
 * exist, or bind throws.
 */
package app.velvevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velvevan.android.R;

/**
 * Views of layout_item_featured_product. rlProduct is the root itself, so the whole card takes the
 * tap.
 */
public final class LayoutItemFeaturedProductBinding implements ViewBinding {
  /**
   * The same object as rlProduct; getRoot returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivProduct;

  @NonNull
  public final RatingBar rbProduct;

  @NonNull
  public final RelativeLayout rlProduct;

  @NonNull
  public final TextView tvNewPrice;

  @NonNull
  public final TextView tvOldPrice;

  @NonNull
  public final TextView tvProductTitle;

  @NonNull
  public final TextView tvQuantity;

  @NonNull
  public final TextView tvReviewCount;

  /**
   * Private, so an instance exists only after bind has found every view.
   */
  private LayoutItemFeaturedProductBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivProduct, @NonNull RatingBar rbProduct, @NonNull RelativeLayout rlProduct,
      @NonNull TextView tvNewPrice, @NonNull TextView tvOldPrice, @NonNull TextView tvProductTitle,
      @NonNull TextView tvQuantity, @NonNull TextView tvReviewCount) {
    this.rootView = rootView;
    this.ivProduct = ivProduct;
    this.rbProduct = rbProduct;
    this.rlProduct = rlProduct;
    this.tvNewPrice = tvNewPrice;
    this.tvOldPrice = tvOldPrice;
    this.tvProductTitle = tvProductTitle;
    this.tvQuantity = tvQuantity;
    this.tvReviewCount = tvReviewCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemFeaturedProductBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater makes no layout params from the root's layout_ attributes,
    // so the container the view is later added to decides its size.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemFeaturedProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent so the root's layout_ attributes become layout params, but never
    // attaches here; passing true would make inflate return the parent instead of this layout's
    // root.
    View root = inflater.inflate(R.layout.layout_item_featured_product, parent, false);
    // A true attachToParent needs a non-null parent; the root is added as its last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemFeaturedProductBinding bind(@NonNull View rootView) {
    // The first required view that is not found breaks out and is named in the exception.
    int id;
    // id always holds the id looked up last, so after a break it names the missing view. For
    // example, with iv_product found and rb_product absent, the message names rb_product.
    missingId: {
      id = R.id.iv_product;
      ImageView ivProduct = ViewBindings.findChildViewById(rootView, id);
      if (ivProduct == null) {
        break missingId;
      }

      id = R.id.rb_product;
      RatingBar rbProduct = ViewBindings.findChildViewById(rootView, id);
      if (rbProduct == null) {
        break missingId;
      }

      // No lookup is done, because the root is the card itself. A root of another type fails here
      // with ClassCastException, not with the missing-view exception.
      RelativeLayout rlProduct = (RelativeLayout) rootView;

      id = R.id.tv_new_price;
      TextView tvNewPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvNewPrice == null) {
        break missingId;
      }

      id = R.id.tv_old_price;
      TextView tvOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOldPrice == null) {
        break missingId;
      }

      id = R.id.tv_product_title;
      TextView tvProductTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProductTitle == null) {
        break missingId;
      }

      id = R.id.tv_quantity;
      TextView tvQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvQuantity == null) {
        break missingId;
      }

      id = R.id.tv_review_count;
      TextView tvReviewCount = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewCount == null) {
        break missingId;
      }

      return new LayoutItemFeaturedProductBinding((RelativeLayout) rootView, ivProduct, rbProduct,
          rlProduct, tvNewPrice, tvOldPrice, tvProductTitle, tvQuantity, tvReviewCount);
    }
    // getResourceName gives the full package:type/entry name of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
