/*
 * Binds the fragment_custom_web layout: a LinearLayout root with a title bar and a WebView. The
 * inflate overloads create the view tree and delegate to bind, which finds both children by ID.
 * bind fails fast with an exception naming the first absent one, so a returned binding never has a
 * null field.
 */
package app.velvevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velvevan.android.R;

import com.appmysite.baselibrary.titlebar.AMSTitleBar;

/**
 * Views of fragment_custom_web: the title bar above the web view.
 */
public final class FragmentCustomWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AMSTitleBar amsTitleBar;

  /**
   * The page view itself; it is stored as found and not configured here.
   */
  @NonNull
  public final WebView webView;

  private FragmentCustomWebBinding(@NonNull LinearLayout rootView,
      @NonNull AMSTitleBar amsTitleBar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.amsTitleBar = amsTitleBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_custom_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent is true the root is already a child of parent at this point, but bind
    // searches only the root's own subtree either way.
    return bind(root);
  }

  @NonNull
  public static FragmentCustomWebBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view breaks out and is reported by name.
    int id;
    missingId: {
      id = R.id.ams_title_bar;
      AMSTitleBar amsTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (amsTitleBar == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentCustomWebBinding((LinearLayout) rootView, amsTitleBar, webView);
    }
    // Reached only through a break, with id holding the last ID tried; getResourceName turns it
    // into its full resource name, such as one ending in id/web_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
