/*
 * Binds fragment_invite_link_item, whose FrameLayout root holds an action text, a divider and a
 * top shadow. bind looks up the three child ids in turn, then builds the binding or throws naming
 * the first absent id. Unlike the other fields, linksActionContainer is not looked up: it is the
 * root itself, so it and getRoot return the same object.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

public final class FragmentInviteLinkItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView action;

  @NonNull
  public final DividerView divider;

  /**
   * Same instance as rootView; assigned in bind from the root rather than found by id.
   */
  @NonNull
  public final FrameLayout linksActionContainer;

  @NonNull
  public final DividerView topShadow;

  private FragmentInviteLinkItemBinding(@NonNull FrameLayout rootView, @NonNull TextView action,
      @NonNull DividerView divider, @NonNull FrameLayout linksActionContainer,
      @NonNull DividerView topShadow) {
    this.rootView = rootView;
    this.action = action;
    this.divider = divider;
    this.linksActionContainer = linksActionContainer;
    this.topShadow = topShadow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInviteLinkItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInviteLinkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_invite_link_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInviteLinkItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action;
      TextView action = rootView.findViewById(id);
      if (action == null) {
        break missingId;
      }

      id = R.id.divider;
      DividerView divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // No lookup or null check happens here because the root itself is used, so id is left
      // unchanged at the divider's id until the next lookup sets it.
      FrameLayout linksActionContainer = (FrameLayout) rootView;

      // If the top shadow is missing, the action and divider lookups that already succeeded are
      // simply discarded when the throw below runs.
      id = R.id.top_shadow;
      DividerView topShadow = rootView.findViewById(id);
      if (topShadow == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as linksActionContainer; both casts
      // need the layout's top element to be a FrameLayout.
      return new FragmentInviteLinkItemBinding((FrameLayout) rootView, action, divider,
          linksActionContainer, topShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
