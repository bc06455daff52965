/*
 * Wraps fragment_category in a binding with one required child, cust_all_pages_view. inflate
 * builds the tree and passes the root to bind, which fails with NullPointerException naming that
 * ID if the child is absent.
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
 * Views of fragment_category: one category-list view with its own title bar.
 */
public final class FragmentCategoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AMSPageListView custAllPagesView;

  private FragmentCategoryBinding(@NonNull FrameLayout rootView,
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
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root for bind; attaching afterwards with addView
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view breaks out and is reported by name.
    int id;
    missingId: {
      id = R.id.cust_all_pages_view;
      // If this ID names a view that is not an AMSPageListView, the assignment throws
      // ClassCastException rather than reaching the break.
      AMSPageListView custAllPagesView = ViewBindings.findChildViewById(rootView, id);
      if (custAllPagesView == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root class fails this cast after the lookup has
      // succeeded.
      return new FragmentCategoryBinding((FrameLayout) rootView, custAllPagesView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
