/*
 * Binds the fragment_chat_mention_item layout, a LinearLayout root holding an avatar, a nested
 * container, a divider and two text views. inflate produces the root and hands it to bind. bind
 * checks the five IDs in order and constructs an instance only when all are present, so callers
 * can use each field without a null check.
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

/**
 * References are final and assigned once by the private constructor.
 */
public final class FragmentChatMentionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView mentionHint;

  @NonNull
  public final TextView name;

  /**
   * Reached only from bind after all five lookups succeed. The arguments follow the field order.
   */
  private FragmentChatMentionItemBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarView avatar, @NonNull LinearLayout container, @NonNull View divider,
      @NonNull TextView mentionHint, @NonNull TextView name) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.container = container;
    this.divider = divider;
    this.mentionHint = mentionHint;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatMentionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatMentionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens in the next step and requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_chat_mention_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException for the first missing ID in the order avatar, container, divider,
   * mentionHint, name. For instance, a layout without divider or name reports divider.
   */
  @NonNull
  public static FragmentChatMentionItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.avatar;
      // The cast to AvatarView happens on assignment, so a differently typed view with this ID
      // throws ClassCastException rather than being reported missing.
      AvatarView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.divider;
      // Typed as plain View, so any view class with this ID satisfies the lookup.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.mentionHint;
      TextView mentionHint = rootView.findViewById(id);
      if (mentionHint == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child is found.
      return new FragmentChatMentionItemBinding((LinearLayout) rootView, avatar, container, divider,
          mentionHint, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
