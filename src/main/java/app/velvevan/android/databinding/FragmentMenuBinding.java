/*
 * Holds direct references to the six required child views of the fragment_menu layout, which has a
 * RelativeLayout root, so callers reach them without repeated lookups. Both inflate overloads end
 * in bind. bind looks each view up by its resource ID and builds an instance only when all six are
 * present, and it is the only caller of the private constructor. The fields are final and set
 * once, so an instance always refers to the view tree it was bound to.
 */
package app.velvevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velvevan.android.R;

import com.appmysite.baselibrary.titlebar.AMSTitleBar;

/**
 * Binding for fragment_menu: the customer block above the menu entries.
 */
public final class FragmentMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AMSTitleBar amsTitleBar;

  @NonNull
  public final LinearLayout llCustomer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvMenu;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvUsername;

  private FragmentMenuBinding(@NonNull RelativeLayout rootView, @NonNull AMSTitleBar amsTitleBar,
      @NonNull LinearLayout llCustomer, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvMenu, @NonNull TextView tvEmail, @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.amsTitleBar = amsTitleBar;
    this.llCustomer = llCustomer;
    this.progressBar = progressBar;
    this.rvMenu = rvMenu;
    this.tvEmail = tvEmail;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater with attach set to false, so it only supplies layout
   * parameters for the new root. Attaching, when asked, happens afterwards through addView, so
   * attachToParent true needs a non-null parent.
   */
  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and each stores its ID in id before searching, so a break
    // leaves id holding the first view that was not found. If both tv_email and tv_username were
    // missing, the exception would name tv_email.
    missingId: {
      id = R.id.ams_title_bar;
      AMSTitleBar amsTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (amsTitleBar == null) {
        break missingId;
      }

      id = R.id.ll_customer;
      LinearLayout llCustomer = ViewBindings.findChildViewById(rootView, id);
      if (llCustomer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_menu;
      RecyclerView rvMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvMenu == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      return new FragmentMenuBinding((RelativeLayout) rootView, amsTitleBar, llCustomer,
          progressBar, rvMenu, tvEmail, tvUsername);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
