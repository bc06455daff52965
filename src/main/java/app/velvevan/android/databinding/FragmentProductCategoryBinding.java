/*
 * Binds fragment_product_category, a FrameLayout root holding one AMSPageListView that is looked
 * up by the cust_all_pages_view ID and stored as custAllPagesView. inflate creates the tree and
 * returns whatever bind produces. bind either returns a complete instance or throws.
 */
package app.velvevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velvevan.android.R;

import com.appmysite.baselibrary.custompages.AMSPageListView;

/**
 * Views of fragment_product_category: one page-list view that shows the categories.
 */
public final class FragmentProductCategoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AMSPageListView custAllPagesView;

  private FragmentProductCategoryBinding(@NonNull FrameLayout rootView,
      @NonNull AMSPageListView custAllPagesView) {
    this.rootView = rootView;
    this.custAllPagesView = custAllPagesView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout parameters during inflation, but attachment happens only through the
   * later addView. A null parent is therefore fine only when attachToParent is false.
   */
  @NonNull
  public static FragmentProductCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_product_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductCategoryBinding bind(@NonNull View rootView) {
    // The first required view that is not found breaks out and is named in the exception.
    int id;
    missingId: {
      id = R.id.cust_all_pages_view;
      AMSPageListView custAllPagesView = ViewBindings.findChildViewById(rootView, id);
      if (custAllPagesView == null) {
        break missingId;
      }

      // The single lookup has passed. The cast requires a FrameLayout root and throws
      // ClassCastException otherwise.
      return new FragmentProductCategoryBinding((FrameLayout) rootView, custAllPagesView);
    }
    // Only reachable when cust_all_pages_view was absent, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
