/*
 * Binds fragment_custom_blog_list to three typed children under a RelativeLayout root. inflate
 * builds the tree and passes the root to bind. bind checks ams_title_bar, progress_bar and
 * rv_posts in that order and constructs the holder only when all three are present. Otherwise it
 * throws NullPointerException naming the first one missing.
 */
package app.velvevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velvevan.android.R;

import com.appmysite.baselibrary.titlebar.AMSTitleBar;

/**
 * Views of fragment_custom_blog_list: the title bar, the post list and its progress bar.
 */
public final class FragmentCustomBlogListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AMSTitleBar amsTitleBar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvPosts;

  private FragmentCustomBlogListBinding(@NonNull RelativeLayout rootView,
      @NonNull AMSTitleBar amsTitleBar, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvPosts) {
    this.rootView = rootView;
    this.amsTitleBar = amsTitleBar;
    this.progressBar = progressBar;
    this.rvPosts = rvPosts;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomBlogListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomBlogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value; with true the inflater would return the
    // parent and bind would receive the wrong view.
    View root = inflater.inflate(R.layout.fragment_custom_blog_list, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails on this call, so a parent must accompany it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomBlogListBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view breaks out and is reported by name.
    int id;
    missingId: {
      id = R.id.ams_title_bar;
      AMSTitleBar amsTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (amsTitleBar == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_posts;
      // Example: if progress_bar is absent, the loop breaks there, rv_posts is never looked up,
      // and the message names progress_bar.
      RecyclerView rvPosts = ViewBindings.findChildViewById(rootView, id);
      if (rvPosts == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException after all three
      // lookups succeed.
      return new FragmentCustomBlogListBinding((RelativeLayout) rootView, amsTitleBar, progressBar,
          rvPosts);
    }
    // id still holds the failed ID, and getResourceName gives its full name, ending in id/ and the
    // entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
