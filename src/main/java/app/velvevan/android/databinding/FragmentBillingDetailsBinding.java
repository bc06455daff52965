/*
 * Turns the billing-details layout into one object whose final fields point at its root
 * FrameLayout and at the named child views: buttons, title bar, containers, text boxes, dropdowns
 * and a progress bar. Callers either call inflate, which inflates
 * R.layout.fragment_billing_details and passes the result to bind, or call bind on a view they
 * already have. bind looks up every required child by id in a fixed order and stops at the first
 * one it cannot find, throwing a NullPointerException that names that id. Only when all lookups
 * succeed does it call the private constructor. After that, no field changes.
 */
package app.velvevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velvevan.android.R;

import com.appmysite.baselibrary.button.AMSButtonView;
import com.appmysite.baselibrary.titlebar.AMSTitleBar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentBillingDetailsBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot. It holds the very view given to bind, after a cast
   * to FrameLayout, so a root of any other type fails with a ClassCastException once every child
   * lookup has passed.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AMSButtonView amsButton;

  @NonNull
  public final AMSTitleBar amsTitleBar;

  @NonNull
  public final ConstraintLayout clActionButton;

  @NonNull
  public final ConstraintLayout clFirst;

  @NonNull
  public final ConstraintLayout clSecond;

  @NonNull
  public final ConstraintLayout clThird;

  /**
   * Each et field has a til field with the same suffix: address one, address two, city, company,
   * email, first name, last name, phone and postal. Country and state have til fields but no et
   * field; their text views are tvCountry and tvState.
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
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etFirstName;

  @NonNull
  public final TextInputEditText etLastName;

  @NonNull
  public final TextInputEditText etPhone;

  @NonNull
  public final TextInputEditText etPostal;

  @NonNull
  public final Guideline guide50;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextInputLayout tilAddressOne;

  @NonNull
  public final TextInputLayout tilAddressTwo;

  @NonNull
  public final TextInputLayout tilCity;

  @NonNull
  public final TextInputLayout tilCompany;

  @NonNull
  public final TextInputLayout tilCountry;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextInputLayout tilFirstName;

  @NonNull
  public final TextInputLayout tilLastName;

  @NonNull
  public final TextInputLayout tilPhone;

  @NonNull
  public final TextInputLayout tilPostal;

  @NonNull
  public final TextInputLayout tilState;

  /**
   * tvCountry and tvState are AutoCompleteTextView fields, so besides taking typed text they can
   * show a dropdown of suggestions from whatever adapter a caller sets. This class sets none.
   */
  @NonNull
  public final AutoCompleteTextView tvCountry;

  @NonNull
  public final AutoCompleteTextView tvState;

  private FragmentBillingDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull AMSButtonView amsButton, @NonNull AMSTitleBar amsTitleBar,
      @NonNull ConstraintLayout clActionButton, @NonNull ConstraintLayout clFirst,
      @NonNull ConstraintLayout clSecond, @NonNull ConstraintLayout clThird,
      @NonNull TextInputEditText etAddressOne, @NonNull TextInputEditText etAddressTwo,
      @NonNull TextInputEditText etCity, @NonNull TextInputEditText etCompany,
      @NonNull TextInputEditText etEmail, @NonNull TextInputEditText etFirstName,
      @NonNull TextInputEditText etLastName, @NonNull TextInputEditText etPhone,
      @NonNull TextInputEditText etPostal, @NonNull Guideline guide50,
      @NonNull NestedScrollView nestedScrollView, @NonNull ProgressBar progressBar,
      @NonNull TextInputLayout tilAddressOne, @NonNull TextInputLayout tilAddressTwo,
      @NonNull TextInputLayout tilCity, @NonNull TextInputLayout tilCompany,
      @NonNull TextInputLayout tilCountry, @NonNull TextInputLayout tilEmail,
      @NonNull TextInputLayout tilFirstName, @NonNull TextInputLayout tilLastName,
      @NonNull TextInputLayout tilPhone, @NonNull TextInputLayout tilPostal,
      @NonNull TextInputLayout tilState, @NonNull AutoCompleteTextView tvCountry,
      @NonNull AutoCompleteTextView tvState) {
    // The constructor only stores its arguments. Because it is private, bind is the only way to
    // build an instance, and bind passes only views it has checked against null.
    this.rootView = rootView;
    this.amsButton = amsButton;
    this.amsTitleBar = amsTitleBar;
    this.clActionButton = clActionButton;
    this.clFirst = clFirst;
    this.clSecond = clSecond;
    this.clThird = clThird;
    this.etAddressOne = etAddressOne;
    this.etAddressTwo = etAddressTwo;
    this.etCity = etCity;
    this.etCompany = etCompany;
    this.etEmail = etEmail;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.etPhone = etPhone;
    this.etPostal = etPostal;
    this.guide50 = guide50;
    this.nestedScrollView = nestedScrollView;
    this.progressBar = progressBar;
    this.tilAddressOne = tilAddressOne;
    this.tilAddressTwo = tilAddressTwo;
    this.tilCity = tilCity;
    this.tilCompany = tilCompany;
    this.tilCountry = tilCountry;
    this.tilEmail = tilEmail;
    this.tilFirstName = tilFirstName;
    this.tilLastName = tilLastName;
    this.tilPhone = tilPhone;
    this.tilPostal = tilPostal;
    this.tilState = tilState;
    this.tvCountry = tvCountry;
    this.tvState = tvState;
  }

  /**
   * Gives back the FrameLayout that bind received, not a copy or a child. Adding this view to a
   * hierarchy shows every bound child with it.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching. With a null parent,
   * LayoutInflater has no container to build LayoutParams for the root, so the root's layout_
   * attributes are not applied until someone adds it to a parent.
   */
  @NonNull
  public static FragmentBillingDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBillingDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when the caller asked to attach. With true,
    // LayoutInflater returns the parent instead of the layout's own root, and bind would then look
    // for the children and cast to FrameLayout on the wrong view.
    View root = inflater.inflate(R.layout.fragment_billing_details, parent, false);
    // Attaching by hand here keeps the result the same as letting the inflater attach, while root
    // still points at the layout's own FrameLayout.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks this view for all required children, so a copy of the layout that lacks any of
    // them fails right here, not later when a field is used.
    return bind(root);
  }

  /**
   * Also usable on a view that was inflated elsewhere, as long as it is a FrameLayout and contains
   * every required id. Optional views are not supported: each lookup below must find a view or the
   * whole bind fails.
   */
  @NonNull
  public static FragmentBillingDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any lookup that returns null breaks out of this labelled block and skips the constructor
    // call. At that point id still holds the resource id of the view that was missing, and the
    // code after the block uses it for the error message.
    missingId: {
      // Assigning id before each lookup is what lets the error name the exact view. For example,
      // if the layout has everything except tv_state, every lookup passes until the last one,
      // which breaks with id set to R.id.tv_state.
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

      id = R.id.cl_action_button;
      ConstraintLayout clActionButton = ViewBindings.findChildViewById(rootView, id);
      if (clActionButton == null) {
        break missingId;
      }

      id = R.id.cl_first;
      ConstraintLayout clFirst = ViewBindings.findChildViewById(rootView, id);
      if (clFirst == null) {
        break missingId;
      }

      id = R.id.cl_second;
      ConstraintLayout clSecond = ViewBindings.findChildViewById(rootView, id);
      if (clSecond == null) {
        break missingId;
      }

      id = R.id.cl_third;
      ConstraintLayout clThird = ViewBindings.findChildViewById(rootView, id);
      if (clThird == null) {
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

      id = R.id.et_email;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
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

      id = R.id.et_phone;
      TextInputEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_postal;
      TextInputEditText etPostal = ViewBindings.findChildViewById(rootView, id);
      if (etPostal == null) {
        break missingId;
      }

      id = R.id.guide_50;
      Guideline guide50 = ViewBindings.findChildViewById(rootView, id);
      if (guide50 == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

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

      id = R.id.til_address_two;
      TextInputLayout tilAddressTwo = ViewBindings.findChildViewById(rootView, id);
      if (tilAddressTwo == null) {
        break missingId;
      }

      id = R.id.til_city;
      TextInputLayout tilCity = ViewBindings.findChildViewById(rootView, id);
      if (tilCity == null) {
        break missingId;
      }

      id = R.id.til_company;
      TextInputLayout tilCompany = ViewBindings.findChildViewById(rootView, id);
      if (tilCompany == null) {
        break missingId;
      }

      id = R.id.til_country;
      TextInputLayout tilCountry = ViewBindings.findChildViewById(rootView, id);
      if (tilCountry == null) {
        break missingId;
      }

      id = R.id.til_email;
      TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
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

      id = R.id.til_phone;
      TextInputLayout tilPhone = ViewBindings.findChildViewById(rootView, id);
      if (tilPhone == null) {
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

      // Only reached after all thirty-one lookups have returned non-null. The cast is not checked
      // here, so a root view that is not a FrameLayout throws a ClassCastException instead of the
      // missing-view exception below.
      return new FragmentBillingDetailsBinding((FrameLayout) rootView, amsButton, amsTitleBar,
          clActionButton, clFirst, clSecond, clThird, etAddressOne, etAddressTwo, etCity,
          etCompany, etEmail, etFirstName, etLastName, etPhone, etPostal, guide50, nestedScrollView,
          progressBar, tilAddressOne, tilAddressTwo, tilCity, tilCompany, tilCountry, tilEmail,
          tilFirstName, tilLastName, tilPhone, tilPostal, tilState, tvCountry, tvState);
    }
    // getResourceName turns the int id back into its full name in package:type/entry form, so the
    // message ends in id/ followed by the entry, for example id/tv_state. It throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown on purpose, with the resolved name, so a mismatch between
    // the layout and this class fails on the first bind instead of leaving a field null for later
    // code to trip over.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
