/*
 * Provides the views of fragment_home: a title bar, a progress bar, a LinearLayout and a
 * FrameLayout under a RelativeLayout root. inflate creates the tree and hands its root to bind,
 * which must find all four views by ID before the binding exists. The two containers are only
 * located here and never filled, so their fields are where later code attaches content.
 */
package app.velvevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velvevan.android.R;

import com.appmysite.baselibrary.titlebar.AMSTitleBar;

/**
 * Binding for fragment_home. The dashboard sections are added into llContainer in code;
 * flHomeWebview holds the web view section when the dashboard has one.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AMSTitleBar amsTitleBar;

  @NonNull
  public final FrameLayout flHomeWebview;

  @NonNull
  public final LinearLayout llContainer;

  /**
   * Located like the others, with its visibility left untouched here.
   */
  @NonNull
  public final ProgressBar progressBar;

  private FragmentHomeBinding(@NonNull RelativeLayout rootView, @NonNull AMSTitleBar amsTitleBar,
      @NonNull FrameLayout flHomeWebview, @NonNull LinearLayout llContainer,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.amsTitleBar = amsTitleBar;
    this.flHomeWebview = flHomeWebview;
    this.llContainer = llContainer;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout parameters suited to that
    // parent, while still returning the root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Set before every lookup so the throw below can name the view whose lookup failed.
    int id;
    // Lookups go title bar, fl_home_webview, ll_container, then progress bar. The first absent
    // view ends the block, so with the title bar missing nothing else is even searched.
    missingId: {
      id = R.id.ams_title_bar;
      AMSTitleBar amsTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (amsTitleBar == null) {
        break missingId;
      }

      id = R.id.fl_home_webview;
      FrameLayout flHomeWebview = ViewBindings.findChildViewById(rootView, id);
      if (flHomeWebview == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new FragmentHomeBinding((RelativeLayout) rootView, amsTitleBar, flHomeWebview,
          llContainer, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
