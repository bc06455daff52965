/*
 * Wraps one inflated related-product card so callers reach its child views through typed final
 * fields instead of repeated findViewById calls. Both inflate overloads feed their root view into
 * bind. bind checks ten child ids in a fixed order, then either calls the private constructor or
 * throws a NullPointerException naming the first id that was not found. Once an instance exists,
 * every public field holds a non-null view. The cvParent field is simply the CardView root under a
 * second name.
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

/**
 * Auto-generated ViewBinding for the layout {@code R.layout.layout_item_related_product}.
 * <p>
 * Typical usage inside an Activity/Fragment:
 * <pre>{@code
 * LayoutItemRelatedProductBinding binding = LayoutItemRelatedProductBinding.inflate(getLayoutInflater());
 * setContentView(binding.getRoot());
 * }</pre>
 */
public final class LayoutItemRelatedProductBinding implements ViewBinding {
    /**
     * Outermost view of the inflated layout, stored privately and handed out only through getRoot
     * so callers can attach or display the whole item.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final CardView cvImage;

    /**
     * Not looked up as a child: bind fills this field with the root itself, so it is the same
     * object that getRoot returns.
     */
    @NonNull
    public final CardView cvParent;

    @NonNull
    public final ImageView ivProductPercentage;

    @NonNull
    public final ImageView ivRelatedProduct;

    @NonNull
    public final LinearLayout llRating;

    @NonNull
    public final RatingBar rbProduct;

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
     * Private, so the only way to create an instance is bind, which has already rejected any null
     * view; the constructor itself does no checking.
     */
    private LayoutItemRelatedProductBinding(@NonNull CardView rootView, @NonNull CardView cvImage,
            @NonNull CardView cvParent, @NonNull ImageView ivProductPercentage,
            @NonNull ImageView ivRelatedProduct, @NonNull LinearLayout llRating,
            @NonNull RatingBar rbProduct, @NonNull TextView tvNewPrice,
            @NonNull TextView tvOldPrice, @NonNull TextView tvProductTitle,
            @NonNull TextView tvQuantity, @NonNull TextView tvReviewCount) {
        this.rootView = rootView;
        this.cvImage = cvImage;
        this.cvParent = cvParent;
        this.ivProductPercentage = ivProductPercentage;
        this.ivRelatedProduct = ivRelatedProduct;
        this.llRating = llRating;
        this.rbProduct = rbProduct;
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
    public static LayoutItemRelatedProductBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root view gets no LayoutParams from a container, so its layout_
        // attributes are only applied once the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutItemRelatedProductBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so the returned view is the layout root
        // that bind expects. A non-null parent still supplies LayoutParams for that root.
        View root = inflater.inflate(R.layout.layout_item_related_product, parent, false);
        // Attachment is done by hand here, so passing true for attachToParent requires a non-null
        // parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutItemRelatedProductBinding bind(@NonNull View rootView) {
        // On the first missing child view, break out and report its id.
        int id;
        missingId: {
            id = R.id.cv_image;
            // A null result means no view with this id was found under the root; the break then
            // leaves id set to this lookup's id.
            CardView cvImage = ViewBindings.findChildViewById(rootView, id);
            if (cvImage == null) {
                break missingId;
            }

            // This is a cast of the root, not a search, so it never updates id and can never be
            // reported as missing. A root of any other type fails here with ClassCastException.
            CardView cvParent = (CardView) rootView;

            id = R.id.iv_product_percentage;
            ImageView ivProductPercentage = ViewBindings.findChildViewById(rootView, id);
            if (ivProductPercentage == null) {
                break missingId;
            }

            id = R.id.iv_related_product;
            ImageView ivRelatedProduct = ViewBindings.findChildViewById(rootView, id);
            if (ivRelatedProduct == null) {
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

            // This line is reached only after all ten lookups succeed. The root is cast once more
            // to fill the private rootView field.
            return new LayoutItemRelatedProductBinding((CardView) rootView, cvImage, cvParent,
                    ivProductPercentage, ivRelatedProduct, llRating, rbProduct, tvNewPrice,
                    tvOldPrice, tvProductTitle, tvQuantity, tvReviewCount);
        }
        // getResourceName gives "package:type/entry", so a missing quantity view yields "Missing
        // required view with ID: app.velvevan.android:id/tv_quantity".
        String missingId = rootView.getResources().getResourceName(id);
        // This line is reached only through a break, so id names the first absent view in lookup
        // order. For example, if both the rating bar and the title are absent, only the rating bar
        // is reported.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
