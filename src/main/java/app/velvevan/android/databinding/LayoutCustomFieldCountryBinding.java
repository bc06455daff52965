/*
 * Wraps the custom-field country layout, exposing the text-input container and the auto-complete
 * text view inside it. Each inflate overload creates the tree and calls bind. bind searches for
 * both children in order and builds the binding only when both exist. Otherwise it throws a
 * NullPointerException naming the first one that is absent.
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

public final class LayoutCustomFieldCountryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Outer text-input container for the country field.
   */
  @NonNull
  public final TextInputLayout tilCountry;

  /**
   * Auto-complete text view holding the country text.
   */
  @NonNull
  public final AutoCompleteTextView tvCountry;

  private LayoutCustomFieldCountryBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout tilCountry, @NonNull AutoCompleteTextView tvCountry) {
    this.rootView = rootView;
    this.tilCountry = tilCountry;
    this.tvCountry = tvCountry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomFieldCountryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomFieldCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation; it is added below only when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_custom_field_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout for the final cast.
   */
  @NonNull
  public static LayoutCustomFieldCountryBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its ID is then reported.
    int id;
    missingId: {
      // The lookups run in a fixed order, so if both views are absent only til_country is
      // reported.
      id = R.id.til_country;
      TextInputLayout tilCountry = ViewBindings.findChildViewById(rootView, id);
      if (tilCountry == null) {
        break missingId;
      }

      id = R.id.tv_country;
      AutoCompleteTextView tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      return new LayoutCustomFieldCountryBinding((LinearLayout) rootView, tilCountry, tvCountry);
    }
    // Converts the failing ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
