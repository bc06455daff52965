/*
 * Binds the shared header layout that other bindings here include. They call bind on the included
 * header view, so these checks also run inside their own bind. Lookups run in the order
 * cv_more_info, iv_more_info, rl_header, tv_header_label, and the first absent view ends binding
 * with a NullPointerException carrying its resource name.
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

public final class LayoutHomeCommonHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cvMoreInfo;

  @NonNull
  public final ImageView ivMoreInfo;

  /**
   * This view is found by id below the root. So unlike rlParent in the other bindings, it is a
   * separate view from rootView.
   */
  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final TextView tvHeaderLabel;

  private LayoutHomeCommonHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cvMoreInfo, @NonNull ImageView ivMoreInfo,
      @NonNull RelativeLayout rlHeader, @NonNull TextView tvHeaderLabel) {
    this.rootView = rootView;
    this.cvMoreInfo = cvMoreInfo;
    this.ivMoreInfo = ivMoreInfo;
    this.rlHeader = rlHeader;
    this.tvHeaderLabel = tvHeaderLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeCommonHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeCommonHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout params without adding the
    // view. The view is added below only when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_home_common_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeCommonHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that was not found.
    int id;
    missingId: {
      id = R.id.cv_more_info;
      CardView cvMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (cvMoreInfo == null) {
        break missingId;
      }

      id = R.id.iv_more_info;
      // findChildViewById returns the type the variable declares. A view of another class carrying
      // this id therefore fails with ClassCastException here, not through missingId.
      ImageView ivMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreInfo == null) {
        break missingId;
      }

      id = R.id.rl_header;
      RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.tv_header_label;
      TextView tvHeaderLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderLabel == null) {
        break missingId;
      }

      // The root is cast without any lookup. A layout whose root is not a RelativeLayout fails
      // here with ClassCastException, after all four children were found.
      return new LayoutHomeCommonHeaderBinding((RelativeLayout) rootView, cvMoreInfo, ivMoreInfo,
          rlHeader, tvHeaderLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
