/*
 * Binds an inflated popular-blog item layout to typed references for its root RelativeLayout and
 * five views inside it. Either inflate overload builds the view tree and passes it to bind. bind
 * resolves every required child in a fixed order, then either returns a fully populated instance
 * or throws. Each reference is final, so one instance keeps pointing at the same views for its
 * whole lifetime.
 */
package app.velvevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velvevan.android.R;

public final class LayoutItemPopularBlogBinding implements ViewBinding {
  /**
   * Same object as rlPopularBlogParent, since bind passes the cast root for both slots.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cvGridPost;

  @NonNull
  public final ImageView ivGridPost;

  @NonNull
  public final RelativeLayout rlGrid;

  @NonNull
  public final RelativeLayout rlPopularBlogParent;

  @NonNull
  public final TextView tvGridDate;

  @NonNull
  public final TextView tvGridPostDescription;

  private LayoutItemPopularBlogBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cvGridPost, @NonNull ImageView ivGridPost, @NonNull RelativeLayout rlGrid,
      @NonNull RelativeLayout rlPopularBlogParent, @NonNull TextView tvGridDate,
      @NonNull TextView tvGridPostDescription) {
    this.rootView = rootView;
    this.cvGridPost = cvGridPost;
    this.ivGridPost = ivGridPost;
    this.rlGrid = rlGrid;
    this.rlPopularBlogParent = rlPopularBlogParent;
    this.tvGridDate = tvGridDate;
    this.tvGridPostDescription = tvGridPostDescription;
  }

@NonNull
@Override
public RelativeLayout getRoot() {
  return rootView;
}

@NonNull
public static LayoutItemPopularBlogBinding inflate(@NonNull LayoutInflater inflater) {
  // With no parent, the caller must add getRoot() to a container itself.
  return inflate(inflater, null, false);
}

@NonNull
public static LayoutItemPopularBlogBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Passing parent with attachToRoot false lets the inflater build layout params suited to that
  // parent without attaching the view; attaching, if asked, happens just below.
  View root = inflater.inflate(R.layout.layout_item_popular_blog, parent, false);
  // When attachToParent is true, parent must be non-null, because addView is called on it
  // directly.
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static LayoutItemPopularBlogBinding bind(@NonNull View rootView) {
  // Finds each required child view; the first missing one is reported by its resource name.
  int id;
  missingId: {
    id = R.id.cv_grid_post;
    CardView cvGridPost = ViewBindings.findChildViewById(rootView, id);
    if (cvGridPost == null) {
      break missingId;
    }

    id = R.id.iv_grid_post;
    ImageView ivGridPost = ViewBindings.findChildViewById(rootView, id);
    if (ivGridPost == null) {
      break missingId;
    }

    id = R.id.rl_grid;
    RelativeLayout rlGrid = ViewBindings.findChildViewById(rootView, id);
    if (rlGrid == null) {
      break missingId;
    }

    // No lookup here: the root itself fills this slot, so a root that is not a RelativeLayout
    // fails with ClassCastException instead of the missing-view error.
    RelativeLayout rlPopularBlogParent = (RelativeLayout) rootView;

    id = R.id.tv_grid_date;
    TextView tvGridDate = ViewBindings.findChildViewById(rootView, id);
    if (tvGridDate == null) {
      break missingId;
    }

    id = R.id.tv_grid_post_description;
    TextView tvGridPostDescription = ViewBindings.findChildViewById(rootView, id);
    if (tvGridPostDescription == null) {
      break missingId;
    }

    return new LayoutItemPopularBlogBinding((RelativeLayout) rootView, cvGridPost, ivGridPost,
        rlGrid, rlPopularBlogParent, tvGridDate, tvGridPostDescription);
  }
  // After a break, id still holds the id whose lookup failed. For example, if cv_grid_post is
  // found but iv_grid_post is not, the message names iv_grid_post and the later lookups never run.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
