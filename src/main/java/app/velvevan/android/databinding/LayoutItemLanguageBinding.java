/*
 * Binds the views of one language row so callers get typed fields instead of lookups. inflate
 * builds the layout and passes its root to bind, which finds the radio button and both texts by
 * id. bind can also be called alone on a view that is already inflated. The root must be a
 * ConstraintLayout and each child must exist, or bind throws.
 */
package app.velvevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velvevan.android.R;

/**
 * Views of layout_item_language, one row of the language list. clParent is the root itself.
 */
public final class LayoutItemLanguageBinding implements ViewBinding {
  /**
   * The same object as clParent.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton btnRadio;

  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvTranslation;

  /**
   * Private, so an instance exists only after bind has found every view.
   */
  private LayoutItemLanguageBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton btnRadio, @NonNull ConstraintLayout clParent,
      @NonNull TextView tvLanguage, @NonNull TextView tvTranslation) {
    this.rootView = rootView;
    this.btnRadio = btnRadio;
    this.clParent = clParent;
    this.tvLanguage = tvLanguage;
    this.tvTranslation = tvTranslation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent so the root's layout_ attributes become layout params, but attaches
    // only below, so bind always gets this layout's root and not the parent.
    View root = inflater.inflate(R.layout.layout_item_language, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemLanguageBinding bind(@NonNull View rootView) {
    // The first required view that is not found breaks out and is named in the exception.
    int id;
    // id holds the id looked up last; if tv_translation is absent, the message names it.
    missingId: {
      id = R.id.btn_radio;
      RadioButton btnRadio = ViewBindings.findChildViewById(rootView, id);
      if (btnRadio == null) {
        break missingId;
      }

      // This cast comes after btn_radio is found, so a root of another type with btn_radio present
      // fails here with ClassCastException.
      ConstraintLayout clParent = (ConstraintLayout) rootView;

      id = R.id.tv_language;
      TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tv_translation;
      TextView tvTranslation = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslation == null) {
        break missingId;
      }

      return new LayoutItemLanguageBinding((ConstraintLayout) rootView, btnRadio, clParent,
          tvLanguage, tvTranslation);
    }
    // The NullPointerException names the first view in lookup order that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
