/*
 * Gives typed access to the eight required views of fragment_new_review under a FrameLayout root.
 * These are a title bar, a submit button, name and email TextInputEditText fields with their
 * TextInputLayout views, a plain EditText and a RatingBar. Both inflate methods create the tree
 * and pass it to bind, which checks the children in alphabetical ID order and only then calls the
 * private constructor. The result holds final references, so reading a field never triggers a
 * lookup.
 */
package app.velvevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velvevan.android.R;

import com.appmysite.baselibrary.button.AMSButtonView;
import com.appmysite.baselibrary.titlebar.AMSTitleBar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Views of fragment_new_review.
 */
public final class FragmentNewReviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AMSTitleBar amsTitleBar;

  @NonNull
  public final AMSButtonView btnSubmit;

  /**
   * The email field and its TextInputLayout each have their own ID and are looked up separately.
   * If only one of them is absent from the layout, bind still fails and names that one.
   */
  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etName;

  /**
   * Typed as a plain EditText, unlike etName and etEmail, so TextInputEditText-specific calls are
   * not available on it without a cast.
   */
  @NonNull
  public final EditText etReview;

  @NonNull
  public final RatingBar rbReview;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextInputLayout tilName;

  private FragmentNewReviewBinding(@NonNull FrameLayout rootView, @NonNull AMSTitleBar amsTitleBar,
      @NonNull AMSButtonView btnSubmit, @NonNull TextInputEditText etEmail,
      @NonNull TextInputEditText etName, @NonNull EditText etReview, @NonNull RatingBar rbReview,
      @NonNull TextInputLayout tilEmail, @NonNull TextInputLayout tilName) {
    this.rootView = rootView;
    this.amsTitleBar = amsTitleBar;
    this.btnSubmit = btnSubmit;
    this.etEmail = etEmail;
    this.etName = etName;
    this.etReview = etReview;
    this.rbReview = rbReview;
    this.tilEmail = tilEmail;
    this.tilName = tilName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent, so the root receives no parent-derived layout parameters
   * and is never attached.
   */
  @NonNull
  public static FragmentNewReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached, then adds the root to parent only when attachToParent is true. A null
   * parent is allowed only in the detached case, because addView is called on it directly.
   */
  @NonNull
  public static FragmentNewReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_new_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewReviewBinding bind(@NonNull View rootView) {
    // The first required view that is not found breaks out and is named in the exception.
    int id;
    missingId: {
      id = R.id.ams_title_bar;
      AMSTitleBar amsTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (amsTitleBar == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      AMSButtonView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_email;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_name;
      TextInputEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_review;
      EditText etReview = ViewBindings.findChildViewById(rootView, id);
      if (etReview == null) {
        break missingId;
      }

      id = R.id.rb_review;
      RatingBar rbReview = ViewBindings.findChildViewById(rootView, id);
      if (rbReview == null) {
        break missingId;
      }

      id = R.id.til_email;
      TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
        break missingId;
      }

      id = R.id.til_name;
      TextInputLayout tilName = ViewBindings.findChildViewById(rootView, id);
      if (tilName == null) {
        break missingId;
      }

      // Arguments follow the same order as the lookups above. The cast requires a FrameLayout root
      // and throws ClassCastException for any other type.
      return new FragmentNewReviewBinding((FrameLayout) rootView, amsTitleBar, btnSubmit, etEmail,
          etName, etReview, rbReview, tilEmail, tilName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
