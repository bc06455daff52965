/*
 * Binds a list section for recent blogs: a background AmsComposeView, an included header, the root
 * RelativeLayout and a RecyclerView. inflate builds the views and hands the root to bind. bind
 * checks the background, then the header, then the list, and throws NullPointerException with the
 * resource name of the first one absent. The header is wrapped in its own binding, and rlParent is
 * simply the root.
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

public final class LayoutRecentBlogsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AmsComposeView acvRecentBlogBackground;

  /**
   * Nested binding for the included header; header.getRoot() yields the header view.
   */
  @NonNull
  public final LayoutHomeCommonHeaderBinding header;

  /**
   * The root view under another name, not a separate child.
   */
  @NonNull
  public final RelativeLayout rlParent;

  @NonNull
  public final RecyclerView rvRecentBlogs;

  private LayoutRecentBlogsBinding(@NonNull RelativeLayout rootView,
      @NonNull AmsComposeView acvRecentBlogBackground,
      @NonNull LayoutHomeCommonHeaderBinding header, @NonNull RelativeLayout rlParent,
      @NonNull RecyclerView rvRecentBlogs) {
    this.rootView = rootView;
    this.acvRecentBlogBackground = acvRecentBlogBackground;
    this.header = header;
    this.rlParent = rlParent;
    this.rvRecentBlogs = rvRecentBlogs;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecentBlogsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecentBlogsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only to compute layout params; attachToParent true with a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.layout_recent_blogs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecentBlogsBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // id tracks the current lookup; if both the background and rv_recent_blogs are missing, the
      // first break leaves id at acv_recent_blog_background.
      id = R.id.acv_recent_blog_background;
      AmsComposeView acvRecentBlogBackground = ViewBindings.findChildViewById(rootView, id);
      if (acvRecentBlogBackground == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header is bound only after its view is found, so a missing header include is reported
      // under R.id.header.
      LayoutHomeCommonHeaderBinding headerBinding = LayoutHomeCommonHeaderBinding.bind(header);

      // Assigned from the root with no lookup, so id keeps the header value until the list lookup
      // sets it again.
      RelativeLayout rlParent = (RelativeLayout) rootView;

      id = R.id.rv_recent_blogs;
      RecyclerView rvRecentBlogs = ViewBindings.findChildViewById(rootView, id);
      if (rvRecentBlogs == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the layout's root is a RelativeLayout;
      // rootView and rlParent end up as the same object.
      return new LayoutRecentBlogsBinding((RelativeLayout) rootView, acvRecentBlogBackground,
          headerBinding, rlParent, rvRecentBlogs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
