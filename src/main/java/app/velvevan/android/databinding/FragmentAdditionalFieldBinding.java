/*
 * Binds fragment_additional_field, which has a title bar, a button inside its own RelativeLayout,
 * a parent RelativeLayout, a LinearLayout container, a progress bar and an included text-area
 * layout, all under a FrameLayout root. inflate creates the tree, and bind resolves seven children
 * in a fixed order. bind stops at the first absent id and throws a NullPointerException that names
 * it. The included layout is handed to its own binding class, so callers reach its inner views
 * through layoutCustomFieldTextArea and not through fields of this class.
 */
package app.velvevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velvevan.android.R;

import com.appmysite.baselibrary.button.AMSButtonView;
import com.appmysite.baselibrary.titlebar.AMSTitleBar;

public final class FragmentAdditionalFieldBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AMSButtonView amsButton;

  @NonNull
  public final AMSTitleBar amsTitleBar;

  @NonNull
  public final RelativeLayout clParent;

  /**
   * A nested binding, not a View: it wraps the view found under layout_custom_field_text_area, and
   * its inner views are resolved by LayoutCustomFieldTextareaBinding.bind.
   */
  @NonNull
  public final LayoutCustomFieldTextareaBinding layoutCustomFieldTextArea;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlButton;

  /**
   * Reachable only from bind, so a live instance always has all seven children present. The four
   * RelativeLayout and View-typed arguments cannot be told apart by position errors at compile
   * time, so the call in bind must keep this order.
   */
  private FragmentAdditionalFieldBinding(@NonNull FrameLayout rootView,
      @NonNull AMSButtonView amsButton, @NonNull AMSTitleBar amsTitleBar,
      @NonNull RelativeLayout clParent,
      @NonNull LayoutCustomFieldTextareaBinding layoutCustomFieldTextArea,
      @NonNull LinearLayout llContainer, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout rlButton) {
    this.rootView = rootView;
    this.amsButton = amsButton;
    this.amsTitleBar = amsTitleBar;
    this.clParent = clParent;
    this.layoutCustomFieldTextArea = layoutCustomFieldTextArea;
    this.llContainer = llContainer;
    this.progressBar = progressBar;
    this.rlButton = rlButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdditionalFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdditionalFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag defers attaching until after inflation. When attachToParent is true, parent
    // must be non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_additional_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdditionalFieldBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.ams_button;
      AMSButtonView amsButton = ViewBindings.findChildViewById(rootView, id);
      if (amsButton == null) {
        break missingId;
      }

      id = R.id.ams_title_bar;
      AMSTitleBar amsTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (amsTitleBar == null) {
        break missingId;
      }

      id = R.id.cl_parent;
      RelativeLayout clParent = ViewBindings.findChildViewById(rootView, id);
      if (clParent == null) {
        break missingId;
      }

      id = R.id.layout_custom_field_text_area;
      // Only the presence of the included layout's root is checked here; its inner views are
      // checked by the nested bind below.
      View layoutCustomFieldTextArea = ViewBindings.findChildViewById(rootView, id);
      if (layoutCustomFieldTextArea == null) {
        break missingId;
      }
      // Any exception this call throws propagates unchanged out of bind. A missing view inside the
      // included layout is therefore reported from that class, not through this method's missingId
      // message.
      LayoutCustomFieldTextareaBinding binding_layoutCustomFieldTextArea = LayoutCustomFieldTextareaBinding.bind(layoutCustomFieldTextArea);

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rl_button;
      RelativeLayout rlButton = ViewBindings.findChildViewById(rootView, id);
      if (rlButton == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all seven lookups succeed, so a root of another type
      // reports a ClassCastException rather than a missing id.
      return new FragmentAdditionalFieldBinding((FrameLayout) rootView, amsButton, amsTitleBar,
          clParent, binding_layoutCustomFieldTextArea, llContainer, progressBar, rlButton);
    }
    // For example, if ams_button and ams_title_bar exist but cl_parent does not, id last held
    // R.id.cl_parent and the message names it. ll_container, progress_bar and rl_button are never
    // checked on that run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
