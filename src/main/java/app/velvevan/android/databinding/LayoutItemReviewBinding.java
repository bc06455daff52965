/*
 * Binds the review card, a CardView root holding a rating bar and four text views for the
 * reviewer's name, date, verified mark and review text. Both inflate overloads hand their root to
 * bind. bind checks the five children in a fixed order and builds the object only when every one
 * is found. Otherwise it throws a NullPointerException naming the first missing id. After
 * construction, all fields are final and non-null.
 */
package app.velvevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velvevan.android.R;

/**
 * Auto-generated ViewBinding for the layout {@code R.layout.layout_item_review}.
 * <p>
 * Typical usage inside an Activity/Fragment:
 * <pre>{@code
 * LayoutItemReviewBinding binding = LayoutItemReviewBinding.inflate(getLayoutInflater());
 * setContentView(binding.getRoot());
 * }</pre>
 */
public final class LayoutItemReviewBinding implements ViewBinding {
    /**
     * Outermost view of the inflated review card, exposed only through getRoot.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final RatingBar rbReviews;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvReviewDate;

    @NonNull
    public final TextView tvVerified;

    /**
     * Private, so instances come only from bind, after all five lookups have succeeded.
     */
    private LayoutItemReviewBinding(@NonNull CardView rootView, @NonNull RatingBar rbReviews,
            @NonNull TextView tvDescription, @NonNull TextView tvName,
            @NonNull TextView tvReviewDate, @NonNull TextView tvVerified) {
        this.rootView = rootView;
        this.rbReviews = rbReviews;
        this.tvDescription = tvDescription;
        this.tvName = tvName;
        this.tvReviewDate = tvReviewDate;
        this.tvVerified = tvVerified;
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutItemReviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the caller is responsible for adding
        // getRoot to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutItemReviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false stops the inflater from attaching, so the returned view is the CardView root
        // itself. A given parent still supplies its LayoutParams.
        View root = inflater.inflate(R.layout.layout_item_review, parent, false);
        // Manual attachment, so a true flag requires a non-null parent, because addView is called
        // on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutItemReviewBinding bind(@NonNull View rootView) {
        // On the first missing child view, break out and report its id.
        int id;
        missingId: {
            // Each lookup sets id first, so the break below leaves id naming the view that was not
            // found.
            id = R.id.rb_reviews;
            RatingBar rbReviews = ViewBindings.findChildViewById(rootView, id);
            if (rbReviews == null) {
                break missingId;
            }

            id = R.id.tv_description;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_review_date;
            TextView tvReviewDate = ViewBindings.findChildViewById(rootView, id);
            if (tvReviewDate == null) {
                break missingId;
            }

            id = R.id.tv_verified;
            TextView tvVerified = ViewBindings.findChildViewById(rootView, id);
            if (tvVerified == null) {
                break missingId;
            }

            // The cast assumes that the layout root is a CardView; any other root type fails here
            // with ClassCastException.
            return new LayoutItemReviewBinding((CardView) rootView, rbReviews, tvDescription,
                    tvName, tvReviewDate, tvVerified);
        }
        // Example message: "Missing required view with ID: app.velvevan.android:id/tv_verified".
        String missingId = rootView.getResources().getResourceName(id);
        // Only a break reaches this point, so id is always a real resource id from a failed
        // lookup, and getResourceName can turn it into a name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
