/*
 * Binds the fragment_blocked_item layout, a LinearLayout root holding an avatar, a divider, an
 * included footer, a name text and an unblock text. inflate builds the tree and calls bind, which
 * finds the children in that order. The footer view is handed to
 * FragmentLinkItemFooterBinding.bind and stored as a nested binding. The first missing id ends the
 * search and is reported by resource name in a NullPointerException.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.view.avatar.AvatarView;

public final class FragmentBlockedItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView avatar;

  /**
   * Typed as a plain View, so any view type in the layout satisfies this lookup.
   */
  @NonNull
  public final View divider;

  /**
   * Nested binding for the included footer layout; its children are reached through this object.
   */
  @NonNull
  public final FragmentLinkItemFooterBinding footer;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView unblock;

  private FragmentBlockedItemBinding(@NonNull LinearLayout rootView, @NonNull AvatarView avatar,
      @NonNull View divider, @NonNull FragmentLinkItemFooterBinding footer, @NonNull TextView name,
      @NonNull TextView unblock) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.divider = divider;
    this.footer = footer;
    this.name = name;
    this.unblock = unblock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBlockedItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBlockedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_blocked_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBlockedItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.footer;
      View footer = rootView.findViewById(id);
      if (footer == null) {
        break missingId;
      }
      // This runs before name and unblock are checked, so if the nested bind throws, that error
      // surfaces instead of one for a later id here.
      FragmentLinkItemFooterBinding binding_footer = FragmentLinkItemFooterBinding.bind(footer);

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.unblock;
      TextView unblock = rootView.findViewById(id);
      if (unblock == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new FragmentBlockedItemBinding((LinearLayout) rootView, avatar, divider,
          binding_footer, name, unblock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
