/*
 * Binds fragment_profile, a FrameLayout root with twenty-two required children: a compose view, a
 * title bar, eight ConstraintLayout rows, four TextViews and eight plain Views. The plain Views
 * pair by suffix with the rows: address, login, logout, orders, password, profile, rewards and
 * settings. inflate hands the tree to bind, which looks every child up in alphabetical ID order
 * and stops at the first absent one. The private constructor then stores all of them in final
 * fields. Nothing here shows, hides or fills these views.
 */
package app.velvevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velvevan.android.R;

import com.appmysite.baselibrary.composeview.AmsComposeView;
import com.appmysite.baselibrary.titlebar.AMSTitleBar;

/**
 * Views of fragment_profile. Each cl row is a menu entry and the vw view under it its divider.
 */
public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The AmsComposeView is bound like any other child, and this class sets no content on it.
   */
  @NonNull
  public final AmsComposeView amsComposeView;

  @NonNull
  public final AMSTitleBar amsTitleBar;

  @NonNull
  public final ConstraintLayout clAddress;

  @NonNull
  public final ConstraintLayout clLogin;

  @NonNull
  public final ConstraintLayout clLogout;

  @NonNull
  public final ConstraintLayout clOrders;

  @NonNull
  public final ConstraintLayout clPassword;

  @NonNull
  public final ConstraintLayout clProfile;

  @NonNull
  public final ConstraintLayout clRewards;

  @NonNull
  public final ConstraintLayout clSettings;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvRewards;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TextView tvVersionName;

  /**
   * The vw fields are typed as plain View, so only View methods such as setVisibility are
   * available without a cast. The layout may use any View subclass for them.
   */
  @NonNull
  public final View vwAddress;

  @NonNull
  public final View vwLogin;

  @NonNull
  public final View vwLogout;

  @NonNull
  public final View vwOrders;

  @NonNull
  public final View vwPassword;

  @NonNull
  public final View vwProfile;

  @NonNull
  public final View vwRewards;

  @NonNull
  public final View vwSettings;

  /**
   * Arguments must stay in the same order as the lookups in bind. The eight ConstraintLayout rows
   * share one type, as do the eight vw views, so swapping two of them would still compile but bind
   * views to the wrong fields.
   */
  private FragmentProfileBinding(@NonNull FrameLayout rootView,
      @NonNull AmsComposeView amsComposeView, @NonNull AMSTitleBar amsTitleBar,
      @NonNull ConstraintLayout clAddress, @NonNull ConstraintLayout clLogin,
      @NonNull ConstraintLayout clLogout, @NonNull ConstraintLayout clOrders,
      @NonNull ConstraintLayout clPassword, @NonNull ConstraintLayout clProfile,
      @NonNull ConstraintLayout clRewards, @NonNull ConstraintLayout clSettings,
      @NonNull TextView tvEmail, @NonNull TextView tvRewards, @NonNull TextView tvUsername,
      @NonNull TextView tvVersionName, @NonNull View vwAddress, @NonNull View vwLogin,
      @NonNull View vwLogout, @NonNull View vwOrders, @NonNull View vwPassword,
      @NonNull View vwProfile, @NonNull View vwRewards, @NonNull View vwSettings) {
    this.rootView = rootView;
    this.amsComposeView = amsComposeView;
    this.amsTitleBar = amsTitleBar;
    this.clAddress = clAddress;
    this.clLogin = clLogin;
    this.clLogout = clLogout;
    this.clOrders = clOrders;
    this.clPassword = clPassword;
    this.clProfile = clProfile;
    this.clRewards = clRewards;
    this.clSettings = clSettings;
    this.tvEmail = tvEmail;
    this.tvRewards = tvRewards;
    this.tvUsername = tvUsername;
    this.tvVersionName = tvVersionName;
    this.vwAddress = vwAddress;
    this.vwLogin = vwLogin;
    this.vwLogout = vwLogout;
    this.vwOrders = vwOrders;
    this.vwPassword = vwPassword;
    this.vwProfile = vwProfile;
    this.vwRewards = vwRewards;
    this.vwSettings = vwSettings;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing a null parent and false: the root gets no parent-derived layout parameters and
   * is never attached.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and then adds the root to parent only when attachToParent is true, which
   * needs a non-null parent.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // The first required view that is not found breaks out and is named in the exception.
    int id;
    // With twenty-two lookups, only the first missing ID in this order is reported. For example,
    // if cl_rewards and vw_rewards were both removed, the message names cl_rewards; restoring it
    // would then surface vw_rewards on the next run.
    missingId: {
      id = R.id.ams_compose_view;
      AmsComposeView amsComposeView = ViewBindings.findChildViewById(rootView, id);
      if (amsComposeView == null) {
        break missingId;
      }

      id = R.id.ams_title_bar;
      AMSTitleBar amsTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (amsTitleBar == null) {
        break missingId;
      }

      id = R.id.cl_address;
      ConstraintLayout clAddress = ViewBindings.findChildViewById(rootView, id);
      if (clAddress == null) {
        break missingId;
      }

      id = R.id.cl_login;
      ConstraintLayout clLogin = ViewBindings.findChildViewById(rootView, id);
      if (clLogin == null) {
        break missingId;
      }

      id = R.id.cl_logout;
      ConstraintLayout clLogout = ViewBindings.findChildViewById(rootView, id);
      if (clLogout == null) {
        break missingId;
      }

      id = R.id.cl_orders;
      ConstraintLayout clOrders = ViewBindings.findChildViewById(rootView, id);
      if (clOrders == null) {
        break missingId;
      }

      id = R.id.cl_password;
      ConstraintLayout clPassword = ViewBindings.findChildViewById(rootView, id);
      if (clPassword == null) {
        break missingId;
      }

      id = R.id.cl_profile;
      ConstraintLayout clProfile = ViewBindings.findChildViewById(rootView, id);
      if (clProfile == null) {
        break missingId;
      }

      id = R.id.cl_rewards;
      ConstraintLayout clRewards = ViewBindings.findChildViewById(rootView, id);
      if (clRewards == null) {
        break missingId;
      }

      id = R.id.cl_settings;
      ConstraintLayout clSettings = ViewBindings.findChildViewById(rootView, id);
      if (clSettings == null) {
        break missingId;
      }

      // tv_email and tv_username use the same ID names as views bound in fragment_menu. Lookups
      // search only under this root, so the two layouts do not interfere.
      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_rewards;
      TextView tvRewards = ViewBindings.findChildViewById(rootView, id);
      if (tvRewards == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.tv_version_name;
      TextView tvVersionName = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionName == null) {
        break missingId;
      }

      // The vw lookups begin here. Each is found independently of its cl row, so bind does not
      // check how a row and its vw view are placed relative to each other.
      id = R.id.vw_address;
      View vwAddress = ViewBindings.findChildViewById(rootView, id);
      if (vwAddress == null) {
        break missingId;
      }

      id = R.id.vw_login;
      View vwLogin = ViewBindings.findChildViewById(rootView, id);
      if (vwLogin == null) {
        break missingId;
      }

      id = R.id.vw_logout;
      View vwLogout = ViewBindings.findChildViewById(rootView, id);
      if (vwLogout == null) {
        break missingId;
      }

      id = R.id.vw_orders;
      View vwOrders = ViewBindings.findChildViewById(rootView, id);
      if (vwOrders == null) {
        break missingId;
      }

      id = R.id.vw_password;
      View vwPassword = ViewBindings.findChildViewById(rootView, id);
      if (vwPassword == null) {
        break missingId;
      }

      id = R.id.vw_profile;
      View vwProfile = ViewBindings.findChildViewById(rootView, id);
      if (vwProfile == null) {
        break missingId;
      }

      id = R.id.vw_rewards;
      View vwRewards = ViewBindings.findChildViewById(rootView, id);
      if (vwRewards == null) {
        break missingId;
      }

      id = R.id.vw_settings;
      View vwSettings = ViewBindings.findChildViewById(rootView, id);
      if (vwSettings == null) {
        break missingId;
      }

      // The FrameLayout cast matches getRoot's return type and throws ClassCastException if the
      // inflated root is of another class.
      return new FragmentProfileBinding((FrameLayout) rootView, amsComposeView, amsTitleBar,
          clAddress, clLogin, clLogout, clOrders, clPassword, clProfile, clRewards, clSettings,
          tvEmail, tvRewards, tvUsername, tvVersionName, vwAddress, vwLogin, vwLogout, vwOrders,
          vwPassword, vwProfile, vwRewards, vwSettings);
    }
    // id still holds the ID assigned just before the failed lookup, and getResourceName converts
    // it to its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
