/*
 * Holds the views of the product filter layout, a title bar, an apply button and two lists, as
 * non-null references on top of a RelativeLayout root. The inflate methods create the layout and
 * pass its root to bind. bind finds each required view in order and either constructs the object
 * or throws on the first absent ID, so it never returns a partial binding.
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

import com.appmysite.baselibrary.button.AMSButtonView;
import com.appmysite.baselibrary.titlebar.AMSTitleBar;

public final class FragmentProductFilterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AMSTitleBar amsTitleBar;

  @NonNull
  public final AMSButtonView btnApply;

  @NonNull
  public final RecyclerView filterDetailsRecyclerview;

  @NonNull
  public final RecyclerView filterRecyclerView;

  private FragmentProductFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull AMSTitleBar amsTitleBar, @NonNull AMSButtonView btnApply,
      @NonNull RecyclerView filterDetailsRecyclerview,
      @NonNull RecyclerView filterRecyclerView) {
    this.rootView = rootView;
    this.amsTitleBar = amsTitleBar;
    this.btnApply = btnApply;
    this.filterDetailsRecyclerview = filterDetailsRecyclerview;
    this.filterRecyclerView = filterRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root itself. parent, when given, only
    // supplies layout params, and attachment happens below, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_product_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductFilterBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view breaks out and is reported by name.
    int id;
    missingId: {
      id = R.id.ams_title_bar;
      AMSTitleBar amsTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (amsTitleBar == null) {
        break missingId;
      }

      id = R.id.btn_apply;
      AMSButtonView btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.filter_details_recyclerview;
      RecyclerView filterDetailsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (filterDetailsRecyclerview == null) {
        break missingId;
      }

      id = R.id.filterRecyclerView;
      RecyclerView filterRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (filterRecyclerView == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The cast requires the bound root to be a
      // RelativeLayout; otherwise ClassCastException is thrown instead of the missing-view error.
      return new FragmentProductFilterBinding((RelativeLayout) rootView, amsTitleBar, btnApply,
          filterDetailsRecyclerview, filterRecyclerView);
    }
    // For example, if btn_apply is absent, the lookups of the two lists are never attempted and
    // the message names only the button's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
