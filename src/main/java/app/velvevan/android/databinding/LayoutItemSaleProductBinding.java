/*
 * Binds the sale-product tile, a RelativeLayout root with image cards, a heart icon, a rating row
 * and price and count texts. The tile is exposed through thirteen typed final fields. Both inflate
 * paths end in bind. bind runs twelve child lookups in a fixed order and takes rlSaleProductParent
 * directly from the root. When every lookup succeeds the constructor runs; the first one that
 * fails raises a NullPointerException that names that id.
 */
package app.velvevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * Auto-generated ViewBinding for the layout {@code R.layout.layout_item_sale_product}.
 * <p>
 * Typical usage inside an Activity/Fragment:
 * <pre>{@code
 * LayoutItemSaleProductBinding binding = LayoutItemSaleProductBinding.inflate(getLayoutInflater());
 * setContentView(binding.getRoot());
 * }</pre>
 */
public final class LayoutItemSaleProductBinding implements ViewBinding {
    /**
     * Root of the inflated tile, returned by getRoot and also stored in rlSaleProductParent.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CardView cvProduct;

    @NonNull
    public final CardView cvProductPercentage;

    @NonNull
    public final ImageView ivHeart;

    @NonNull
    public final ImageView ivProduct;

    @NonNull
    public final LinearLayout llRating;

    @NonNull
    public final RatingBar rbProduct;

    /**
     * Same object as the root, filled by a cast in bind rather than by an id lookup.
     */
    @NonNull
    public final RelativeLayout rlSaleProductParent;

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
     * Private and reached only from bind, which guarantees that every argument is a non-null view
     * of the declared type.
     */
    private LayoutItemSaleProductBinding(@NonNull RelativeLayout rootView,
            @NonNull CardView cvProduct, @NonNull CardView cvProductPercentage,
            @NonNull ImageView ivHeart, @NonNull ImageView ivProduct,
            @NonNull LinearLayout llRating, @NonNull RatingBar rbProduct,
            @NonNull RelativeLayout rlSaleProductParent, @NonNull TextView tvDiscountPercent,
            @NonNull TextView tvNewPrice, @NonNull TextView tvOldPrice,
            @NonNull TextView tvProductTitle, @NonNull TextView tvQuantity,
            @NonNull TextView tvReviewCount) {
        this.rootView = rootView;
        this.cvProduct = cvProduct;
        this.cvProductPercentage = cvProductPercentage;
        this.ivHeart = ivHeart;
        this.ivProduct = ivProduct;
        this.llRating = llRating;
        this.rbProduct = rbProduct;
        this.rlSaleProductParent = rlSaleProductParent;
        this.tvDiscountPercent = tvDiscountPercent;
        this.tvNewPrice = tvNewPrice;
        this.tvOldPrice = tvOldPrice;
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
    public static LayoutItemSaleProductBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attachment, so the root has no LayoutParams from a container until
        // the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutItemSaleProductBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Because attachToRoot is false, this returns the inflated root rather than the parent,
        // which is what bind must receive.
        View root = inflater.inflate(R.layout.layout_item_sale_product, parent, false);
        // Attaching here means a true flag needs a non-null parent, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutItemSaleProductBinding bind(@NonNull View rootView) {
        // On the first missing child view, break out and report its id.
        int id;
        // Lookup order sets the precedence of failures. For example, if both iv_heart and
        // tv_quantity are absent, only iv_heart is reported, because it is checked earlier.
        missingId: {
            id = R.id.cv_product;
            // null here means no view with this id was found under the root, and the break carries
            // this id out of the block.
            CardView cvProduct = ViewBindings.findChildViewById(rootView, id);
            if (cvProduct == null) {
                break missingId;
            }

            id = R.id.cv_product_percentage;
            CardView cvProductPercentage = ViewBindings.findChildViewById(rootView, id);
            if (cvProductPercentage == null) {
                break missingId;
            }

            id = R.id.iv_heart;
            ImageView ivHeart = ViewBindings.findChildViewById(rootView, id);
            if (ivHeart == null) {
                break missingId;
            }

            id = R.id.iv_product;
            ImageView ivProduct = ViewBindings.findChildViewById(rootView, id);
            if (ivProduct == null) {
                break missingId;
            }

            id = R.id.ll_rating;
            LinearLayout llRating = ViewBindings.findChildViewById(rootView, id);
            if (llRating == null) {
                break missingId;
            }

            id = R.id.rb_product;
            RatingBar rbProduct = ViewBindings.findChildViewById(rootView, id);
            if (rbProduct == null) {
                break missingId;
            }

            // A cast between two lookups that leaves id unchanged. A root that is not a
            // RelativeLayout throws ClassCastException here instead of the missing-view exception.
            RelativeLayout rlSaleProductParent = (RelativeLayout) rootView;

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

            // Reached only when all twelve lookups succeeded. The root is passed twice: once for
            // the private field and once, already cast, as rlSaleProductParent.
            return new LayoutItemSaleProductBinding((RelativeLayout) rootView, cvProduct,
                    cvProductPercentage, ivHeart, ivProduct, llRating, rbProduct,
                    rlSaleProductParent, tvDiscountPercent, tvNewPrice, tvOldPrice, tvProductTitle,
                    tvQuantity, tvReviewCount);
        }
        // Example message: "Missing required view with ID: app.velvevan.android:id/iv_heart".
        String missingId = rootView.getResources().getResourceName(id);
        // id still holds the value from the failed lookup, so the message names exactly the view
        // that stopped the binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
