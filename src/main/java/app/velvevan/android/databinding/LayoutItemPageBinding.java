/*
 * Binds the views of one page-title row, giving typed access to its root and its name text.
 * inflate builds the layout and passes its root to bind, which casts the root and finds
 * tv_page_name. bind can also be called alone on a view that is already inflated. A root that is
 * not a LinearLayout, or a missing name view, makes bind throw.
 */
package app.velvevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velvevan.android.R;

/**
 * Views of layout_item_page, one page title in a list. llPageParent is the root itself.
 */
public final class LayoutItemPageBinding implements ViewBinding {
  /**
   * The same object as llPageParent.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llPageParent;

  @NonNull
  public final TextView tvPageName;

  private LayoutItemPageBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llPageParent,
      @NonNull TextView tvPageName) {
    this.rootView = rootView;
    this.llPageParent = llPageParent;
    this.tvPageName = tvPageName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent so the root's layout_ attributes become layout params. The parent is
    // attached to only below.
    View root = inflater.inflate(R.layout.layout_item_page, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemPageBinding bind(@NonNull View rootView) {
    // The first required view that is not found breaks out and is named in the exception.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type fails with ClassCastException
      // before tv_page_name is searched.
      LinearLayout llPageParent = (LinearLayout) rootView;

      id = R.id.tv_page_name;
      TextView tvPageName = ViewBindings.findChildViewById(rootView, id);
      if (tvPageName == null) {
        break missingId;
      }

      return new LayoutItemPageBinding((LinearLayout) rootView, llPageParent, tvPageName);
    }
    // Reached only when tv_page_name is missing, so the message always names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
