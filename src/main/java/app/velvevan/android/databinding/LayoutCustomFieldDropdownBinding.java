/*
 * Wraps the custom-field dropdown layout, exposing the text-input label container and the
 * auto-complete value view. The inflate overloads produce the tree and call bind. bind resolves
 * the label first and then the value view. It constructs the binding only when both exist, and
 * otherwise throws a NullPointerException naming the absent view.
 */
package app.velvevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velvevan.android.R;

import com.google.android.material.textfield.TextInputLayout;

public final class LayoutCustomFieldDropdownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Text-input container that frames the dropdown.
   */
  @NonNull
  public final TextInputLayout tilLabel;

  /**
   * Auto-complete text view that holds the selected value.
   */
  @NonNull
  public final AutoCompleteTextView tvValue;

  private LayoutCustomFieldDropdownBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout tilLabel, @NonNull AutoCompleteTextView tvValue) {
    this.rootView = rootView;
    this.tilLabel = tilLabel;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomFieldDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomFieldDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root by hand only when attachToParent is true; a null
    // parent then fails in addView.
    View root = inflater.inflate(R.layout.layout_custom_field_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a LinearLayout root, or the final cast throws a ClassCastException.
   */
  @NonNull
  public static LayoutCustomFieldDropdownBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its ID is then reported.
    int id;
    missingId: {
      // Checked before tv_value, so if both are absent the message names til_label.
      id = R.id.til_label;
      TextInputLayout tilLabel = ViewBindings.findChildViewById(rootView, id);
      if (tilLabel == null) {
        break missingId;
      }

      id = R.id.tv_value;
      AutoCompleteTextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      return new LayoutCustomFieldDropdownBinding((LinearLayout) rootView, tilLabel, tvValue);
    }
    // Resolves the ID that caused the break into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
