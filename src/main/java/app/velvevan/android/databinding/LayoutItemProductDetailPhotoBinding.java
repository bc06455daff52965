/*
 * Binds the product detail photo item, a ConstraintLayout root holding an image view and a shimmer
 * container, to typed final references. inflate builds the tree and delegates to bind. bind needs
 * both children present and otherwise throws with the missing id's name.
 */
package app.velvevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velvevan.android.R;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class LayoutItemProductDetailPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivProduct;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  private LayoutItemProductDetailPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivProduct, @NonNull ShimmerFrameLayout shimmerViewContainer) {
    this.rootView = rootView;
    this.ivProduct = ivProduct;
    this.shimmerViewContainer = shimmerViewContainer;
  }

@NonNull
@Override
public ConstraintLayout getRoot() {
  return rootView;
}

@NonNull
public static LayoutItemProductDetailPhotoBinding inflate(@NonNull LayoutInflater inflater) {
  // Detached inflate with no parent; the caller must add getRoot() to a container itself.
  return inflate(inflater, null, false);
}

@NonNull
public static LayoutItemProductDetailPhotoBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  View root = inflater.inflate(R.layout.layout_item_product_detail_photo, parent, false);
  // attachToParent true with a null parent fails at addView, so pass a parent whenever attaching.
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static LayoutItemProductDetailPhotoBinding bind(@NonNull View rootView) {
  // Finds each required child view; the first missing one is reported by its resource name.
  int id;
  missingId: {
    // Lookup order decides which id is reported: if both views are missing, only iv_product is
    // named, because the first break skips the second lookup.
    id = R.id.iv_product;
    ImageView ivProduct = ViewBindings.findChildViewById(rootView, id);
    if (ivProduct == null) {
      break missingId;
    }

    id = R.id.shimmer_view_container;
    ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
    if (shimmerViewContainer == null) {
      break missingId;
    }

    // Reached only after both lookups succeed; a root that is not a ConstraintLayout throws
    // ClassCastException here.
    return new LayoutItemProductDetailPhotoBinding((ConstraintLayout) rootView, ivProduct,
        shimmerViewContainer);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
