/*
 * Binds fragment_page_list, a FrameLayout root around a single AMSPageListView, and exposes that
 * view as amsPageListView. inflate builds the tree and forwards it to bind. bind never returns
 * null: it either returns a complete instance or throws.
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
 * Views of fragment_page_list: one page-list view with its own title bar.
 */
public final class FragmentPageListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AMSPageListView amsPageListView;

  private FragmentPageListBinding(@NonNull FrameLayout rootView,
      @NonNull AMSPageListView amsPageListView) {
    this.rootView = rootView;
    this.amsPageListView = amsPageListView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent while not attaching lets the inflater build layout parameters for that parent.
   * The explicit addView then attaches only on request, and it needs a non-null parent.
   */
  @NonNull
  public static FragmentPageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_page_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPageListBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view breaks out and is reported by name.
    int id;
    missingId: {
      id = R.id.ams_page_list_view;
      AMSPageListView amsPageListView = ViewBindings.findChildViewById(rootView, id);
      if (amsPageListView == null) {
        break missingId;
      }

      // With a single lookup, the thrown message can only name ams_page_list_view. The cast here
      // throws ClassCastException if the root is not a FrameLayout.
      return new FragmentPageListBinding((FrameLayout) rootView, amsPageListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
