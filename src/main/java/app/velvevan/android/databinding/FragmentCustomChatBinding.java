/*
 * Turns the fragment_custom_chat layout into an object whose fields hold its title bar and chat
 * container. Callers either inflate the layout through one of the two inflate methods, which
 * always end in bind, or hand an already inflated root to bind directly. bind finds each required
 * child by ID and throws if any is absent. Only after every lookup succeeds does it call the
 * private constructor, so every instance has all of its views present.
 */
package app.velvevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velvevan.android.R;

import com.appmysite.baselibrary.titlebar.AMSTitleBar;

/**
 * Views of fragment_custom_chat: the title bar above the container the chat view is put in.
 */
public final class FragmentCustomChatBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it with the narrower LinearLayout
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AMSTitleBar amsTitleBar;

  @NonNull
  public final FrameLayout flChat;

  private FragmentCustomChatBinding(@NonNull LinearLayout rootView,
      @NonNull AMSTitleBar amsTitleBar, @NonNull FrameLayout flChat) {
    this.rootView = rootView;
    this.amsTitleBar = amsTitleBar;
    this.flChat = flChat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout parameters are resolved against it, but attaching
    // is left to the next step; with a null parent, LayoutInflater ignores the root's layout
    // attributes.
    View root = inflater.inflate(R.layout.fragment_custom_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomChatBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view breaks out and is reported by name.
    int id;
    missingId: {
      id = R.id.ams_title_bar;
      AMSTitleBar amsTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (amsTitleBar == null) {
        break missingId;
      }

      id = R.id.fl_chat;
      FrameLayout flChat = ViewBindings.findChildViewById(rootView, id);
      if (flChat == null) {
        break missingId;
      }

      return new FragmentCustomChatBinding((LinearLayout) rootView, amsTitleBar, flChat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
