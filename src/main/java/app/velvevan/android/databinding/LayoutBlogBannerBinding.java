/*
 * Wraps the blog banner layout so callers get its background view, shared header, tab strip and
 * pager as typed fields instead of looking each one up by ID. Both inflate overloads create the
 * view tree and pass its root to bind. bind resolves every required child in a fixed order and
 * only then calls the private constructor, so no instance exists unless all children were found.
 * After that the fields are final and never change.
 */
package app.velvevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.velvevan.android.R;

import com.appmysite.baselibrary.composeview.AmsComposeView;
import com.google.android.material.tabs.TabLayout;

public final class LayoutBlogBannerBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; the same object is also exposed as rlParent.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AmsComposeView acvBlogBannerBackground;

  /**
   * Nested binding for the included header layout, built in bind from the header child view.
   */
  @NonNull
  public final LayoutHomeCommonHeaderBinding header;

  @NonNull
  public final RelativeLayout rlParent;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private LayoutBlogBannerBinding(@NonNull RelativeLayout rootView,
      @NonNull AmsComposeView acvBlogBannerBackground,
      @NonNull LayoutHomeCommonHeaderBinding header, @NonNull RelativeLayout rlParent,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.acvBlogBannerBackground = acvBlogBannerBackground;
    this.header = header;
    this.rlParent = rlParent;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no parent-supplied layout parameters and stays
   * detached.
   */
  @NonNull
  public static LayoutBlogBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBlogBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; parent only supplies layout parameters, and attaching is done
    // by hand below so the root is added once.
    View root = inflater.inflate(R.layout.layout_blog_banner, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout, or the casts below throw a ClassCastException.
   */
  @NonNull
  public static LayoutBlogBannerBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its ID is then reported.
    int id;
    missingId: {
      // Each lookup assigns id before searching so a break reports the right view; with the
      // background present but no header, id still holds R.id.header when the block is left.
      id = R.id.acv_blog_banner_background;
      AmsComposeView acvBlogBannerBackground = ViewBindings.findChildViewById(rootView, id);
      if (acvBlogBannerBackground == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      LayoutHomeCommonHeaderBinding binding_header = LayoutHomeCommonHeaderBinding.bind(header);

      // Needs no lookup because the parent layout is the root itself.
      RelativeLayout rlParent = (RelativeLayout) rootView;

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new LayoutBlogBannerBinding((RelativeLayout) rootView, acvBlogBannerBackground,
          binding_header, rlParent, tabLayout, viewPager);
    }
    // Turns the numeric ID into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
