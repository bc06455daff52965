/*
 * Binds the recent blog item, whose root is a CardView, to typed references for an AmsComposeView,
 * an image, and date and title text views, plus the root again as cvParent. Both inflate overloads
 * funnel into bind. bind returns a binding only when every child lookup succeeds and the root
 * casts to CardView.
 */
package app.velvevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velvevan.android.R;

import com.appmysite.baselibrary.composeview.AmsComposeView;

public final class LayoutItemRecentBlogsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AmsComposeView compView;

  /**
   * Same CardView as rootView, so it and getRoot() return one object.
   */
  @NonNull
  public final CardView cvParent;

  @NonNull
  public final ImageView ivRecentBlog;

  @NonNull
  public final TextView tvRecentBlogDate;

  @NonNull
  public final TextView tvRecentBlogTitle;

  private LayoutItemRecentBlogsBinding(@NonNull CardView rootView,
      @NonNull AmsComposeView compView, @NonNull CardView cvParent,
      @NonNull ImageView ivRecentBlog, @NonNull TextView tvRecentBlogDate,
      @NonNull TextView tvRecentBlogTitle) {
    this.rootView = rootView;
    this.compView = compView;
    this.cvParent = cvParent;
    this.ivRecentBlog = ivRecentBlog;
    this.tvRecentBlogDate = tvRecentBlogDate;
    this.tvRecentBlogTitle = tvRecentBlogTitle;
  }

@NonNull
@Override
public CardView getRoot() {
  return rootView;
}

@NonNull
public static LayoutItemRecentBlogsBinding inflate(@NonNull LayoutInflater inflater) {
  // Detached inflate with no parent; the caller must add getRoot() to a container itself.
  return inflate(inflater, null, false);
}

@NonNull
public static LayoutItemRecentBlogsBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // The parent only supplies layout params; attaching is left to the explicit addView below.
  View root = inflater.inflate(R.layout.layout_item_recent_blogs, parent, false);
  // When attachToParent is true, parent must be non-null, because addView is called on it
  // directly.
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static LayoutItemRecentBlogsBinding bind(@NonNull View rootView) {
  // Finds each required child view; the first missing one is reported by its resource name.
  int id;
  missingId: {
    id = R.id.comp_view;
    AmsComposeView compView = ViewBindings.findChildViewById(rootView, id);
    if (compView == null) {
      break missingId;
    }

    // Cast only after comp_view was found, so a missing comp_view is reported first. A root of
    // another type throws ClassCastException here, before the image and text lookups.
    CardView cvParent = (CardView) rootView;

    id = R.id.iv_recent_blog;
    ImageView ivRecentBlog = ViewBindings.findChildViewById(rootView, id);
    if (ivRecentBlog == null) {
      break missingId;
    }

    id = R.id.tv_recent_blog_date;
    TextView tvRecentBlogDate = ViewBindings.findChildViewById(rootView, id);
    if (tvRecentBlogDate == null) {
      break missingId;
    }

    id = R.id.tv_recent_blog_title;
    TextView tvRecentBlogTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvRecentBlogTitle == null) {
      break missingId;
    }

    return new LayoutItemRecentBlogsBinding((CardView) rootView, compView, cvParent, ivRecentBlog,
        tvRecentBlogDate, tvRecentBlogTitle);
  }
  // tv_recent_blog_title is the last lookup, so its name appears only when comp_view,
  // iv_recent_blog and tv_recent_blog_date were all found.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
