/*
 * Wraps the product list layout: a post list view, a progress bar and a title bar under a
 * RelativeLayout root, each kept as a non-null field. Inflation goes through inflate, which hands
 * the root to bind. bind checks the three IDs in order and throws on the first one that is absent,
 * so callers either get all three views or an exception.
 */
package app.velvevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velvevan.android.R;

import com.appmysite.baselibrary.custompost.AMSPostListView;
import com.appmysite.baselibrary.titlebar.AMSTitleBar;

public final class FragmentProductListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AMSPostListView postView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AMSTitleBar titleBarPosts;

  private FragmentProductListBinding(@NonNull RelativeLayout rootView,
      @NonNull AMSPostListView postView, @NonNull ProgressBar progressBar,
      @NonNull AMSTitleBar titleBarPosts) {
    this.rootView = rootView;
    this.postView = postView;
    this.progressBar = progressBar;
    this.titleBarPosts = titleBarPosts;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view as the layout root for bind. When
    // attachToParent is true, parent must be non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_product_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductListBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view breaks out and is reported by name.
    int id;
    missingId: {
      id = R.id.postView;
      // Looked up below rootView, not on it, and cast to AMSPostListView; a view of another class
      // under postView throws ClassCastException rather than taking the missing-ID path.
      AMSPostListView postView = ViewBindings.findChildViewById(rootView, id);
      if (postView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title_bar_posts;
      AMSTitleBar titleBarPosts = ViewBindings.findChildViewById(rootView, id);
      if (titleBarPosts == null) {
        break missingId;
      }

      // The root is cast here, so a root that is not a RelativeLayout fails only after all three
      // lookups succeed.
      return new FragmentProductListBinding((RelativeLayout) rootView, postView, progressBar,
          titleBarPosts);
    }
    // The message names only the first missing ID, in full, for example "Missing required view
    // with ID: app.velvevan.android:id/progress_bar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
