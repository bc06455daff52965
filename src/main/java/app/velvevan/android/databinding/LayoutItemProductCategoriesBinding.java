/*
 * Binds the product category item, whose root is a ConstraintLayout, to typed references for an
 * AmsComposeView, a MaterialCardView, an image and two text views. The inflate overloads create
 * the tree and hand it to bind. bind checks each child in turn and returns a populated instance,
 * or throws as soon as a lookup comes back null.
 */
package app.velvevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velvevan.android.R;

import com.appmysite.baselibrary.composeview.AmsComposeView;
import com.google.android.material.card.MaterialCardView;

public final class LayoutItemProductCategoriesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AmsComposeView acvCategoryBg;

  /**
   * Refers to the same view as rootView, since bind uses the cast root for both.
   */
  @NonNull
  public final ConstraintLayout clProductCategory;

  @NonNull
  public final MaterialCardView cvImage;

  @NonNull
  public final ImageView ivProduct;

  @NonNull
  public final TextView tvCategory1;

  @NonNull
  public final TextView tvCategory2;

  private LayoutItemProductCategoriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AmsComposeView acvCategoryBg, @NonNull ConstraintLayout clProductCategory,
      @NonNull MaterialCardView cvImage, @NonNull ImageView ivProduct,
      @NonNull TextView tvCategory1, @NonNull TextView tvCategory2) {
    this.rootView = rootView;
    this.acvCategoryBg = acvCategoryBg;
    this.clProductCategory = clProductCategory;
    this.cvImage = cvImage;
    this.ivProduct = ivProduct;
    this.tvCategory1 = tvCategory1;
    this.tvCategory2 = tvCategory2;
  }

@NonNull
@Override
public ConstraintLayout getRoot() {
  return rootView;
}

@NonNull
public static LayoutItemProductCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
  // No parent is given, so the result is detached and the caller decides where getRoot() goes.
  return inflate(inflater, null, false);
}

@NonNull
public static LayoutItemProductCategoriesBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // The parent is used only to derive layout params here; the inflater never attaches the view
  // itself.
  View root = inflater.inflate(R.layout.layout_item_product_categories, parent, false);
  // When attachToParent is true, parent must be non-null, because addView is called on it without
  // a check.
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static LayoutItemProductCategoriesBinding bind(@NonNull View rootView) {
  // Finds each required child view; the first missing one is reported by its resource name.
  int id;
  missingId: {
    id = R.id.acv_category_bg;
    AmsComposeView acvCategoryBg = ViewBindings.findChildViewById(rootView, id);
    if (acvCategoryBg == null) {
      break missingId;
    }

    // The root is cast only after acv_category_bg was found, so a missing acv_category_bg is
    // reported even when the root type is wrong. Otherwise a non-ConstraintLayout root throws
    // ClassCastException here, before any later lookup runs.
    ConstraintLayout clProductCategory = (ConstraintLayout) rootView;

    id = R.id.cv_image;
    MaterialCardView cvImage = ViewBindings.findChildViewById(rootView, id);
    if (cvImage == null) {
      break missingId;
    }

    id = R.id.iv_product;
    ImageView ivProduct = ViewBindings.findChildViewById(rootView, id);
    if (ivProduct == null) {
      break missingId;
    }

    id = R.id.tv_category1;
    TextView tvCategory1 = ViewBindings.findChildViewById(rootView, id);
    if (tvCategory1 == null) {
      break missingId;
    }

    id = R.id.tv_category2;
    TextView tvCategory2 = ViewBindings.findChildViewById(rootView, id);
    if (tvCategory2 == null) {
      break missingId;
    }

    return new LayoutItemProductCategoriesBinding((ConstraintLayout) rootView, acvCategoryBg,
        clProductCategory, cvImage, ivProduct, tvCategory1, tvCategory2);
  }
  // For example, if tv_category2 alone is missing, the four earlier lookups succeed, id ends as
  // tv_category2, and the message names it.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
