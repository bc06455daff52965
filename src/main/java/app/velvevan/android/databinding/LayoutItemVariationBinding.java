/*
 * Binds one variation row: a LinearLayout root holding a label, a value container with its text,
 * and an arrow image. Both inflate overloads pass their root to bind. bind checks the four
 * children in a fixed order and constructs the object only when all are present. Otherwise it
 * throws a NullPointerException naming the first missing id.
 */
package app.velvevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velvevan.android.R;

/**
 * Auto-generated ViewBinding for the layout {@code R.layout.layout_item_variation}.
 * <p>
 * Typical usage inside an Activity/Fragment:
 * <pre>{@code
 * LayoutItemVariationBinding binding = LayoutItemVariationBinding.inflate(getLayoutInflater());
 * setContentView(binding.getRoot());
 * }</pre>
 */
public final class LayoutItemVariationBinding implements ViewBinding {
    /**
     * Outermost LinearLayout of the row, returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final RelativeLayout rlVariationValue;

    @NonNull
    public final TextView tvVariationLabel;

    @NonNull
    public final TextView tvVariationValue;

    /**
     * Private, so instances come only from bind, after the four lookups have each returned a
     * non-null view.
     */
    private LayoutItemVariationBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivArrow,
            @NonNull RelativeLayout rlVariationValue, @NonNull TextView tvVariationLabel,
            @NonNull TextView tvVariationValue) {
        this.rootView = rootView;
        this.ivArrow = ivArrow;
        this.rlVariationValue = rlVariationValue;
        this.tvVariationLabel = tvVariationLabel;
        this.tvVariationValue = tvVariationValue;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutItemVariationBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the row root gets no LayoutParams until the caller adds it to a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutItemVariationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the row root itself. A non-null parent
        // still provides the LayoutParams.
        View root = inflater.inflate(R.layout.layout_item_variation, parent, false);
        // With the flag set, parent must be non-null, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutItemVariationBinding bind(@NonNull View rootView) {
        // On the first missing child view, break out and report its id.
        int id;
        missingId: {
            // id is assigned before each search, so after any break it names the view whose lookup
            // returned null.
            id = R.id.iv_arrow;
            ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.rl_variation_value;
            RelativeLayout rlVariationValue = ViewBindings.findChildViewById(rootView, id);
            if (rlVariationValue == null) {
                break missingId;
            }

            id = R.id.tv_variation_label;
            TextView tvVariationLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvVariationLabel == null) {
                break missingId;
            }

            id = R.id.tv_variation_value;
            TextView tvVariationValue = ViewBindings.findChildViewById(rootView, id);
            if (tvVariationValue == null) {
                break missingId;
            }

            // The cast assumes a LinearLayout root, and a different root type throws
            // ClassCastException. This line is reached only after all four lookups succeed.
            return new LayoutItemVariationBinding((LinearLayout) rootView, ivArrow,
                    rlVariationValue, tvVariationLabel, tvVariationValue);
        }
        // Example message: "Missing required view with ID: app.velvevan.android:id/iv_arrow".
        String missingId = rootView.getResources().getResourceName(id);
        // Only reached through a break, so getResourceName always receives an id from a failed
        // lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
