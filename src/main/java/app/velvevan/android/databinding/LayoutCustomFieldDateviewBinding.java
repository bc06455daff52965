/*
 * Wraps the custom-field date layout, exposing a text-input container and its edit text as typed
 * fields. Either inflate overload builds the tree and passes the root to bind. bind finds the edit
 * text first and then the label container. If one is absent it throws a NullPointerException
 * naming it, so a returned binding has both views set.
 */
package app.velvevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velvevan.android.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class LayoutCustomFieldDateviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Edit text that holds the field's value.
   */
  @NonNull
  public final TextInputEditText etValue;

  /**
   * Text-input container around the value field.
   */
  @NonNull
  public final TextInputLayout tilLabel;

  private LayoutCustomFieldDateviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText etValue, @NonNull TextInputLayout tilLabel) {
    this.rootView = rootView;
    this.etValue = etValue;
    this.tilLabel = tilLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomFieldDateviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomFieldDateviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater; it happens below only when requested, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.layout_custom_field_dateview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A root that is not a LinearLayout makes the cast in the return throw a ClassCastException.
   */
  @NonNull
  public static LayoutCustomFieldDateviewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its ID is then reported.
    int id;
    missingId: {
      // et_value is searched before til_label, so with both absent the error names et_value.
      id = R.id.et_value;
      TextInputEditText etValue = ViewBindings.findChildViewById(rootView, id);
      if (etValue == null) {
        break missingId;
      }

      id = R.id.til_label;
      TextInputLayout tilLabel = ViewBindings.findChildViewById(rootView, id);
      if (tilLabel == null) {
        break missingId;
      }

      return new LayoutCustomFieldDateviewBinding((LinearLayout) rootView, etValue, tilLabel);
    }
    // Reports the resource name of whichever ID was being searched when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
