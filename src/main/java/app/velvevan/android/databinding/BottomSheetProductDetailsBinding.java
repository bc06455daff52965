/*
 * Gives typed access to the three required children of the bottom_sheet_product_details layout.
 * inflate creates the tree and calls bind, which checks btn_continue, cl_main and iv_close in that
 * order. bind builds the holder only when all three exist. The fields are final and set once by
 * the private constructor, so a binding never changes which views it points at.
 */
package app.velvevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velvevan.android.R;

import com.appmysite.baselibrary.button.AMSButtonView;

/**
 * Views of bottom_sheet_product_details, included in fragment_product_details as bottom_view. The
 * root is shown and hidden; clMain is the panel that slides.
 */
public final class BottomSheetProductDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AMSButtonView btnContinue;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ImageView ivClose;

  private BottomSheetProductDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull AMSButtonView btnContinue, @NonNull ConstraintLayout clMain,
      @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.clMain = clMain;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetProductDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetProductDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root; with true the inflater would return the
    // parent instead, so attaching is done separately by addView and bind still receives the root.
    View root = inflater.inflate(R.layout.bottom_sheet_product_details, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here, so callers that attach must pass a
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetProductDetailsBinding bind(@NonNull View rootView) {
    // The first required view that is not found breaks out and is named in the exception.
    int id;
    missingId: {
      id = R.id.btn_continue;
      AMSButtonView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.cl_main;
      ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.iv_close;
      // If cl_main and iv_close are both absent, the break at cl_main comes first, so the message
      // names cl_main and iv_close is never checked.
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The layout's root must be a RelativeLayout, or this cast throws ClassCastException after
      // all three lookups have passed.
      return new BottomSheetProductDetailsBinding((RelativeLayout) rootView, btnContinue, clMain,
          ivClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
