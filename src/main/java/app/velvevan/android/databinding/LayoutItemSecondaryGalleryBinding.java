/*
 * Binds a gallery cell whose ConstraintLayout root contains a single product image. Both inflate
 * overloads call bind, which returns the binding only if that image is found and otherwise throws
 * a NullPointerException naming its id.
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

/**
 * Auto-generated ViewBinding for the layout {@code R.layout.layout_item_secondary_gallery}.
 * <p>
 * Typical usage inside an Activity/Fragment:
 * <pre>{@code
 * LayoutItemSecondaryGalleryBinding binding = LayoutItemSecondaryGalleryBinding.inflate(getLayoutInflater());
 * setContentView(binding.getRoot());
 * }</pre>
 */
public final class LayoutItemSecondaryGalleryBinding implements ViewBinding {
    /**
     * Root of the inflated cell, exposed only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivProduct;

    private LayoutItemSecondaryGalleryBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivProduct) {
        this.rootView = rootView;
        this.ivProduct = ivProduct;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutItemSecondaryGalleryBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment, so the caller must add getRoot to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutItemSecondaryGalleryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view as the ConstraintLayout root. When true is passed below,
        // the parent must be non-null, because addView is called on it.
        View root = inflater.inflate(R.layout.layout_item_secondary_gallery, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutItemSecondaryGalleryBinding bind(@NonNull View rootView) {
        // On a missing child view, break out and report its id.
        int id;
        missingId: {
            id = R.id.iv_product;
            // The only lookup, so on failure id can only be the product image's id.
            ImageView ivProduct = ViewBindings.findChildViewById(rootView, id);
            if (ivProduct == null) {
                break missingId;
            }

            // Requires the layout root to be a ConstraintLayout; any other root type fails here
            // with ClassCastException.
            return new LayoutItemSecondaryGalleryBinding((ConstraintLayout) rootView, ivProduct);
        }
        // Reached only through the break, so the resource name always refers to the image view's
        // id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
