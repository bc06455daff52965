/*
 * Resolves the views of fragment_details under a LinearLayout root: a title bar, a WebView for the
 * content and an AMSPostListView for related posts. Callers obtain an instance only through
 * inflate or bind, because the constructor is private. bind checks all three views before
 * construction, so a layout lacking any of them throws instead of yielding a partial binding.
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

import com.appmysite.baselibrary.custompost.AMSPostListView;
import com.appmysite.baselibrary.titlebar.AMSTitleBar;

/**
 * Views of fragment_details: the title bar, the web view of the content and the related posts.
 */
public final class FragmentDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AMSTitleBar amsTitleBar;

  @NonNull
  public final AMSPostListView relatedPostView;

  @NonNull
  public final WebView wvContent;

  /**
   * Private, so every instance comes from bind after its null checks; the arguments are stored
   * unchanged.
   */
  private FragmentDetailsBinding(@NonNull LinearLayout rootView, @NonNull AMSTitleBar amsTitleBar,
      @NonNull AMSPostListView relatedPostView, @NonNull WebView wvContent) {
    this.rootView = rootView;
    this.amsTitleBar = amsTitleBar;
    this.relatedPostView = relatedPostView;
    this.wvContent = wvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view breaks out and is reported by name.
    int id;
    // The block label lets each failed check jump straight past the constructor call to the throw,
    // with no flag variable. The lookup order of title bar, related posts, then content decides
    // which ID is reported when several are absent.
    missingId: {
      id = R.id.ams_title_bar;
      AMSTitleBar amsTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (amsTitleBar == null) {
        break missingId;
      }

      id = R.id.related_post_view;
      AMSPostListView relatedPostView = ViewBindings.findChildViewById(rootView, id);
      if (relatedPostView == null) {
        break missingId;
      }

      id = R.id.wv_content;
      WebView wvContent = ViewBindings.findChildViewById(rootView, id);
      if (wvContent == null) {
        break missingId;
      }

      return new FragmentDetailsBinding((LinearLayout) rootView, amsTitleBar, relatedPostView,
          wvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException rather than a dedicated type, so callers
    // that want to catch it must catch that class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
