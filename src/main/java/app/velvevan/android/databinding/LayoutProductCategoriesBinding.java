/*
 * Binds a category section made of a background AmsComposeView, an included header, the root
 * RelativeLayout and a RecyclerView of categories. inflate creates the views and passes the root
 * to bind. bind resolves the background, the header and the list in that order and throws a
 * NullPointerException naming the first one not found. The root doubles as
 * rlProductCategoryParent, and the header is exposed through its own nested binding.
 */
package app.velvevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velvevan.android.R;

import com.appmysite.baselibrary.composeview.AmsComposeView;

public final class LayoutProductCategoriesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AmsComposeView acvProductBackground;

  /**
   * Holds the nested header binding; its root view is header.getRoot().
   */
  @NonNull
  public final LayoutHomeCommonHeaderBinding header;

  /**
   * The same view as rootView, exposed under this field name.
   */
  @NonNull
  public final RelativeLayout rlProductCategoryParent;

  @NonNull
  public final RecyclerView rvProductCategories;

  private LayoutProductCategoriesBinding(@NonNull RelativeLayout rootView,
      @NonNull AmsComposeView acvProductBackground, @NonNull LayoutHomeCommonHeaderBinding header,
      @NonNull RelativeLayout rlProductCategoryParent,
      @NonNull RecyclerView rvProductCategories) {
    this.rootView = rootView;
    this.acvProductBackground = acvProductBackground;
    this.header = header;
    this.rlProductCategoryParent = rlProductCategoryParent;
    this.rvProductCategories = rvProductCategories;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProductCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProductCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent gives the root proper layout params, and addView does any
    // attaching; with attachToParent true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_product_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProductCategoriesBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // With acv_product_background and rv_product_categories both absent, the break happens here,
      // so the message names acv_product_background.
      id = R.id.acv_product_background;
      AmsComposeView acvProductBackground = ViewBindings.findChildViewById(rootView, id);
      if (acvProductBackground == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header's children are bound by LayoutHomeCommonHeaderBinding.bind, so this class does
      // not look them up itself.
      LayoutHomeCommonHeaderBinding headerBinding = LayoutHomeCommonHeaderBinding.bind(header);

      // Taken from the root without a lookup, so it cannot be reported as missing and id is left
      // unchanged.
      RelativeLayout rlProductCategoryParent = (RelativeLayout) rootView;

      id = R.id.rv_product_categories;
      RecyclerView rvProductCategories = ViewBindings.findChildViewById(rootView, id);
      if (rvProductCategories == null) {
        break missingId;
      }

      // Requires a RelativeLayout root, or the cast throws ClassCastException; the same object
      // fills both rootView and rlProductCategoryParent.
      return new LayoutProductCategoriesBinding((RelativeLayout) rootView, acvProductBackground,
          headerBinding, rlProductCategoryParent, rvProductCategories);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
