/*
 * Binds a blog-list section: two AmsComposeView backgrounds, a card, an included header, the root
 * layout and a RecyclerView of blogs. inflate produces the tree and defers to bind. bind resolves
 * the children in a fixed order and throws NullPointerException naming the first absent ID. The
 * header is held as a nested LayoutHomeCommonHeaderBinding rather than a plain View. rlParent is
 * the root itself, so no lookup is made for it.
 */
package app.velvevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velvevan.android.R;

import com.appmysite.baselibrary.composeview.AmsComposeView;

public final class LayoutPopularBlogsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AmsComposeView acvPopularBlogItemBackground;

  @NonNull
  public final AmsComposeView acvPopularBlogsBackground;

  @NonNull
  public final CardView cvBlogs;

  /**
   * Holds the binding for the included header, not the header view; use header.getRoot() to reach
   * the view.
   */
  @NonNull
  public final LayoutHomeCommonHeaderBinding header;

  /**
   * The same object as rootView, exposed under its own field name.
   */
  @NonNull
  public final RelativeLayout rlParent;

  @NonNull
  public final RecyclerView rvPopularBlogs;

  private LayoutPopularBlogsBinding(@NonNull RelativeLayout rootView,
      @NonNull AmsComposeView acvPopularBlogItemBackground,
      @NonNull AmsComposeView acvPopularBlogsBackground, @NonNull CardView cvBlogs,
      @NonNull LayoutHomeCommonHeaderBinding header, @NonNull RelativeLayout rlParent,
      @NonNull RecyclerView rvPopularBlogs) {
    this.rootView = rootView;
    this.acvPopularBlogItemBackground = acvPopularBlogItemBackground;
    this.acvPopularBlogsBackground = acvPopularBlogsBackground;
    this.cvBlogs = cvBlogs;
    this.header = header;
    this.rlParent = rlParent;
    this.rvPopularBlogs = rvPopularBlogs;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopularBlogsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopularBlogsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachment happens through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_popular_blogs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopularBlogsBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Checks run in the order the fields are declared; with cv_blogs and rv_popular_blogs both
      // missing, the break occurs at cv_blogs and only that ID appears in the message.
      id = R.id.acv_popular_blog_item_background;
      AmsComposeView acvPopularBlogItemBackground = ViewBindings.findChildViewById(rootView, id);
      if (acvPopularBlogItemBackground == null) {
        break missingId;
      }

      id = R.id.acv_popular_blogs_background;
      AmsComposeView acvPopularBlogsBackground = ViewBindings.findChildViewById(rootView, id);
      if (acvPopularBlogsBackground == null) {
        break missingId;
      }

      id = R.id.cv_blogs;
      CardView cvBlogs = ViewBindings.findChildViewById(rootView, id);
      if (cvBlogs == null) {
        break missingId;
      }

      id = R.id.header;
      // The header is first found as a plain View, so a missing header stops here with the header
      // ID before any nested binding is attempted.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header's own children are resolved by its binding's bind, and this class reaches them
      // only through the header field.
      LayoutHomeCommonHeaderBinding headerBinding = LayoutHomeCommonHeaderBinding.bind(header);

      // No lookup and no change to id are needed here, because the root is this view; the next
      // failure that can occur reports rv_popular_blogs.
      RelativeLayout rlParent = (RelativeLayout) rootView;

      id = R.id.rv_popular_blogs;
      RecyclerView rvPopularBlogs = ViewBindings.findChildViewById(rootView, id);
      if (rvPopularBlogs == null) {
        break missingId;
      }

      // rootView and rlParent are one RelativeLayout passed twice; the cast throws
      // ClassCastException if the layout's root has another type.
      return new LayoutPopularBlogsBinding((RelativeLayout) rootView, acvPopularBlogItemBackground,
          acvPopularBlogsBackground, cvBlogs, headerBinding, rlParent, rvPopularBlogs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
