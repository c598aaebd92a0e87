/*
 * Binds the group_member_picker_adapter layout, with an avatar, a name, two flag views and a
 * checkbox under a LinearLayout root, and holds them as final fields. Both inflate overloads end
 * in bind, which looks up all five children in a fixed order and builds the binding only when
 * every one exists. The first missing id stops the search and is reported in a
 * NullPointerException. Instances share no state, so each inflated row needs its own binding.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.view.avatar.AvatarView;

public final class GroupMemberPickerAdapterBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; typed as LinearLayout because bind casts the root to that
   * type, so a layout whose root is not a LinearLayout fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView adminFlag;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView posFlag;

  @NonNull
  public final CheckBox selected;

  private GroupMemberPickerAdapterBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView adminFlag, @NonNull AvatarView avatar,
      @NonNull AppCompatTextView name, @NonNull AppCompatTextView posFlag,
      @NonNull CheckBox selected) {
    this.rootView = rootView;
    this.adminFlag = adminFlag;
    this.avatar = avatar;
    this.name = name;
    this.posFlag = posFlag;
    this.selected = selected;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupMemberPickerAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from a parent and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupMemberPickerAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view by hand afterwards keeps the root as
    // the returned view in both cases, so bind always starts from the layout's own root.
    View root = inflater.inflate(R.layout.group_member_picker_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupMemberPickerAdapterBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Lookups run as adminFlag, avatar, name, posFlag, then selected. For example, a layout
    // lacking both name and selected reports name, because name is checked third and selected
    // last.
    missingId: {
      id = R.id.adminFlag;
      // findViewById infers the target type, so an element of another widget type under this id
      // throws ClassCastException at this assignment rather than giving null.
      AppCompatImageView adminFlag = rootView.findViewById(id);
      if (adminFlag == null) {
        break missingId;
      }

      id = R.id.avatar;
      AvatarView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.posFlag;
      AppCompatTextView posFlag = rootView.findViewById(id);
      if (posFlag == null) {
        break missingId;
      }

      id = R.id.selected;
      CheckBox selected = rootView.findViewById(id);
      if (selected == null) {
        break missingId;
      }

      return new GroupMemberPickerAdapterBinding((LinearLayout) rootView, adminFlag, avatar, name,
          posFlag, selected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
