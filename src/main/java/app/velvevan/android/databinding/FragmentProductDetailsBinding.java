/*
 * Gives typed, non-null access to the views of the product details layout. A caller either
 * inflates the layout through one of the two inflate methods, which hand the new root to bind, or
 * passes an already inflated root straight to bind. bind looks up every required view below the
 * root in a fixed order and builds the object only when all are found; otherwise it throws, naming
 * the first absent ID. The nested bottom sheet binding is built inside bind from the bottom_view
 * view, so it is part of the same all-or-nothing pass. The object keeps no state beyond these
 * final references.
 */
package app.velvevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.velvevan.android.R;

import com.appmysite.baselibrary.button.AMSButtonView;
import com.appmysite.baselibrary.titlebar.AMSTitleBar;
import com.google.android.material.tabs.TabLayout;

public final class FragmentProductDetailsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type is narrowed from View to
   * FrameLayout so callers need no cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AMSTitleBar amsTitleBar;

  /**
   * Unlike the other fields, this holds a second binding built from the bottom_view view, so views
   * inside that subtree are reached through it rather than through fields of this class.
   */
  @NonNull
  public final BottomSheetProductDetailsBinding bottomView;

  @NonNull
  public final AMSButtonView btnAddCart;

  @NonNull
  public final LinearLayout clDetailsParent;

  @NonNull
  public final LinearLayout clSeeAllReviews;

  @NonNull
  public final LinearLayout clSku;

  @NonNull
  public final ImageView ivAddQuantity;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCart;

  @NonNull
  public final ImageView ivSubtractQuantity;

  @NonNull
  public final LinearLayout llAdditionalInfo;

  @NonNull
  public final LinearLayout llCartCount;

  @NonNull
  public final LinearLayout llReviews;

  @NonNull
  public final LinearLayout llRewards;

  @NonNull
  public final LinearLayout llWriteReview;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RatingBar rbProduct;

  @NonNull
  public final RatingBar rbProductRating;

  @NonNull
  public final RecyclerView rvRelatedProducts;

  @NonNull
  public final RecyclerView rvReviews;

  @NonNull
  public final RecyclerView rvVariations;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvAdditionalInfo;

  @NonNull
  public final TextView tvNewPrice;

  @NonNull
  public final TextView tvOldPrice;

  @NonNull
  public final TextView tvProductQuantity;

  @NonNull
  public final TextView tvProductTitle;

  @NonNull
  public final TextView tvQuantity;

  @NonNull
  public final TextView tvReviewCount;

  @NonNull
  public final TextView tvReviews;

  @NonNull
  public final TextView tvRewards;

  @NonNull
  public final TextView tvSeeReviews;

  @NonNull
  public final TextView tvSkuLabel;

  @NonNull
  public final TextView tvSkuValue;

  @NonNull
  public final TextView tvTotalRating;

  /**
   * Declared as plain View, so bind accepts any view class under view_additional_info; the same
   * holds for the other view-prefixed fields except viewPager, which must be a ViewPager2.
   */
  @NonNull
  public final View viewAdditionalInfo;

  @NonNull
  public final View viewLongDescription;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final View viewRelatedProducts;

  @NonNull
  public final View viewReviews;

  @NonNull
  public final View viewVariableDescription;

  /**
   * The three WebView fields are held like any other view; bind only finds them and does not
   * configure them or load anything into them.
   */
  @NonNull
  public final WebView webLongDescription;

  @NonNull
  public final WebView webShortDescription;

  @NonNull
  public final WebView webVariableDescription;

  /**
   * Private, so instances come only from bind, which passes each argument after checking it is
   * non-null; the constructor itself stores the references without further checks.
   */
  private FragmentProductDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull AMSTitleBar amsTitleBar, @NonNull BottomSheetProductDetailsBinding bottomView,
      @NonNull AMSButtonView btnAddCart, @NonNull LinearLayout clDetailsParent,
      @NonNull LinearLayout clSeeAllReviews, @NonNull LinearLayout clSku,
      @NonNull ImageView ivAddQuantity, @NonNull ImageView ivBack, @NonNull ImageView ivCart,
      @NonNull ImageView ivSubtractQuantity, @NonNull LinearLayout llAdditionalInfo,
      @NonNull LinearLayout llCartCount, @NonNull LinearLayout llReviews,
      @NonNull LinearLayout llRewards, @NonNull LinearLayout llWriteReview,
      @NonNull NestedScrollView nestedScrollView, @NonNull RatingBar rbProduct,
      @NonNull RatingBar rbProductRating, @NonNull RecyclerView rvRelatedProducts,
      @NonNull RecyclerView rvReviews, @NonNull RecyclerView rvVariations,
      @NonNull TabLayout tabLayout, @NonNull TextView tvAdditionalInfo, @NonNull TextView tvNewPrice,
      @NonNull TextView tvOldPrice, @NonNull TextView tvProductQuantity,
      @NonNull TextView tvProductTitle, @NonNull TextView tvQuantity, @NonNull TextView tvReviewCount,
      @NonNull TextView tvReviews, @NonNull TextView tvRewards, @NonNull TextView tvSeeReviews,
      @NonNull TextView tvSkuLabel, @NonNull TextView tvSkuValue, @NonNull TextView tvTotalRating,
      @NonNull View viewAdditionalInfo, @NonNull View viewLongDescription,
      @NonNull ViewPager2 viewPager, @NonNull View viewRelatedProducts,
      @NonNull View viewReviews, @NonNull View viewVariableDescription,
      @NonNull WebView webLongDescription, @NonNull WebView webShortDescription,
      @NonNull WebView webVariableDescription) {
    this.rootView = rootView;
    this.amsTitleBar = amsTitleBar;
    this.bottomView = bottomView;
    this.btnAddCart = btnAddCart;
    this.clDetailsParent = clDetailsParent;
    this.clSeeAllReviews = clSeeAllReviews;
    this.clSku = clSku;
    this.ivAddQuantity = ivAddQuantity;
    this.ivBack = ivBack;
    this.ivCart = ivCart;
    this.ivSubtractQuantity = ivSubtractQuantity;
    this.llAdditionalInfo = llAdditionalInfo;
    this.llCartCount = llCartCount;
    this.llReviews = llReviews;
    this.llRewards = llRewards;
    this.llWriteReview = llWriteReview;
    this.nestedScrollView = nestedScrollView;
    this.rbProduct = rbProduct;
    this.rbProductRating = rbProductRating;
    this.rvRelatedProducts = rvRelatedProducts;
    this.rvReviews = rvReviews;
    this.rvVariations = rvVariations;
    this.tabLayout = tabLayout;
    this.tvAdditionalInfo = tvAdditionalInfo;
    this.tvNewPrice = tvNewPrice;
    this.tvOldPrice = tvOldPrice;
    this.tvProductQuantity = tvProductQuantity;
    this.tvProductTitle = tvProductTitle;
    this.tvQuantity = tvQuantity;
    this.tvReviewCount = tvReviewCount;
    this.tvReviews = tvReviews;
    this.tvRewards = tvRewards;
    this.tvSeeReviews = tvSeeReviews;
    this.tvSkuLabel = tvSkuLabel;
    this.tvSkuValue = tvSkuValue;
    this.tvTotalRating = tvTotalRating;
    this.viewAdditionalInfo = viewAdditionalInfo;
    this.viewLongDescription = viewLongDescription;
    this.viewPager = viewPager;
    this.viewRelatedProducts = viewRelatedProducts;
    this.viewReviews = viewReviews;
    this.viewVariableDescription = viewVariableDescription;
    this.webLongDescription = webLongDescription;
    this.webShortDescription = webShortDescription;
    this.webVariableDescription = webVariableDescription;
  }

  /**
   * Returns the same object that was given to bind, so getRoot().findViewById reaches the same
   * views the fields hold.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent, so layout params declared on the layout's root are not applied
   * and the root is left unattached; the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static FragmentProductDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root rather than
    // parent, which bind needs; passing parent still lets its layout params be applied to that
    // root.
    View root = inflater.inflate(R.layout.fragment_product_details, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so with the flag set a missing view throws while root is already
    // added to parent.
    return bind(root);
  }

  /**
   * Accepts any root that holds the required IDs, including one inflated elsewhere; rootView must
   * also be a FrameLayout, or the final cast throws ClassCastException after all lookups succeed.
   */
  @NonNull
  public static FragmentProductDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view breaks out and is reported by name.
    int id;
    // The labelled block is left early by break on the first null lookup, which skips the
    // constructor call and falls through to the throw below; the only normal exit is the return.
    missingId: {
      id = R.id.ams_title_bar;
      // findChildViewById searches the views below rootView, not rootView itself; its result is
      // cast to the local's type, so a view of another class under this ID throws
      // ClassCastException rather than breaking out.
      AMSTitleBar amsTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (amsTitleBar == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      // Looked up as a plain View; BottomSheetProductDetailsBinding.bind then builds the nested
      // binding from it before the remaining lookups of this layout continue.
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }
      // Built before the later lookups, so a missing view further down discards this nested
      // binding along with everything else; nothing is stored until the constructor call.
      BottomSheetProductDetailsBinding binding_bottomView = BottomSheetProductDetailsBinding.bind(bottomView);

      id = R.id.btn_add_cart;
      AMSButtonView btnAddCart = ViewBindings.findChildViewById(rootView, id);
      if (btnAddCart == null) {
        break missingId;
      }

      id = R.id.cl_details_parent;
      LinearLayout clDetailsParent = ViewBindings.findChildViewById(rootView, id);
      if (clDetailsParent == null) {
        break missingId;
      }

      id = R.id.cl_see_all_reviews;
      LinearLayout clSeeAllReviews = ViewBindings.findChildViewById(rootView, id);
      if (clSeeAllReviews == null) {
        break missingId;
      }

      id = R.id.cl_sku;
      LinearLayout clSku = ViewBindings.findChildViewById(rootView, id);
      if (clSku == null) {
        break missingId;
      }

      id = R.id.iv_add_quantity;
      ImageView ivAddQuantity = ViewBindings.findChildViewById(rootView, id);
      if (ivAddQuantity == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_cart;
      ImageView ivCart = ViewBindings.findChildViewById(rootView, id);
      if (ivCart == null) {
        break missingId;
      }

      id = R.id.iv_subtract_quantity;
      ImageView ivSubtractQuantity = ViewBindings.findChildViewById(rootView, id);
      if (ivSubtractQuantity == null) {
        break missingId;
      }

      id = R.id.ll_additional_info;
      LinearLayout llAdditionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (llAdditionalInfo == null) {
        break missingId;
      }

      id = R.id.ll_cart_count;
      LinearLayout llCartCount = ViewBindings.findChildViewById(rootView, id);
      if (llCartCount == null) {
        break missingId;
      }

      id = R.id.ll_reviews;
      LinearLayout llReviews = ViewBindings.findChildViewById(rootView, id);
      if (llReviews == null) {
        break missingId;
      }

      id = R.id.ll_rewards;
      LinearLayout llRewards = ViewBindings.findChildViewById(rootView, id);
      if (llRewards == null) {
        break missingId;
      }

      id = R.id.ll_write_review;
      LinearLayout llWriteReview = ViewBindings.findChildViewById(rootView, id);
      if (llWriteReview == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.rb_product;
      RatingBar rbProduct = ViewBindings.findChildViewById(rootView, id);
      if (rbProduct == null) {
        break missingId;
      }

      id = R.id.rb_product_rating;
      RatingBar rbProductRating = ViewBindings.findChildViewById(rootView, id);
      if (rbProductRating == null) {
        break missingId;
      }

      id = R.id.rv_related_products;
      RecyclerView rvRelatedProducts = ViewBindings.findChildViewById(rootView, id);
      if (rvRelatedProducts == null) {
        break missingId;
      }

      id = R.id.rv_reviews;
      RecyclerView rvReviews = ViewBindings.findChildViewById(rootView, id);
      if (rvReviews == null) {
        break missingId;
      }

      id = R.id.rv_variations;
      RecyclerView rvVariations = ViewBindings.findChildViewById(rootView, id);
      if (rvVariations == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_additional_info;
      TextView tvAdditionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAdditionalInfo == null) {
        break missingId;
      }

      // Lookups run in this fixed order. If both tv_new_price and tv_old_price are absent, id
      // still holds tv_new_price when the block exits and only that name is reported; restoring it
      // and binding again would then report tv_old_price.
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

      id = R.id.tv_product_quantity;
      TextView tvProductQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvProductQuantity == null) {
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

      id = R.id.tv_reviews;
      TextView tvReviews = ViewBindings.findChildViewById(rootView, id);
      if (tvReviews == null) {
        break missingId;
      }

      id = R.id.tv_rewards;
      TextView tvRewards = ViewBindings.findChildViewById(rootView, id);
      if (tvRewards == null) {
        break missingId;
      }

      id = R.id.tv_see_reviews;
      TextView tvSeeReviews = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeReviews == null) {
        break missingId;
      }

      id = R.id.tv_sku_label;
      TextView tvSkuLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSkuLabel == null) {
        break missingId;
      }

      id = R.id.tv_sku_value;
      TextView tvSkuValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSkuValue == null) {
        break missingId;
      }

      id = R.id.tv_total_rating;
      TextView tvTotalRating = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalRating == null) {
        break missingId;
      }

      id = R.id.view_additional_info;
      View viewAdditionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewAdditionalInfo == null) {
        break missingId;
      }

      id = R.id.view_long_description;
      View viewLongDescription = ViewBindings.findChildViewById(rootView, id);
      if (viewLongDescription == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.view_related_products;
      View viewRelatedProducts = ViewBindings.findChildViewById(rootView, id);
      if (viewRelatedProducts == null) {
        break missingId;
      }

      id = R.id.view_reviews;
      View viewReviews = ViewBindings.findChildViewById(rootView, id);
      if (viewReviews == null) {
        break missingId;
      }

      id = R.id.view_variable_description;
      View viewVariableDescription = ViewBindings.findChildViewById(rootView, id);
      if (viewVariableDescription == null) {
        break missingId;
      }

      id = R.id.web_long_description;
      WebView webLongDescription = ViewBindings.findChildViewById(rootView, id);
      if (webLongDescription == null) {
        break missingId;
      }

      id = R.id.web_short_description;
      WebView webShortDescription = ViewBindings.findChildViewById(rootView, id);
      if (webShortDescription == null) {
        break missingId;
      }

      id = R.id.web_variable_description;
      WebView webVariableDescription = ViewBindings.findChildViewById(rootView, id);
      if (webVariableDescription == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null, which is what lets each field
      // carry @NonNull. Argument order must match the constructor's parameter list exactly,
      // because many neighbouring parameters share a type and a swap would still compile.
      return new FragmentProductDetailsBinding((FrameLayout) rootView, amsTitleBar,
          binding_bottomView, btnAddCart, clDetailsParent, clSeeAllReviews, clSku, ivAddQuantity,
          ivBack, ivCart, ivSubtractQuantity, llAdditionalInfo, llCartCount, llReviews, llRewards,
          llWriteReview, nestedScrollView, rbProduct, rbProductRating, rvRelatedProducts, rvReviews,
          rvVariations, tabLayout, tvAdditionalInfo, tvNewPrice, tvOldPrice, tvProductQuantity,
          tvProductTitle, tvQuantity, tvReviewCount, tvReviews, tvRewards, tvSeeReviews,
          tvSkuLabel, tvSkuValue, tvTotalRating, viewAdditionalInfo, viewLongDescription, viewPager,
          viewRelatedProducts, viewReviews, viewVariableDescription, webLongDescription,
          webShortDescription, webVariableDescription);
    }
    // getResourceName returns the full name in the form package:type/entry. For example, if clSku
    // is absent the message reads "Missing required view with ID: app.velvevan.android:id/cl_sku".
    // Callers of bind see this as a NullPointerException, not an inflation error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
