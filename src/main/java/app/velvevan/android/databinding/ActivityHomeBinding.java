/*
 * Holds the views of the activity_home layout as typed final fields. inflate builds the tree,
 * optionally adds it to a parent, and passes the root to bind. bind looks up each required child
 * by ID in a fixed order and constructs the holder only when all are found; otherwise it throws,
 * naming the first missing ID. Instances exist only through bind, since the constructor is
 * private.
 */
package app.velvevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velvevan.android.R;

import com.appmysite.baselibrary.bottombar.AMSBottomBarView;
import com.appmysite.baselibrary.viewFragment.AMSViewFragmentView;

/**
 * Views of activity_home: the tab container above the bottom bar. rootMain is the root itself, and
 * the window insets are applied to it as padding.
 */
public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AMSBottomBarView amsBottomBar;

  @NonNull
  public final AMSViewFragmentView homeContainer;

  @NonNull
  public final ImageView ivAllApps;

  @NonNull
  public final RelativeLayout rootMain;

  private ActivityHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull AMSBottomBarView amsBottomBar, @NonNull AMSViewFragmentView homeContainer,
      @NonNull ImageView ivAllApps, @NonNull RelativeLayout rootMain) {
    this.rootView = rootView;
    this.amsBottomBar = amsBottomBar;
    this.homeContainer = homeContainer;
    this.ivAllApps = ivAllApps;
    this.rootMain = rootMain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes have nothing to build layout parameters
    // from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // The first required view that is not found breaks out and is named in the exception.
    int id;
    missingId: {
      id = R.id.ams_bottom_bar;
      // A view with this ID but another class fails the assignment with ClassCastException rather
      // than breaking out, so no ID is named.
      AMSBottomBarView amsBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (amsBottomBar == null) {
        break missingId;
      }

      id = R.id.home_container;
      AMSViewFragmentView homeContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeContainer == null) {
        break missingId;
      }

      id = R.id.iv_all_apps;
      ImageView ivAllApps = ViewBindings.findChildViewById(rootView, id);
      if (ivAllApps == null) {
        break missingId;
      }

      // rootMain is not looked up: it is the root itself cast again, so it and getRoot() are the
      // same object and it can never be the missing view.
      RelativeLayout rootMain = (RelativeLayout) rootView;

      return new ActivityHomeBinding((RelativeLayout) rootView, amsBottomBar, homeContainer,
          ivAllApps, rootMain);
    }
    // Reached only after a break, so id holds the ID that failed; when home_container is absent,
    // for example, the message ends in id/home_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
