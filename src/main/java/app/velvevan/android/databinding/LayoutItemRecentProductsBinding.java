/*
 * Binds the recent product item, a CardView root holding an AmsComposeView, image and discount
 * cards, an image, a rating row, a rating bar and six text views, to typed final references; the
 * root is also exposed as cvParent. The inflate overloads create the tree and pass it to bind.
 * bind looks each child up in field order and returns a binding only when all twelve lookups
 * succeed and the root casts to CardView. Every view is required, so a layout that leaves out even
 * one of these twelve views cannot be bound.
 */
package app.velvevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velvevan.android.R;

import com.appmysite.baselibrary.composeview.AmsComposeView;

public final class LayoutItemRecentProductsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AmsComposeView compView;

  @NonNull
  public final CardView cvImage;

  /**
   * Same object as rootView, since bind passes the cast root for both slots.
   */
  @NonNull
  public final CardView cvParent;

  @NonNull
  public final CardView cvProductPercentage;

  @NonNull
  public final ImageView ivRecentProduct;

  @NonNull
  public final LinearLayout llRating;

  @NonNull
  public final RatingBar rbProduct;

  @NonNull
  public final TextView tvDiscountPercent;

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
   * Private, so the only way to obtain an instance is bind, which checks every argument first.
   */
  private LayoutItemRecentProductsBinding(@NonNull CardView rootView,
      @NonNull AmsComposeView compView, @NonNull CardView cvImage, @NonNull CardView cvParent,
      @NonNull CardView cvProductPercentage, @NonNull ImageView ivRecentProduct,
      @NonNull LinearLayout llRating, @NonNull RatingBar rbProduct,
      @NonNull TextView tvDiscountPercent, @NonNull TextView tvNewPrice,
      @NonNull TextView tvOldPrice, @NonNull TextView tvProductTitle,
      @NonNull TextView tvQuantity, @NonNull TextView tvReviewCount) {
    this.rootView = rootView;
    this.compView = compView;
    this.cvImage = cvImage;
    this.cvParent = cvParent;
    this.cvProductPercentage = cvProductPercentage;
    this.ivRecentProduct = ivRecentProduct;
    this.llRating = llRating;
    this.rbProduct = rbProduct;
    this.tvDiscountPercent = tvDiscountPercent;
    this.tvNewPrice = tvNewPrice;
    this.tvOldPrice = tvOldPrice;
    this.tvProductTitle = tvProductTitle;
    this.tvQuantity = tvQuantity;
    this.tvReviewCount = tvReviewCount;
  }

@NonNull
@Override
public CardView getRoot() {
  return rootView;
}

@NonNull
public static LayoutItemRecentProductsBinding inflate(@NonNull LayoutInflater inflater) {
  // Detached inflate with no parent; the caller must add getRoot() to a container itself.
  return inflate(inflater, null, false);
}

@NonNull
public static LayoutItemRecentProductsBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // The parent only supplies matching layout params; attachToRoot is false, so attaching happens
  // explicitly below.
  View root = inflater.inflate(R.layout.layout_item_recent_products, parent, false);
  // When attachToParent is true, parent must be non-null, because addView is called on it
  // directly.
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static LayoutItemRecentProductsBinding bind(@NonNull View rootView) {
  // Finds each required child view; the first missing one is reported by its resource name.
  int id;
  // Labeled block: any failed lookup breaks out with id still set to that lookup's id, and the
  // error path after the block reads only id.
  missingId: {
    id = R.id.comp_view;
    AmsComposeView compView = ViewBindings.findChildViewById(rootView, id);
    if (compView == null) {
      break missingId;
    }

    id = R.id.cv_image;
    CardView cvImage = ViewBindings.findChildViewById(rootView, id);
    if (cvImage == null) {
      break missingId;
    }

    // Cast only after comp_view and cv_image were found, so either missing view is reported before
    // a wrong root type would throw ClassCastException.
    CardView cvParent = (CardView) rootView;

    id = R.id.cv_product_percentage;
    CardView cvProductPercentage = ViewBindings.findChildViewById(rootView, id);
    if (cvProductPercentage == null) {
      break missingId;
    }

    id = R.id.iv_recent_product;
    ImageView ivRecentProduct = ViewBindings.findChildViewById(rootView, id);
    if (ivRecentProduct == null) {
      break missingId;
    }

    id = R.id.ll_rating;
    LinearLayout llRating = ViewBindings.findChildViewById(rootView, id);
    if (llRating == null) {
      break missingId;
    }

    // Checked after ll_rating, so if both are absent only ll_rating is named in the error.
    id = R.id.rb_product;
    RatingBar rbProduct = ViewBindings.findChildViewById(rootView, id);
    if (rbProduct == null) {
      break missingId;
    }

    id = R.id.tv_discount_percent;
    TextView tvDiscountPercent = ViewBindings.findChildViewById(rootView, id);
    if (tvDiscountPercent == null) {
      break missingId;
    }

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

    // The fourteen arguments must match the constructor's order. Swapping two of the same type,
    // for example tvNewPrice and tvOldPrice, still compiles but binds the wrong views.
    return new LayoutItemRecentProductsBinding((CardView) rootView, compView, cvImage, cvParent,
        cvProductPercentage, ivRecentProduct, llRating, rbProduct, tvDiscountPercent, tvNewPrice,
        tvOldPrice, tvProductTitle, tvQuantity, tvReviewCount);
  }
  // For example, if only tv_review_count is missing, all eleven earlier lookups succeed, id ends
  // as tv_review_count, and the message names it.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
