/*
 * Wraps the filter_list_details_background layout and exposes its radio button, its label and its
 * root as typed fields. inflate builds the tree from the layout and passes it to bind. bind looks
 * up rb_filter and then tv_filter, and builds the holder only when both exist; otherwise it
 * throws, naming the first absent id. The class holds references only and never sets a checked
 * state or text.
 */
package app.velvevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velvevan.android.R;

public final class FilterListDetailsBackgroundBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioButton rbFilter;

  /**
   * This is the root view itself, cast in bind, so it is the same object that getRoot() returns.
   */
  @NonNull
  public final RelativeLayout rlRootView;

  @NonNull
  public final TextView tvFilter;

  private FilterListDetailsBackgroundBinding(@NonNull RelativeLayout rootView,
      @NonNull RadioButton rbFilter, @NonNull RelativeLayout rlRootView,
      @NonNull TextView tvFilter) {
    this.rootView = rootView;
    this.rbFilter = rbFilter;
    this.rlRootView = rlRootView;
    this.tvFilter = tvFilter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterListDetailsBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no parent-derived layout params, so layout_
    // attributes on the XML root have no effect until the view is added to a parent that supplies
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterListDetailsBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.filter_list_details_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterListDetailsBackgroundBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    // Every path that breaks out of this block assigns id first, so Java's definite-assignment
    // rule accepts reading id after the block. The label and the later String can share a name
    // because labels live in their own namespace.
    missingId: {
      id = R.id.rb_filter;
      RadioButton rbFilter = ViewBindings.findChildViewById(rootView, id);
      if (rbFilter == null) {
        break missingId;
      }

      RelativeLayout rlRootView = (RelativeLayout) rootView;

      id = R.id.tv_filter;
      TextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      // The cast repeats the one made for rlRootView, so a root of another type has already thrown
      // before this point.
      return new FilterListDetailsBackgroundBinding((RelativeLayout) rootView, rbFilter,
          rlRootView, tvFilter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
