/*
 * Binds the related-product row laid out on a RelativeLayout root, exposing seventeen typed view
 * fields for its cart controls, rating, price and text views. Both inflate overloads pass their
 * root to bind. bind runs sixteen child lookups in a fixed order and takes one field, rlParent,
 * from the root itself. A complete lookup produces an instance whose fields are final and
 * non-null. The first failed lookup ends the method with a NullPointerException that carries that
 * view's resource name.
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

/**
 * Auto-generated ViewBinding for the layout {@code R.layout.layout_item_related_product_linear}.
 * <p>
 * Typical usage inside an Activity/Fragment:
 * <pre>{@code
 * LayoutItemRelatedProductLinearBinding binding = LayoutItemRelatedProductLinearBinding.inflate(getLayoutInflater());
 * setContentView(binding.getRoot());
 * }</pre>
 */
public final class LayoutItemRelatedProductLinearBinding implements ViewBinding {
    /**
     * Top of the inflated hierarchy, returned by getRoot and also stored in rlParent, so both
     * refer to one object.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CardView cvProductPercentage;

    @NonNull
    public final ImageView imgPostStar;

    @NonNull
    public final ImageView ivAddToCart;

    @NonNull
    public final ImageView ivMinus;

    @NonNull
    public final ImageView ivPlus;

    @NonNull
    public final ImageView ivRelatedProduct;

    @NonNull
    public final CardView postCardView;

    @NonNull
    public final RatingBar rbProduct;

    @NonNull
    public final RelativeLayout rlCart;

    @NonNull
    public final RelativeLayout rlDescription;

    /**
     * Filled from the root by a cast rather than by an id search, so this field can never cause a
     * missing-view failure.
     */
    @NonNull
    public final RelativeLayout rlParent;

    @NonNull
    public final TextView tvCart;

    @NonNull
    public final TextView tvDiscountPercent;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvProductTitle;

    @NonNull
    public final TextView tvQuantity;

    @NonNull
    public final TextView tvReviewCount;

    /**
     * Only reachable from bind, which guarantees that every argument is non-null; the argument
     * order must match the field order used in the return statement of bind.
     */
    private LayoutItemRelatedProductLinearBinding(@NonNull RelativeLayout rootView,
            @NonNull CardView cvProductPercentage, @NonNull ImageView imgPostStar,
            @NonNull ImageView ivAddToCart, @NonNull ImageView ivMinus, @NonNull ImageView ivPlus,
            @NonNull ImageView ivRelatedProduct, @NonNull CardView postCardView,
            @NonNull RatingBar rbProduct, @NonNull RelativeLayout rlCart,
            @NonNull RelativeLayout rlDescription, @NonNull RelativeLayout rlParent,
            @NonNull TextView tvCart, @NonNull TextView tvDiscountPercent,
            @NonNull TextView tvPrice, @NonNull TextView tvProductTitle,
            @NonNull TextView tvQuantity, @NonNull TextView tvReviewCount) {
        this.rootView = rootView;
        this.cvProductPercentage = cvProductPercentage;
        this.imgPostStar = imgPostStar;
        this.ivAddToCart = ivAddToCart;
        this.ivMinus = ivMinus;
        this.ivPlus = ivPlus;
        this.ivRelatedProduct = ivRelatedProduct;
        this.postCardView = postCardView;
        this.rbProduct = rbProduct;
        this.rlCart = rlCart;
        this.rlDescription = rlDescription;
        this.rlParent = rlParent;
        this.tvCart = tvCart;
        this.tvDiscountPercent = tvDiscountPercent;
        this.tvPrice = tvPrice;
        this.tvProductTitle = tvProductTitle;
        this.tvQuantity = tvQuantity;
        this.tvReviewCount = tvReviewCount;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutItemRelatedProductLinearBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent with no attachment, which suits setContentView. For a list row the
        // three-argument form is needed so the parent supplies LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutItemRelatedProductLinearBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so inflate returns the layout root itself rather than the parent,
        // and bind receives the view it needs to cast.
        View root = inflater.inflate(R.layout.layout_item_related_product_linear, parent, false);
        // When this flag is true, a null parent fails at addView, so a true flag is only usable
        // together with a real container.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutItemRelatedProductLinearBinding bind(@NonNull View rootView) {
        // On the first missing child view, break out and report its id.
        int id;
        // The lookup order fixes which id is reported when several views are absent. For example,
        // if both iv_minus and tv_price are missing, only iv_minus is named, because its lookup
        // runs first.
        missingId: {
            id = R.id.cv_product_percentage;
            // Each lookup assigns id before searching, so at a break id always matches the view
            // that was just found absent.
            CardView cvProductPercentage = ViewBindings.findChildViewById(rootView, id);
            if (cvProductPercentage == null) {
                break missingId;
            }

            id = R.id.img_post_star;
            ImageView imgPostStar = ViewBindings.findChildViewById(rootView, id);
            if (imgPostStar == null) {
                break missingId;
            }

            id = R.id.iv_add_to_cart;
            ImageView ivAddToCart = ViewBindings.findChildViewById(rootView, id);
            if (ivAddToCart == null) {
                break missingId;
            }

            id = R.id.iv_minus;
            ImageView ivMinus = ViewBindings.findChildViewById(rootView, id);
            if (ivMinus == null) {
                break missingId;
            }

            id = R.id.iv_plus;
            ImageView ivPlus = ViewBindings.findChildViewById(rootView, id);
            if (ivPlus == null) {
                break missingId;
            }

            id = R.id.iv_related_product;
            ImageView ivRelatedProduct = ViewBindings.findChildViewById(rootView, id);
            if (ivRelatedProduct == null) {
                break missingId;
            }

            id = R.id.postCardView;
            CardView postCardView = ViewBindings.findChildViewById(rootView, id);
            if (postCardView == null) {
                break missingId;
            }

            id = R.id.rb_product;
            RatingBar rbProduct = ViewBindings.findChildViewById(rootView, id);
            if (rbProduct == null) {
                break missingId;
            }

            id = R.id.rl_cart;
            RelativeLayout rlCart = ViewBindings.findChildViewById(rootView, id);
            if (rlCart == null) {
                break missingId;
            }

            id = R.id.rl_description;
            RelativeLayout rlDescription = ViewBindings.findChildViewById(rootView, id);
            if (rlDescription == null) {
                break missingId;
            }

            // Placed between two lookups without updating id. If the root is not a RelativeLayout,
            // this throws ClassCastException and not the missing-view message.
            RelativeLayout rlParent = (RelativeLayout) rootView;

            id = R.id.tv_cart;
            TextView tvCart = ViewBindings.findChildViewById(rootView, id);
            if (tvCart == null) {
                break missingId;
            }

            id = R.id.tv_discount_percent;
            TextView tvDiscountPercent = ViewBindings.findChildViewById(rootView, id);
            if (tvDiscountPercent == null) {
                break missingId;
            }

            id = R.id.tv_price;
            TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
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

            // Reached only after all sixteen child lookups returned non-null views. The root is
            // cast again for the private field, so rootView and rlParent are the same object.
            return new LayoutItemRelatedProductLinearBinding((RelativeLayout) rootView,
                    cvProductPercentage, imgPostStar, ivAddToCart, ivMinus, ivPlus,
                    ivRelatedProduct, postCardView, rbProduct, rlCart, rlDescription, rlParent,
                    tvCart, tvDiscountPercent, tvPrice, tvProductTitle, tvQuantity, tvReviewCount);
        }
        // Example message for an absent price view: "Missing required view with ID:
        // app.velvevan.android:id/tv_price".
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName turns the stored integer id into a readable name. NullPointerException
        // is used because the required field would otherwise have been null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
