/*
 * Binds the language confirmation dialog layout. inflate parses it and passes the root to bind.
 * bind finds the continue text view, the close image, the inner dialog layout and two text views
 * by id. languageRoot is not looked up: it is the root view itself, so languageRoot and getRoot
 * return the same object. Only bind reaches the private constructor, so every field is non-null.
 */
package app.velvevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velvevan.android.R;

public final class LanguageConfirmationDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnContinue;

  @NonNull
  public final ImageView ivClose;

  /**
   * Same object as rootView, since bind assigns the cast root here instead of searching for it.
   */
  @NonNull
  public final ConstraintLayout languageRoot;

  @NonNull
  public final ConstraintLayout layoutDialogMain;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView txtLanguageDialogHead;

  private LanguageConfirmationDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnContinue, @NonNull ImageView ivClose,
      @NonNull ConstraintLayout languageRoot, @NonNull ConstraintLayout layoutDialogMain,
      @NonNull TextView tvDescription, @NonNull TextView txtLanguageDialogHead) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.ivClose = ivClose;
    this.languageRoot = languageRoot;
    this.layoutDialogMain = layoutDialogMain;
    this.tvDescription = tvDescription;
    this.txtLanguageDialogHead = txtLanguageDialogHead;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageConfirmationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageConfirmationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the result is the layout root. addView below requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.language_confirmation_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageConfirmationDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its id.
    int id;
    missingId: {
      id = R.id.btn_continue;
      TextView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The root becomes languageRoot without a lookup, so id still holds R.id.iv_close and this
      // step can never be the reported missing view. A root that is not a ConstraintLayout throws
      // ClassCastException here, before layout_dialog_main is checked.
      ConstraintLayout languageRoot = (ConstraintLayout) rootView;

      // layout_dialog_main is a child searched for inside the root and is a different view from
      // languageRoot.
      id = R.id.layout_dialog_main;
      ConstraintLayout layoutDialogMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutDialogMain == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.txt_language_dialog_head;
      TextView txtLanguageDialogHead = ViewBindings.findChildViewById(rootView, id);
      if (txtLanguageDialogHead == null) {
        break missingId;
      }

      // Casts the same root already held in languageRoot, so the first and fourth constructor
      // arguments are one view.
      return new LanguageConfirmationDialogBinding((ConstraintLayout) rootView, btnContinue, ivClose,
          languageRoot, layoutDialogMain, tvDescription, txtLanguageDialogHead);
    }
    // Converts the id left over from the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
