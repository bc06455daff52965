/*
 * Wraps the filter_list_background layout so callers reach its arrow image, its text view and its
 * root through typed fields instead of repeated id lookups. Both inflate overloads build the view
 * tree and pass it to bind. bind checks each required child in turn and builds the holder. bind
 * can also be called directly on a tree that already exists, and an instance exists only when both
 * children were found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velvevan.android.R;

public final class FilterListBackgroundBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgArrow;

  /**
   * Holds the same object as rootView, because bind casts the root itself instead of searching for
   * a child. getRoot() and this field therefore return one RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rlRootView;

  @NonNull
  public final TextView tvFilter;

  private FilterListBackgroundBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgArrow, @NonNull RelativeLayout rlRootView, @NonNull TextView tvFilter) {
    this.rootView = rootView;
    this.imgArrow = imgArrow;
    this.rlRootView = rlRootView;
    this.tvFilter = tvFilter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterListBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterListBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive layout params from the parent without
    // attaching the view. Attaching is done by hand below, so a true flag needs a non-null parent
    // or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.filter_list_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterListBackgroundBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.img_arrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException, and only after
      // img_arrow has been found.
      RelativeLayout rlRootView = (RelativeLayout) rootView;

      id = R.id.tv_filter;
      TextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      // If img_arrow is present but tv_filter is absent, id last held R.id.tv_filter, so the
      // exception names tv_filter and not img_arrow.
      return new FilterListBackgroundBinding((RelativeLayout) rootView, imgArrow, rlRootView,
          tvFilter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
