/*
 * Binds the home pages section, whose LinearLayout root holds a RecyclerView rv_pages, a
 * RelativeLayout rl_more_pages, a TextView tv_more and an ImageView iv_more_arrow. Inflating
 * R.layout.layout_home_pages and calling bind fetches those four children by id and casts the root
 * to fill llParent. The first missing id aborts binding with a NullPointerException that names it.
 */
package app.velvevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velvevan.android.R;

public final class LayoutHomePagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMoreArrow;

  /**
   * This is the same object as rootView, taken by casting the root rather than by an id lookup.
   */
  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final RelativeLayout rlMorePages;

  @NonNull
  public final RecyclerView rvPages;

  @NonNull
  public final TextView tvMore;

  private LayoutHomePagesBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMoreArrow,
      @NonNull LinearLayout llParent, @NonNull RelativeLayout rlMorePages,
      @NonNull RecyclerView rvPages, @NonNull TextView tvMore) {
    this.rootView = rootView;
    this.ivMoreArrow = ivMoreArrow;
    this.llParent = llParent;
    this.rlMorePages = rlMorePages;
    this.rvPages = rvPages;
    this.tvMore = tvMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomePagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomePagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The view is added below when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_home_pages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomePagesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that was not found.
    int id;
    missingId: {
      id = R.id.iv_more_arrow;
      ImageView ivMoreArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreArrow == null) {
        break missingId;
      }

      // No lookup happens here, so id still holds R.id.iv_more_arrow. A root that is not a
      // LinearLayout throws ClassCastException at this cast instead of reaching the missing-id
      // message.
      LinearLayout llParent = (LinearLayout) rootView;

      id = R.id.rl_more_pages;
      RelativeLayout rlMorePages = ViewBindings.findChildViewById(rootView, id);
      if (rlMorePages == null) {
        break missingId;
      }

      id = R.id.rv_pages;
      RecyclerView rvPages = ViewBindings.findChildViewById(rootView, id);
      if (rvPages == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      // This is reached only once all four lookups have returned non-null views. The root is
      // passed twice, once as rootView and once as llParent.
      return new LayoutHomePagesBinding((LinearLayout) rootView, ivMoreArrow, llParent,
          rlMorePages, rvPages, tvMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
