/*
 * Binds the transaction result layout. inflate parses it and passes the root to bind, which finds
 * the action button, the status image and the home, message and label text views by id. Only bind
 * calls the private constructor, so an instance always carries all five children plus the
 * FrameLayout root.
 */
package app.velvevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velvevan.android.R;

import com.appmysite.baselibrary.button.AMSButtonView;

public final class FragmentTransactionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AMSButtonView btnAction;

  @NonNull
  public final ImageView ivTransactionStatus;

  @NonNull
  public final TextView tvHome;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTransactionLabel;

  private FragmentTransactionBinding(@NonNull FrameLayout rootView,
      @NonNull AMSButtonView btnAction, @NonNull ImageView ivTransactionStatus,
      @NonNull TextView tvHome, @NonNull TextView tvMessage,
      @NonNull TextView tvTransactionLabel) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.ivTransactionStatus = ivTransactionStatus;
    this.tvHome = tvHome;
    this.tvMessage = tvMessage;
    this.tvTransactionLabel = tvTransactionLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the root detached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed at false, so inflate returns the layout root itself. The parent, if given,
    // contributes only layout params, and addView below needs it non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransactionBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its id.
    int id;
    missingId: {
      // The lookup order is button, image, then the three labels. If tv_home and tv_message are
      // both missing, the exception reports tv_home.
      id = R.id.btn_action;
      AMSButtonView btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.iv_transaction_status;
      ImageView ivTransactionStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivTransactionStatus == null) {
        break missingId;
      }

      id = R.id.tv_home;
      TextView tvHome = ViewBindings.findChildViewById(rootView, id);
      if (tvHome == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_transaction_label;
      TextView tvTransactionLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionLabel == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new FragmentTransactionBinding((FrameLayout) rootView, btnAction, ivTransactionStatus,
          tvHome, tvMessage, tvTransactionLabel);
    }
    // Converts the id left over from the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
