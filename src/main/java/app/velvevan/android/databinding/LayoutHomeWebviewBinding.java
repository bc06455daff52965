/*
 * Binds the home web view layout, whose ConstraintLayout root contains one AMSWebView found by id.
 * inflate builds R.layout.layout_home_webview and bind checks that single child; webParent and
 * rootView end up as the same root object.
 */
package app.velvevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velvevan.android.R;

import com.appmysite.baselibrary.webview.AMSWebView;

public final class LayoutHomeWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AMSWebView homeWebview;

  @NonNull
  public final ConstraintLayout webParent;

  private LayoutHomeWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AMSWebView homeWebview, @NonNull ConstraintLayout webParent) {
    this.rootView = rootView;
    this.homeWebview = homeWebview;
    this.webParent = webParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below, and only when
    // requested, so passing true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_home_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeWebviewBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return and reaches the throw with id still set to
    // R.id.home_webview, the only id tried.
    missingId: {
      id = R.id.home_webview;
      AMSWebView homeWebview = ViewBindings.findChildViewById(rootView, id);
      if (homeWebview == null) {
        break missingId;
      }

      // Casting the root needs no lookup. A root that is not a ConstraintLayout fails here with
      // ClassCastException.
      ConstraintLayout webParent = (ConstraintLayout) rootView;

      return new LayoutHomeWebviewBinding((ConstraintLayout) rootView, homeWebview, webParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
