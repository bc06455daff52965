/*
 * Wraps the fragment_multi_site layout: a RelativeLayout root holding one RecyclerView, rvStores.
 * bind looks it up once and stores it, so callers use it without searching the tree again. Both
 * inflate overloads finish in bind, and the one-argument form inflates without a parent and never
 * attaches.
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

/**
 * Binding for fragment_multi_site, the list of connected stores.
 */
public final class FragmentMultiSiteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvStores;

  private FragmentMultiSiteBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvStores) {
    this.rootView = rootView;
    this.rvStores = rvStores;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMultiSiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMultiSiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false yields layout parameters sized for that parent.
    // The actual add is left to the addView call below.
    View root = inflater.inflate(R.layout.fragment_multi_site, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMultiSiteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_stores;
      RecyclerView rvStores = ViewBindings.findChildViewById(rootView, id);
      if (rvStores == null) {
        break missingId;
      }

      // Reached only when rvStores was found. The cast requires the inflated root to be a
      // RelativeLayout and throws ClassCastException otherwise.
      return new FragmentMultiSiteBinding((RelativeLayout) rootView, rvStores);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
