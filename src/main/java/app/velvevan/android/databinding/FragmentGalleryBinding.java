/*
 * Binds fragment_gallery, whose RelativeLayout root holds a title bar, a cancel card, a ViewPager2
 * and a RecyclerView of product images. The view objects come from inflating the layout, after
 * which bind resolves the four children by ID. The binding stores the views and nothing else, so
 * the adapters that feed the pager and the strip are chosen by the code using it. A layout missing
 * any of the four makes bind throw rather than return.
 */
package app.velvevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.velvevan.android.R;

import com.appmysite.baselibrary.titlebar.AMSTitleBar;

/**
 * Views of fragment_gallery: the full-size pager and the strip of all the product's images.
 */
public final class FragmentGalleryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AMSTitleBar amsTitleBar;

  /**
   * A CardView found by the ID cv_cancel; the binding only stores it and wires no click handling.
   */
  @NonNull
  public final CardView cvCancel;

  @NonNull
  public final RecyclerView rvAllProductImages;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentGalleryBinding(@NonNull RelativeLayout rootView, @NonNull AMSTitleBar amsTitleBar,
      @NonNull CardView cvCancel, @NonNull RecyclerView rvAllProductImages,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.amsTitleBar = amsTitleBar;
    this.cvCancel = cvCancel;
    this.rvAllProductImages = rvAllProductImages;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root without layout parameters until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGalleryBinding bind(@NonNull View rootView) {
    // The first required view that is not found breaks out and is named in the exception.
    int id;
    missingId: {
      id = R.id.ams_title_bar;
      AMSTitleBar amsTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (amsTitleBar == null) {
        break missingId;
      }

      id = R.id.cv_cancel;
      CardView cvCancel = ViewBindings.findChildViewById(rootView, id);
      if (cvCancel == null) {
        break missingId;
      }

      id = R.id.rv_all_product_images;
      RecyclerView rvAllProductImages = ViewBindings.findChildViewById(rootView, id);
      if (rvAllProductImages == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null; the cast requires the bound root to
      // be a RelativeLayout.
      return new FragmentGalleryBinding((RelativeLayout) rootView, amsTitleBar, cvCancel,
          rvAllProductImages, viewPager);
    }
    // id still holds the ID of the lookup that broke out, for example R.id.view_pager when only
    // the pager is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
