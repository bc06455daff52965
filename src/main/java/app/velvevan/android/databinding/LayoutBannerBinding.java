/*
 * Binds the banner layout. inflate parses it and hands the root to bind, which finds the compose
 * view, the banner image and the banner text by id. llBanner is the root itself rather than a
 * looked-up child, so llBanner and getRoot are one object. Only bind calls the private
 * constructor, so all fields are non-null.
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

import com.appmysite.baselibrary.composeview.AmsComposeView;

public final class LayoutBannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AmsComposeView amsComposeView;

  @NonNull
  public final ImageView ivBanner;

  /**
   * Refers to the same view as rootView, since bind assigns the cast root here.
   */
  @NonNull
  public final RelativeLayout llBanner;

  @NonNull
  public final TextView tvBanner;

  private LayoutBannerBinding(@NonNull RelativeLayout rootView,
      @NonNull AmsComposeView amsComposeView, @NonNull ImageView ivBanner,
      @NonNull RelativeLayout llBanner, @NonNull TextView tvBanner) {
    this.rootView = rootView;
    this.amsComposeView = amsComposeView;
    this.ivBanner = ivBanner;
    this.llBanner = llBanner;
    this.tvBanner = tvBanner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. If attachToParent is true with a null parent,
    // addView throws.
    View root = inflater.inflate(R.layout.layout_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBannerBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its id.
    int id;
    missingId: {
      id = R.id.ams_compose_view;
      AmsComposeView amsComposeView = ViewBindings.findChildViewById(rootView, id);
      if (amsComposeView == null) {
        break missingId;
      }

      id = R.id.iv_banner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      // There is no lookup here, so id still holds R.id.iv_banner. A root that is not a
      // RelativeLayout throws ClassCastException here, before tv_banner is searched for.
      RelativeLayout llBanner = (RelativeLayout) rootView;

      id = R.id.tv_banner;
      TextView tvBanner = ViewBindings.findChildViewById(rootView, id);
      if (tvBanner == null) {
        break missingId;
      }

      return new LayoutBannerBinding((RelativeLayout) rootView, amsComposeView, ivBanner, llBanner,
          tvBanner);
    }
    // If iv_banner and tv_banner are both missing, the message names iv_banner, the earlier
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
