/*
 * Wraps the post item layout, which holds both a grid set and a list set of views (card, image,
 * container, date and description for each), and exposes typed final references to all ten plus
 * the root. inflate builds the tree and hands it to bind. bind looks up each child in declaration
 * order, stops at the first absent one and throws; otherwise it constructs the binding. Both sets
 * are bound together, so a layout that drops either set cannot be bound at all.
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

public final class LayoutItemPostBinding implements ViewBinding {
  /**
   * No public field refers to the root, so getRoot is the only way to reach it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cvGridPost;

  @NonNull
  public final CardView cvListPost;

  @NonNull
  public final ImageView ivGridPost;

  @NonNull
  public final ImageView ivListPost;

  @NonNull
  public final RelativeLayout rlGrid;

  @NonNull
  public final RelativeLayout rlList;

  @NonNull
  public final TextView tvGridDate;

  @NonNull
  public final TextView tvGridPostDescription;

  @NonNull
  public final TextView tvListDate;

  @NonNull
  public final TextView tvListPostDescription;

  /**
   * Private, so instances come only from bind, after every reference has been checked non-null.
   */
  private LayoutItemPostBinding(@NonNull RelativeLayout rootView, @NonNull CardView cvGridPost,
      @NonNull CardView cvListPost, @NonNull ImageView ivGridPost, @NonNull ImageView ivListPost,
      @NonNull RelativeLayout rlGrid, @NonNull RelativeLayout rlList, @NonNull TextView tvGridDate,
      @NonNull TextView tvGridPostDescription, @NonNull TextView tvListDate,
      @NonNull TextView tvListPostDescription) {
    this.rootView = rootView;
    this.cvGridPost = cvGridPost;
    this.cvListPost = cvListPost;
    this.ivGridPost = ivGridPost;
    this.ivListPost = ivListPost;
    this.rlGrid = rlGrid;
    this.rlList = rlList;
    this.tvGridDate = tvGridDate;
    this.tvGridPostDescription = tvGridPostDescription;
    this.tvListDate = tvListDate;
    this.tvListPostDescription = tvListPostDescription;
  }

@NonNull
@Override
public RelativeLayout getRoot() {
  return rootView;
}

@NonNull
public static LayoutItemPostBinding inflate(@NonNull LayoutInflater inflater) {
  // Shorthand for a detached inflate with no parent; the caller must add getRoot() to a container
  // itself.
  return inflate(inflater, null, false);
}

@NonNull
public static LayoutItemPostBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // The parent is passed only so the inflater can build matching layout params; attachToRoot stays
  // false and attaching is done explicitly on the next lines.
  View root = inflater.inflate(R.layout.layout_item_post, parent, false);
  // attachToParent true with a null parent fails at addView, so a parent is required whenever
  // attaching.
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static LayoutItemPostBinding bind(@NonNull View rootView) {
  // Finds each required child view; the first missing one is reported by its resource name.
  int id;
  // Labeled block: each failed lookup breaks out with id still set to that lookup's id, which is
  // the only state the error path needs.
  missingId: {
    id = R.id.cv_grid_post;
    CardView cvGridPost = ViewBindings.findChildViewById(rootView, id);
    if (cvGridPost == null) {
      break missingId;
    }

    id = R.id.cv_list_post;
    CardView cvListPost = ViewBindings.findChildViewById(rootView, id);
    if (cvListPost == null) {
      break missingId;
    }

    id = R.id.iv_grid_post;
    ImageView ivGridPost = ViewBindings.findChildViewById(rootView, id);
    if (ivGridPost == null) {
      break missingId;
    }

    id = R.id.iv_list_post;
    ImageView ivListPost = ViewBindings.findChildViewById(rootView, id);
    if (ivListPost == null) {
      break missingId;
    }

    id = R.id.rl_grid;
    RelativeLayout rlGrid = ViewBindings.findChildViewById(rootView, id);
    if (rlGrid == null) {
      break missingId;
    }

    id = R.id.rl_list;
    RelativeLayout rlList = ViewBindings.findChildViewById(rootView, id);
    if (rlList == null) {
      break missingId;
    }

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

    id = R.id.tv_list_date;
    TextView tvListDate = ViewBindings.findChildViewById(rootView, id);
    if (tvListDate == null) {
      break missingId;
    }

    id = R.id.tv_list_post_description;
    TextView tvListPostDescription = ViewBindings.findChildViewById(rootView, id);
    if (tvListPostDescription == null) {
      break missingId;
    }

    // Reached only when all ten lookups succeeded; the root cast throws ClassCastException if the
    // inflated top view is not a RelativeLayout.
    return new LayoutItemPostBinding((RelativeLayout) rootView, cvGridPost, cvListPost, ivGridPost,
        ivListPost, rlGrid, rlList, tvGridDate, tvGridPostDescription, tvListDate,
        tvListPostDescription);
  }
  // getResourceName turns the stored id into its full package:type/entry name. For example, if
  // rl_list is absent, the four lookups after it are skipped and the message names rl_list.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
