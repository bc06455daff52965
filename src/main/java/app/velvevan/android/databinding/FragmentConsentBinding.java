/*
 * Wraps fragment_consent with one required child, btn_accept. inflate creates the tree, and bind
 * finds the button and builds the holder, or throws naming btn_accept if it is missing.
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

import app.velvevan.android.R;

import com.appmysite.baselibrary.button.AMSButtonView;

/**
 * Binding for fragment_consent. The texts are fixed in the layout, so only the button is kept.
 */
public final class FragmentConsentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AMSButtonView btnAccept;

  private FragmentConsentBinding(@NonNull RelativeLayout rootView,
      @NonNull AMSButtonView btnAccept) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConsentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root, which bind needs; adding to a parent
    // happens afterwards and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_consent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConsentBinding bind(@NonNull View rootView) {
    // id sits outside the labelled block so it is readable after the break; the block's only exit
    // without a break is the return.
    int id;
    missingId: {
      id = R.id.btn_accept;
      AMSButtonView btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here even though the button
      // was found.
      return new FragmentConsentBinding((RelativeLayout) rootView, btnAccept);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
