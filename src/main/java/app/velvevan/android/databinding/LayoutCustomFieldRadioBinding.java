/*
 * Wraps the custom-field radio layout, exposing a radio group and its label text view as typed
 * fields. The inflate overloads create the tree and call bind. bind finds the radio group first
 * and then the label, and builds the binding only when both are present. Otherwise it throws a
 * NullPointerException that names the absent view.
 */
package app.velvevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velvevan.android.R;

public final class LayoutCustomFieldRadioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Radio group found by R.id.radio_group.
   */
  @NonNull
  public final RadioGroup radioGroup;

  /**
   * Label text view for the group.
   */
  @NonNull
  public final TextView tvLabel;

  private LayoutCustomFieldRadioBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup radioGroup, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.radioGroup = radioGroup;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomFieldRadioBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomFieldRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent by hand only when attachToParent is true; a null parent then
    // throws in addView.
    View root = inflater.inflate(R.layout.layout_custom_field_radio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any root other than a LinearLayout fails the cast with a ClassCastException.
   */
  @NonNull
  public static LayoutCustomFieldRadioBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its ID is then reported.
    int id;
    missingId: {
      // Runs before the label lookup, so with both absent only radio_group is reported.
      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      return new LayoutCustomFieldRadioBinding((LinearLayout) rootView, radioGroup, tvLabel);
    }
    // Uses the ID recorded at the break to name the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
