/*
 * Binds the variation selection layout, which holds a title bar and a recycler. inflate parses the
 * layout and passes the root to bind. bind finds both children by id and builds the binding, so
 * every instance has both views non-null on a FrameLayout root.
 */
package app.velvevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velvevan.android.R;

import com.appmysite.baselibrary.titlebar.AMSTitleBar;

public final class FragmentVariationSelectionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AMSTitleBar amsTitleBar;

  @NonNull
  public final RecyclerView rvVariations;

  private FragmentVariationSelectionBinding(@NonNull FrameLayout rootView,
      @NonNull AMSTitleBar amsTitleBar, @NonNull RecyclerView rvVariations) {
    this.rootView = rootView;
    this.amsTitleBar = amsTitleBar;
    this.rvVariations = rvVariations;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVariationSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attach give the caller a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVariationSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. If attachToParent is true with a null
    // parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_variation_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVariationSelectionBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its id.
    int id;
    missingId: {
      id = R.id.ams_title_bar;
      AMSTitleBar amsTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (amsTitleBar == null) {
        break missingId;
      }

      // Reached only once the title bar is found, so if both children are missing the message
      // names ams_title_bar.
      id = R.id.rv_variations;
      RecyclerView rvVariations = ViewBindings.findChildViewById(rootView, id);
      if (rvVariations == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new FragmentVariationSelectionBinding((FrameLayout) rootView, amsTitleBar,
          rvVariations);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
