/*
 * Binds the fragment_edit_info layout into seven typed final fields under a KeyboardLayout root, a
 * custom type from the conversation controllers package. Either inflate overload routes the tree
 * through bind. bind looks up each id in order from avatar to topContainer, casts each view to its
 * declared class, and throws a NullPointerException naming the first id it cannot find. The root
 * itself is cast to KeyboardLayout, so the layout must keep that root type for binding to succeed.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.KeyboardLayout;
import im.actor.sdk.view.avatar.AvatarView;

public final class FragmentEditInfoBinding implements ViewBinding {
  /**
   * Held as KeyboardLayout so getRoot returns that type directly; container is a separate
   * ScrollView found by id.
   */
  @NonNull
  private final KeyboardLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final ScrollView container;

  @NonNull
  public final TextInputEditText description;

  @NonNull
  public final AppCompatImageView ibEmoji;

  @NonNull
  public final TextInputEditText name;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final LinearLayout topContainer;

  /**
   * Private, so instances come only from bind, with every view already checked non-null.
   */
  private FragmentEditInfoBinding(@NonNull KeyboardLayout rootView, @NonNull AvatarView avatar,
      @NonNull ScrollView container, @NonNull TextInputEditText description,
      @NonNull AppCompatImageView ibEmoji, @NonNull TextInputEditText name,
      @NonNull TextInputLayout nameLayout, @NonNull LinearLayout topContainer) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.container = container;
    this.description = description;
    this.ibEmoji = ibEmoji;
    this.name = name;
    this.nameLayout = nameLayout;
    this.topContainer = topContainer;
  }

  @Override
  @NonNull
  public KeyboardLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent only gives layout params; the
    // addView below attaches and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_edit_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditInfoBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its id is reported below.
    int id;
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = (AvatarView) rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.container;
      ScrollView container = (ScrollView) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.description;
      TextInputEditText description = (TextInputEditText) rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.ib_emoji;
      AppCompatImageView ibEmoji = (AppCompatImageView) rootView.findViewById(id);
      if (ibEmoji == null) {
        break missingId;
      }

      id = R.id.name;
      TextInputEditText name = (TextInputEditText) rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // name and name_layout are looked up separately as a TextInputEditText and a
      // TextInputLayout; the cast on each throws ClassCastException if the layout swaps their
      // types.
      id = R.id.name_layout;
      TextInputLayout nameLayout = (TextInputLayout) rootView.findViewById(id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.topContainer;
      LinearLayout topContainer = (LinearLayout) rootView.findViewById(id);
      if (topContainer == null) {
        break missingId;
      }

      return new FragmentEditInfoBinding((KeyboardLayout) rootView, avatar, container, description,
          ibEmoji, name, nameLayout, topContainer);
    }
    // If avatar and container exist but description does not, id still holds R.id.description here
    // and the message ends with that entry's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
