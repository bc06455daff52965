/*
 * Binds the shipping address form of fragment_shipping_details to twenty-one typed, non-null
 * fields under a FrameLayout root. Callers inflate through one of the inflate methods or pass an
 * inflated root to bind; all paths end in bind, which finds each view by id in a fixed order and
 * calls the private constructor only after every lookup has succeeded. Any missing view stops
 * binding with an exception that names its id, so a changed id in the layout fails here, before
 * any field is used.
 */
package app.velvevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velvevan.android.R;

import com.appmysite.baselibrary.button.AMSButtonView;
import com.appmysite.baselibrary.titlebar.AMSTitleBar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Views of fragment_shipping_details. clShippingFormParent holds the form, shown only when the
 * order ships to a different address.
 */
public final class FragmentShippingDetailsBinding implements ViewBinding {
  /**
   * bind casts the root to FrameLayout, so the layout's outer element must be one or binding
   * throws ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AMSButtonView amsButton;

  @NonNull
  public final AMSTitleBar amsTitleBar;

  @NonNull
  public final ConstraintLayout clShippingFormParent;

  /**
   * The seven edit fields are TextInputEditText; only address one, city, first name, last name and
   * postal have a matching TextInputLayout field here, while address two and company have none.
   */
  @NonNull
  public final TextInputEditText etAddressOne;

  @NonNull
  public final TextInputEditText etAddressTwo;

  @NonNull
  public final TextInputEditText etCity;

  @NonNull
  public final TextInputEditText etCompany;

  @NonNull
  public final TextInputEditText etFirstName;

  @NonNull
  public final TextInputEditText etLastName;

  @NonNull
  public final TextInputEditText etPostal;

  @NonNull
  public final ImageView ivShipDiffAddress;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Seven TextInputLayout fields; country and state have layouts here but no edit fields, their
   * text views being tvCountry and tvState.
   */
  @NonNull
  public final TextInputLayout tilAddressOne;

  @NonNull
  public final TextInputLayout tilCity;

  @NonNull
  public final TextInputLayout tilCountry;

  @NonNull
  public final TextInputLayout tilFirstName;

  @NonNull
  public final TextInputLayout tilLastName;

  @NonNull
  public final TextInputLayout tilPostal;

  @NonNull
  public final TextInputLayout tilState;

  /**
   * AutoCompleteTextView rather than TextInputEditText, so these two accept typed text and can
   * show suggestions from an adapter set on them.
   */
  @NonNull
  public final AutoCompleteTextView tvCountry;

  @NonNull
  public final AutoCompleteTextView tvState;

  /**
   * Private so instances come only from bind, which supplies a found view for each of the
   * twenty-one parameters.
   */
  private FragmentShippingDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull AMSButtonView amsButton, @NonNull AMSTitleBar amsTitleBar,
      @NonNull ConstraintLayout clShippingFormParent, @NonNull TextInputEditText etAddressOne,
      @NonNull TextInputEditText etAddressTwo, @NonNull TextInputEditText etCity,
      @NonNull TextInputEditText etCompany, @NonNull TextInputEditText etFirstName,
      @NonNull TextInputEditText etLastName, @NonNull TextInputEditText etPostal,
      @NonNull ImageView ivShipDiffAddress, @NonNull ProgressBar progressBar,
      @NonNull TextInputLayout tilAddressOne, @NonNull TextInputLayout tilCity,
      @NonNull TextInputLayout tilCountry, @NonNull TextInputLayout tilFirstName,
      @NonNull TextInputLayout tilLastName, @NonNull TextInputLayout tilPostal,
      @NonNull TextInputLayout tilState, @NonNull AutoCompleteTextView tvCountry,
      @NonNull AutoCompleteTextView tvState) {
    this.rootView = rootView;
    this.amsButton = amsButton;
    this.amsTitleBar = amsTitleBar;
    this.clShippingFormParent = clShippingFormParent;
    this.etAddressOne = etAddressOne;
    this.etAddressTwo = etAddressTwo;
    this.etCity = etCity;
    this.etCompany = etCompany;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.etPostal = etPostal;
    this.ivShipDiffAddress = ivShipDiffAddress;
    this.progressBar = progressBar;
    this.tilAddressOne = tilAddressOne;
    this.tilCity = tilCity;
    this.tilCountry = tilCountry;
    this.tilFirstName = tilFirstName;
    this.tilLastName = tilLastName;
    this.tilPostal = tilPostal;
    this.tilState = tilState;
    this.tvCountry = tvCountry;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShippingDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout_ attributes produce no LayoutParams and the caller
    // must attach the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShippingDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so bind receives the FrameLayout root and not the parent; the root is
    // added below when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_shipping_details, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; a null parent makes this throw
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShippingDetailsBinding bind(@NonNull View rootView) {
    // The first required view that is not found breaks out and is named in the exception.
    int id;
    // id is set before every search so it still holds the failing id after a break. Lookups run in
    // alphabetical order of id names, from ams_button to tv_state; with til_city and et_city both
    // missing, et_city is checked first and is the one reported.
    missingId: {
      id = R.id.ams_button;
      // findChildViewById looks under rootView only; a view with this id but a different class
      // throws ClassCastException at the assignment instead of reaching the null check.
      AMSButtonView amsButton = ViewBindings.findChildViewById(rootView, id);
      if (amsButton == null) {
        break missingId;
      }

      id = R.id.ams_title_bar;
      AMSTitleBar amsTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (amsTitleBar == null) {
        break missingId;
      }

      id = R.id.cl_shipping_form_parent;
      ConstraintLayout clShippingFormParent = ViewBindings.findChildViewById(rootView, id);
      if (clShippingFormParent == null) {
        break missingId;
      }

      id = R.id.et_address_one;
      TextInputEditText etAddressOne = ViewBindings.findChildViewById(rootView, id);
      if (etAddressOne == null) {
        break missingId;
      }

      id = R.id.et_address_two;
      TextInputEditText etAddressTwo = ViewBindings.findChildViewById(rootView, id);
      if (etAddressTwo == null) {
        break missingId;
      }

      id = R.id.et_city;
      TextInputEditText etCity = ViewBindings.findChildViewById(rootView, id);
      if (etCity == null) {
        break missingId;
      }

      id = R.id.et_company;
      TextInputEditText etCompany = ViewBindings.findChildViewById(rootView, id);
      if (etCompany == null) {
        break missingId;
      }

      id = R.id.et_first_name;
      TextInputEditText etFirstName = ViewBindings.findChildViewById(rootView, id);
      if (etFirstName == null) {
        break missingId;
      }

      id = R.id.et_last_name;
      TextInputEditText etLastName = ViewBindings.findChildViewById(rootView, id);
      if (etLastName == null) {
        break missingId;
      }

      id = R.id.et_postal;
      TextInputEditText etPostal = ViewBindings.findChildViewById(rootView, id);
      if (etPostal == null) {
        break missingId;
      }

      id = R.id.iv_ship_diff_address;
      ImageView ivShipDiffAddress = ViewBindings.findChildViewById(rootView, id);
      if (ivShipDiffAddress == null) {
        break missingId;
      }

      // progress_bar and ams_title_bar are ids other bindings use too; the search is limited to
      // this root, so those layouts do not affect it.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.til_address_one;
      TextInputLayout tilAddressOne = ViewBindings.findChildViewById(rootView, id);
      if (tilAddressOne == null) {
        break missingId;
      }

      id = R.id.til_city;
      TextInputLayout tilCity = ViewBindings.findChildViewById(rootView, id);
      if (tilCity == null) {
        break missingId;
      }

      id = R.id.til_country;
      TextInputLayout tilCountry = ViewBindings.findChildViewById(rootView, id);
      if (tilCountry == null) {
        break missingId;
      }

      id = R.id.til_first_name;
      TextInputLayout tilFirstName = ViewBindings.findChildViewById(rootView, id);
      if (tilFirstName == null) {
        break missingId;
      }

      id = R.id.til_last_name;
      TextInputLayout tilLastName = ViewBindings.findChildViewById(rootView, id);
      if (tilLastName == null) {
        break missingId;
      }

      id = R.id.til_postal;
      TextInputLayout tilPostal = ViewBindings.findChildViewById(rootView, id);
      if (tilPostal == null) {
        break missingId;
      }

      id = R.id.til_state;
      TextInputLayout tilState = ViewBindings.findChildViewById(rootView, id);
      if (tilState == null) {
        break missingId;
      }

      id = R.id.tv_country;
      AutoCompleteTextView tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tv_state;
      AutoCompleteTextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups found a view, which guarantees every field is
      // non-null.
      return new FragmentShippingDetailsBinding((FrameLayout) rootView, amsButton, amsTitleBar,
          clShippingFormParent, etAddressOne, etAddressTwo, etCity, etCompany, etFirstName,
          etLastName, etPostal, ivShipDiffAddress, progressBar, tilAddressOne, tilCity, tilCountry,
          tilFirstName, tilLastName, tilPostal, tilState, tvCountry, tvState);
    }
    // The entry name comes back as package:id/name, so a missing tv_state gives a message ending
    // in :id/tv_state.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
