/*
 * Wraps the custom-field text-area layout, exposing its edit text, its root container and its
 * label as typed fields. Both inflate overloads build the tree and hand the root to bind. bind
 * finds the edit text, aliases the root as the container, then finds the label. The binding is
 * built only when both lookups succeed, and otherwise a NullPointerException names the first
 * absent view.
 */
package app.velvevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velvevan.android.R;

public final class LayoutCustomFieldTextareaBinding implements ViewBinding {
  /**
   * Inflated root; the same object is exposed as llTextAreaParent.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Plain edit text holding the text-area value.
   */
  @NonNull
  public final EditText etValue;

  @NonNull
  public final LinearLayout llTextAreaParent;

  /**
   * Label text view shown with the text area.
   */
  @NonNull
  public final TextView tvLabel;

  private LayoutCustomFieldTextareaBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etValue, @NonNull LinearLayout llTextAreaParent, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.etValue = etValue;
    this.llTextAreaParent = llTextAreaParent;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomFieldTextareaBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomFieldTextareaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; attaching happens below only on request and then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_custom_field_textarea, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout or the casts throw a ClassCastException.
   */
  @NonNull
  public static LayoutCustomFieldTextareaBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its ID is then reported.
    int id;
    missingId: {
      // Searched before tv_label, so if both are absent the error names et_value.
      id = R.id.et_value;
      EditText etValue = ViewBindings.findChildViewById(rootView, id);
      if (etValue == null) {
        break missingId;
      }

      // Takes the root directly, so no lookup or null check is needed.
      LinearLayout llTextAreaParent = (LinearLayout) rootView;

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      return new LayoutCustomFieldTextareaBinding((LinearLayout) rootView, etValue,
          llTextAreaParent, tvLabel);
    }
    // Reports the resource name of the ID that ended the search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
