/*
 * Binds fragment_post_blog_list, whose RelativeLayout root holds ten required children. These are
 * two RelativeLayout containers, a title bar, four ImageViews, a ProgressBar, the posts
 * RecyclerView and a SwipeRefreshLayout. Construction always passes through bind, which resolves
 * the IDs from ad_view to swipe_refresh in alphabetical order and throws on the first one absent.
 * The fields are final public references, and any visibility or state change on these views is
 * made by callers, not here.
 */
package app.velvevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velvevan.android.R;

import com.appmysite.baselibrary.titlebar.AMSTitleBar;

/**
 * Views of fragment_post_blog_list. adView and adViewBottom are the ad slots above and below the
 * list.
 */
public final class FragmentPostBlogListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout adView;

  @NonNull
  public final RelativeLayout adViewBottom;

  /**
   * The title bar is bound from ams_post_title_bar, not the ams_title_bar ID used by the other
   * bindings here. Code shared across screens therefore cannot assume one title-bar ID.
   */
  @NonNull
  public final AMSTitleBar amsPostTitleBar;

  @NonNull
  public final ImageView ivGrid;

  @NonNull
  public final ImageView ivList;

  @NonNull
  public final ImageView ivNoBlog;

  @NonNull
  public final ImageView ivTimeout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvPosts;

  /**
   * swipeRefresh and rvPosts are bound independently. bind does not check whether the RecyclerView
   * sits inside the SwipeRefreshLayout, only that both IDs exist under the root.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Eleven arguments in lookup order. Only bind calls this, so none of them is null.
   */
  private FragmentPostBlogListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout adView, @NonNull RelativeLayout adViewBottom,
      @NonNull AMSTitleBar amsPostTitleBar, @NonNull ImageView ivGrid, @NonNull ImageView ivList,
      @NonNull ImageView ivNoBlog, @NonNull ImageView ivTimeout, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvPosts, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.adView = adView;
    this.adViewBottom = adViewBottom;
    this.amsPostTitleBar = amsPostTitleBar;
    this.ivGrid = ivGrid;
    this.ivList = ivList;
    this.ivNoBlog = ivNoBlog;
    this.ivTimeout = ivTimeout;
    this.progressBar = progressBar;
    this.rvPosts = rvPosts;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostBlogListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Detached inflation followed by an optional addView. attachToParent true requires parent,
   * because the call is made on it directly.
   */
  @NonNull
  public static FragmentPostBlogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_post_blog_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostBlogListBinding bind(@NonNull View rootView) {
    // The first required view that is not found breaks out and is named in the exception.
    int id;
    // Example trace: a layout lacking both iv_no_blog and iv_timeout passes the first five
    // lookups, then breaks at iv_no_blog with id set to that ID. The exception names iv_no_blog,
    // and iv_timeout is never checked.
    missingId: {
      id = R.id.ad_view;
      RelativeLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.ad_view_bottom;
      RelativeLayout adViewBottom = ViewBindings.findChildViewById(rootView, id);
      if (adViewBottom == null) {
        break missingId;
      }

      id = R.id.ams_post_title_bar;
      AMSTitleBar amsPostTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (amsPostTitleBar == null) {
        break missingId;
      }

      id = R.id.iv_grid;
      ImageView ivGrid = ViewBindings.findChildViewById(rootView, id);
      if (ivGrid == null) {
        break missingId;
      }

      id = R.id.iv_list;
      ImageView ivList = ViewBindings.findChildViewById(rootView, id);
      if (ivList == null) {
        break missingId;
      }

      id = R.id.iv_no_blog;
      ImageView ivNoBlog = ViewBindings.findChildViewById(rootView, id);
      if (ivNoBlog == null) {
        break missingId;
      }

      id = R.id.iv_timeout;
      ImageView ivTimeout = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_posts;
      RecyclerView rvPosts = ViewBindings.findChildViewById(rootView, id);
      if (rvPosts == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // Only reached after all ten lookups succeed. The RelativeLayout cast can still throw
      // ClassCastException if the root has another type.
      return new FragmentPostBlogListBinding((RelativeLayout) rootView, adView, adViewBottom,
          amsPostTitleBar, ivGrid, ivList, ivNoBlog, ivTimeout, progressBar, rvPosts, swipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
