/*
 * Wraps the blog categories layout, exposing its background view, shared header and category list
 * as typed fields. The inflate overloads build the view tree and hand its root to bind. bind looks
 * up each required child in order, binds the included header, and only then constructs the
 * instance. A missing child aborts with a NullPointerException that names it, so a returned
 * binding always holds non-null views.
 */
package app.velvevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velvevan.android.R;

import com.appmysite.baselibrary.composeview.AmsComposeView;

public final class LayoutBlogCategoriesBinding implements ViewBinding {
  /**
   * The inflated root, also exposed under the name rlBlogCategoryParent.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AmsComposeView acvBlogBackground;

  /**
   * Binding for the included header, created from its container view during bind.
   */
  @NonNull
  public final LayoutHomeCommonHeaderBinding header;

  @NonNull
  public final RelativeLayout rlBlogCategoryParent;

  @NonNull
  public final RecyclerView rvBlogCategories;

  private LayoutBlogCategoriesBinding(@NonNull RelativeLayout rootView,
      @NonNull AmsComposeView acvBlogBackground, @NonNull LayoutHomeCommonHeaderBinding header,
      @NonNull RelativeLayout rlBlogCategoryParent, @NonNull RecyclerView rvBlogCategories) {
    this.rootView = rootView;
    this.acvBlogBackground = acvBlogBackground;
    this.header = header;
    this.rlBlogCategoryParent = rlBlogCategoryParent;
    this.rvBlogCategories = rvBlogCategories;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attaching.
   */
  @NonNull
  public static LayoutBlogCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBlogCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded; the parent is used only for layout parameters, and the root
    // is added by hand below.
    View root = inflater.inflate(R.layout.layout_blog_categories, parent, false);
    // A null parent with attachToParent set to true makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root view must be a RelativeLayout; any other type fails at the casts.
   */
  @NonNull
  public static LayoutBlogCategoriesBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its ID is then reported.
    int id;
    missingId: {
      // id tracks the view currently being searched, so a break reports that view's name.
      id = R.id.acv_blog_background;
      AmsComposeView acvBlogBackground = ViewBindings.findChildViewById(rootView, id);
      if (acvBlogBackground == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      LayoutHomeCommonHeaderBinding binding_header = LayoutHomeCommonHeaderBinding.bind(header);

      // Alias of the root; no search is needed.
      RelativeLayout rlBlogCategoryParent = (RelativeLayout) rootView;

      id = R.id.rv_blog_categories;
      RecyclerView rvBlogCategories = ViewBindings.findChildViewById(rootView, id);
      if (rvBlogCategories == null) {
        break missingId;
      }

      return new LayoutBlogCategoriesBinding((RelativeLayout) rootView, acvBlogBackground,
          binding_header, rlBlogCategoryParent, rvBlogCategories);
    }
    // Looks up the resource name so the exception message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
