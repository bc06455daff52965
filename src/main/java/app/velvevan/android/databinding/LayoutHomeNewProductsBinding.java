/*
 * Binds the new-products home section, whose views are named for a first, second and third
 * product, plus a header and two separators. Inflating R.layout.layout_home_new_products and
 * calling bind runs 27 id lookups in a fixed order, one of which feeds a nested header binding.
 * All results then go to the private constructor together with the root. The first absent id stops
 * binding with a NullPointerException naming it. A view missing inside the header fails in the
 * header's own bind instead. The layout root must be a RelativeLayout, and both rootView and
 * rlParent hold it.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velvevan.android.R;

public final class LayoutHomeNewProductsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cvProduct;

  /**
   * This field holds a nested binding rather than a view. Its children are reached through its
   * fields, for example header.tvHeaderLabel.
   */
  @NonNull
  public final LayoutHomeCommonHeaderBinding header;

  @NonNull
  public final ImageView imgNewProductMain;

  @NonNull
  public final ImageView imgSecondProduct;

  @NonNull
  public final ImageView imgSecondProductFav;

  @NonNull
  public final ImageView imgThirdProduct;

  @NonNull
  public final ImageView imgThirdProductFav;

  @NonNull
  public final RatingBar rbFirstProduct;

  @NonNull
  public final RatingBar rbSecondProduct;

  @NonNull
  public final RatingBar rbThirdProduct;

  @NonNull
  public final RelativeLayout rlFirstProduct;

  /**
   * This is the same object as rootView. bind assigns it by casting the root, not by looking up an
   * id.
   */
  @NonNull
  public final RelativeLayout rlParent;

  @NonNull
  public final RelativeLayout rlSecondProduct;

  @NonNull
  public final RelativeLayout rlThirdProduct;

  @NonNull
  public final TextView tvFirstProductPrice;

  @NonNull
  public final TextView tvProductTitle;

  @NonNull
  public final TextView tvQuantity;

  @NonNull
  public final TextView tvQuantitySecond;

  @NonNull
  public final TextView tvQuantityThird;

  /**
   * There is no tvReviewCountSecond field. tvReviewCount, tvReviewCountFirst and
   * tvReviewCountThird each come from their own id, so use the names exactly as they stand.
   */
  @NonNull
  public final TextView tvReviewCount;

  @NonNull
  public final TextView tvReviewCountFirst;

  @NonNull
  public final TextView tvReviewCountThird;

  @NonNull
  public final TextView tvSecondPrice;

  @NonNull
  public final TextView tvSecondProductTitle;

  @NonNull
  public final TextView tvThirdPrice;

  @NonNull
  public final TextView tvThirdProductTitle;

  /**
   * These are plain View fields, so bind checks only that the ids exist and requires no particular
   * widget class.
   */
  @NonNull
  public final View viewSeparatorHorizontal;

  @NonNull
  public final View viewSeparatorVertical;

  /**
   * Only bind calls this, after every lookup has succeeded, so each argument is non-null. Many
   * neighbouring parameters share a type, so swapping two of them in the call at the end of bind
   * would still compile but would wire the wrong views.
   */
  private LayoutHomeNewProductsBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cvProduct, @NonNull LayoutHomeCommonHeaderBinding header,
      @NonNull ImageView imgNewProductMain, @NonNull ImageView imgSecondProduct,
      @NonNull ImageView imgSecondProductFav, @NonNull ImageView imgThirdProduct,
      @NonNull ImageView imgThirdProductFav, @NonNull RatingBar rbFirstProduct,
      @NonNull RatingBar rbSecondProduct, @NonNull RatingBar rbThirdProduct,
      @NonNull RelativeLayout rlFirstProduct, @NonNull RelativeLayout rlParent,
      @NonNull RelativeLayout rlSecondProduct, @NonNull RelativeLayout rlThirdProduct,
      @NonNull TextView tvFirstProductPrice, @NonNull TextView tvProductTitle,
      @NonNull TextView tvQuantity, @NonNull TextView tvQuantitySecond,
      @NonNull TextView tvQuantityThird, @NonNull TextView tvReviewCount,
      @NonNull TextView tvReviewCountFirst, @NonNull TextView tvReviewCountThird,
      @NonNull TextView tvSecondPrice, @NonNull TextView tvSecondProductTitle,
      @NonNull TextView tvThirdPrice, @NonNull TextView tvThirdProductTitle,
      @NonNull View viewSeparatorHorizontal, @NonNull View viewSeparatorVertical) {
    this.rootView = rootView;
    this.cvProduct = cvProduct;
    this.header = header;
    this.imgNewProductMain = imgNewProductMain;
    this.imgSecondProduct = imgSecondProduct;
    this.imgSecondProductFav = imgSecondProductFav;
    this.imgThirdProduct = imgThirdProduct;
    this.imgThirdProductFav = imgThirdProductFav;
    this.rbFirstProduct = rbFirstProduct;
    this.rbSecondProduct = rbSecondProduct;
    this.rbThirdProduct = rbThirdProduct;
    this.rlFirstProduct = rlFirstProduct;
    this.rlParent = rlParent;
    this.rlSecondProduct = rlSecondProduct;
    this.rlThirdProduct = rlThirdProduct;
    this.tvFirstProductPrice = tvFirstProductPrice;
    this.tvProductTitle = tvProductTitle;
    this.tvQuantity = tvQuantity;
    this.tvQuantitySecond = tvQuantitySecond;
    this.tvQuantityThird = tvQuantityThird;
    this.tvReviewCount = tvReviewCount;
    this.tvReviewCountFirst = tvReviewCountFirst;
    this.tvReviewCountThird = tvReviewCountThird;
    this.tvSecondPrice = tvSecondPrice;
    this.tvSecondProductTitle = tvSecondProductTitle;
    this.tvThirdPrice = tvThirdPrice;
    this.tvThirdProductTitle = tvThirdProductTitle;
    this.viewSeparatorHorizontal = viewSeparatorHorizontal;
    this.viewSeparatorVertical = viewSeparatorVertical;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeNewProductsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a parent while it is inflated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeNewProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false in this call, so the view is added to the parent only below.
    // That step calls parent.addView, so passing true with a null parent throws.
    View root = inflater.inflate(R.layout.layout_home_new_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeNewProductsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that was not found.
    int id;
    missingId: {
      // The first null result decides the reported id. When several views are absent, reordering
      // these lookups changes which one the error names.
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
      // The header view is bound as its own binding. If a child inside it is missing, the
      // exception comes from LayoutHomeCommonHeaderBinding.bind and names that inner id, not
      // R.id.header.
      LayoutHomeCommonHeaderBinding binding_header = LayoutHomeCommonHeaderBinding.bind(header);

      id = R.id.img_new_product_main;
      ImageView imgNewProductMain = ViewBindings.findChildViewById(rootView, id);
      if (imgNewProductMain == null) {
        break missingId;
      }

      id = R.id.img_second_product;
      ImageView imgSecondProduct = ViewBindings.findChildViewById(rootView, id);
      if (imgSecondProduct == null) {
        break missingId;
      }

      // findChildViewById returns whatever type the variable declares. A view of another class
      // using this id fails with ClassCastException at this assignment, not through missingId.
      id = R.id.img_second_product_fav;
      ImageView imgSecondProductFav = ViewBindings.findChildViewById(rootView, id);
      if (imgSecondProductFav == null) {
        break missingId;
      }

      id = R.id.img_third_product;
      ImageView imgThirdProduct = ViewBindings.findChildViewById(rootView, id);
      if (imgThirdProduct == null) {
        break missingId;
      }

      id = R.id.img_third_product_fav;
      ImageView imgThirdProductFav = ViewBindings.findChildViewById(rootView, id);
      if (imgThirdProductFav == null) {
        break missingId;
      }

      id = R.id.rb_first_product;
      RatingBar rbFirstProduct = ViewBindings.findChildViewById(rootView, id);
      if (rbFirstProduct == null) {
        break missingId;
      }

      id = R.id.rb_second_product;
      RatingBar rbSecondProduct = ViewBindings.findChildViewById(rootView, id);
      if (rbSecondProduct == null) {
        break missingId;
      }

      id = R.id.rb_third_product;
      RatingBar rbThirdProduct = ViewBindings.findChildViewById(rootView, id);
      if (rbThirdProduct == null) {
        break missingId;
      }

      id = R.id.rl_first_product;
      RelativeLayout rlFirstProduct = ViewBindings.findChildViewById(rootView, id);
      if (rlFirstProduct == null) {
        break missingId;
      }

      // This cast sits between the rl_first_product and rl_second_product lookups and does not
      // touch id. A non-RelativeLayout root fails here with ClassCastException, and the views
      // checked after it are never looked up.
      RelativeLayout rlParent = (RelativeLayout) rootView;

      id = R.id.rl_second_product;
      RelativeLayout rlSecondProduct = ViewBindings.findChildViewById(rootView, id);
      if (rlSecondProduct == null) {
        break missingId;
      }

      id = R.id.rl_third_product;
      RelativeLayout rlThirdProduct = ViewBindings.findChildViewById(rootView, id);
      if (rlThirdProduct == null) {
        break missingId;
      }

      id = R.id.tv_first_product_price;
      TextView tvFirstProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstProductPrice == null) {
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

      id = R.id.tv_quantity_second;
      TextView tvQuantitySecond = ViewBindings.findChildViewById(rootView, id);
      if (tvQuantitySecond == null) {
        break missingId;
      }

      id = R.id.tv_quantity_third;
      TextView tvQuantityThird = ViewBindings.findChildViewById(rootView, id);
      if (tvQuantityThird == null) {
        break missingId;
      }

      // From here on, each TextView lookup repeats the same pattern: set id first so that a break
      // reports this view, then look it up and test for null.
      id = R.id.tv_review_count;
      TextView tvReviewCount = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewCount == null) {
        break missingId;
      }

      id = R.id.tv_review_count_first;
      TextView tvReviewCountFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewCountFirst == null) {
        break missingId;
      }

      id = R.id.tv_review_count_third;
      TextView tvReviewCountThird = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewCountThird == null) {
        break missingId;
      }

      id = R.id.tv_second_price;
      TextView tvSecondPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondPrice == null) {
        break missingId;
      }

      id = R.id.tv_second_product_title;
      TextView tvSecondProductTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondProductTitle == null) {
        break missingId;
      }

      id = R.id.tv_third_price;
      TextView tvThirdPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdPrice == null) {
        break missingId;
      }

      id = R.id.tv_third_product_title;
      TextView tvThirdProductTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdProductTitle == null) {
        break missingId;
      }

      // A View-typed lookup accepts any widget class with this id, so only a missing view can fail
      // it.
      id = R.id.view_separator_horizontal;
      View viewSeparatorHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparatorHorizontal == null) {
        break missingId;
      }

      id = R.id.view_separator_vertical;
      View viewSeparatorVertical = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparatorVertical == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, not the lookup order. rootView is
      // repeated as the first argument, and rlParent sits between rlFirstProduct and
      // rlSecondProduct in both places.
      return new LayoutHomeNewProductsBinding((RelativeLayout) rootView, cvProduct, binding_header,
          imgNewProductMain, imgSecondProduct, imgSecondProductFav, imgThirdProduct,
          imgThirdProductFav, rbFirstProduct, rbSecondProduct, rbThirdProduct, rlFirstProduct,
          rlParent, rlSecondProduct, rlThirdProduct, tvFirstProductPrice, tvProductTitle,
          tvQuantity, tvQuantitySecond, tvQuantityThird, tvReviewCount, tvReviewCountFirst,
          tvReviewCountThird, tvSecondPrice, tvSecondProductTitle, tvThirdPrice,
          tvThirdProductTitle, viewSeparatorHorizontal, viewSeparatorVertical);
    }
    // getResourceName yields the package:type/entry form. For example, if only tv_third_price is
    // absent, every earlier lookup succeeds, id holds R.id.tv_third_price, and the message ends in
    // ":id/tv_third_price".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
