/*
 * Binds the create-group name screen. Its KeyboardLayout root holds an avatar, a title field with
 * its TextInputLayout, an emoji image, two hint texts, an organization container and spinner, an
 * avatar-pick button and a type spinner. inflate loads the layout detached, optionally adds it to
 * the parent, then calls bind. bind resolves eleven views by ID in a fixed order and constructs
 * the binding only if every one is found. The first absent view stops the search and produces a
 * NullPointerException naming its ID, so a layout that drops any of these IDs fails at bind time.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.KeyboardLayout;
import im.actor.sdk.view.avatar.AvatarView;

public final class FragmentCreateGroupNameBinding implements ViewBinding {
  @NonNull
  private final KeyboardLayout rootView;

  @NonNull
  public final AvatarView avatar;

  /**
   * Unlike the contacts and country-select bindings, container here is a child ScrollView found by
   * ID, not the root itself.
   */
  @NonNull
  public final ScrollView container;

  @NonNull
  public final TextView createGroupHint;

  @NonNull
  public final TextInputEditText groupTitle;

  @NonNull
  public final TextInputLayout groupTitleLayout;

  /**
   * The cast in bind requires the view with ID ib_emoji to be an AppCompatImageView or a subclass;
   * otherwise it throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView ibEmoji;

  @NonNull
  public final TextView netOrganHint;

  @NonNull
  public final LinearLayout organContainer;

  /**
   * organSelector is an AppCompatSpinner while typeSelector is a plain Spinner. Because
   * AppCompatSpinner extends Spinner, the two field types differ only in the API callers see.
   */
  @NonNull
  public final AppCompatSpinner organSelector;

  @NonNull
  public final ImageButton pickAvatar;

  @NonNull
  public final Spinner typeSelector;

  private FragmentCreateGroupNameBinding(@NonNull KeyboardLayout rootView,
      @NonNull AvatarView avatar, @NonNull ScrollView container,
      @NonNull TextView createGroupHint, @NonNull TextInputEditText groupTitle,
      @NonNull TextInputLayout groupTitleLayout, @NonNull AppCompatImageView ibEmoji,
      @NonNull TextView netOrganHint, @NonNull LinearLayout organContainer,
      @NonNull AppCompatSpinner organSelector, @NonNull ImageButton pickAvatar,
      @NonNull Spinner typeSelector) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.container = container;
    this.createGroupHint = createGroupHint;
    this.groupTitle = groupTitle;
    this.groupTitleLayout = groupTitleLayout;
    this.ibEmoji = ibEmoji;
    this.netOrganHint = netOrganHint;
    this.organContainer = organContainer;
    this.organSelector = organSelector;
    this.pickAvatar = pickAvatar;
    this.typeSelector = typeSelector;
  }

  @Override
  @NonNull
  public KeyboardLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateGroupNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateGroupNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added below only when asked. A true attachToParent with a
    // null parent throws from addView.
    View root = inflater.inflate(R.layout.fragment_create_group_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateGroupNameBinding bind(@NonNull View rootView) {
    int id;
    // The eleven lookups run top to bottom, and each stores its ID in id before the null check.
    // For example, if avatar through ib_emoji are present but net_organ_hint is absent, the break
    // leaves id equal to R.id.net_organ_hint, and organContainer, organSelector, pickAvatar and
    // typeSelector are never searched.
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

      id = R.id.create_group_hint;
      TextView createGroupHint = (TextView) rootView.findViewById(id);
      if (createGroupHint == null) {
        break missingId;
      }

      id = R.id.groupTitle;
      TextInputEditText groupTitle = (TextInputEditText) rootView.findViewById(id);
      if (groupTitle == null) {
        break missingId;
      }

      // groupTitle and groupTitleLayout are looked up independently, so bind does not check that
      // one is nested in the other.
      id = R.id.groupTitleLayout;
      TextInputLayout groupTitleLayout = (TextInputLayout) rootView.findViewById(id);
      if (groupTitleLayout == null) {
        break missingId;
      }

      id = R.id.ib_emoji;
      AppCompatImageView ibEmoji = (AppCompatImageView) rootView.findViewById(id);
      if (ibEmoji == null) {
        break missingId;
      }

      id = R.id.net_organ_hint;
      TextView netOrganHint = (TextView) rootView.findViewById(id);
      if (netOrganHint == null) {
        break missingId;
      }

      id = R.id.organContainer;
      LinearLayout organContainer = (LinearLayout) rootView.findViewById(id);
      if (organContainer == null) {
        break missingId;
      }

      id = R.id.organSelector;
      AppCompatSpinner organSelector = (AppCompatSpinner) rootView.findViewById(id);
      if (organSelector == null) {
        break missingId;
      }

      id = R.id.pickAvatar;
      ImageButton pickAvatar = (ImageButton) rootView.findViewById(id);
      if (pickAvatar == null) {
        break missingId;
      }

      id = R.id.typeSelector;
      Spinner typeSelector = (Spinner) rootView.findViewById(id);
      if (typeSelector == null) {
        break missingId;
      }

      // The root cast comes last, after every child is found, so a root of another type shows up
      // as a ClassCastException only when all eleven IDs are present.
      return new FragmentCreateGroupNameBinding((KeyboardLayout) rootView, avatar, container,
          createGroupHint, groupTitle, groupTitleLayout, ibEmoji, netOrganHint, organContainer,
          organSelector, pickAvatar, typeSelector);
    }
    // The resource name of the first missing ID becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
