/*
 * Wraps an inflated group item layout whose root is a LinearLayout, and exposes six child views as
 * non-null fields. inflate builds the layout from R.layout.fragment_group_item and passes its root
 * to bind. bind finds each view by ID and builds the object only when all six are present;
 * otherwise it throws NullPointerException naming the first missing ID.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.view.avatar.AvatarView;

public final class FragmentGroupItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView adminFlag;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView online;

  @NonNull
  public final TextView posFlag;

  @NonNull
  public final CheckBox selected;

  /**
   * Only bind calls this private constructor, so every field is non-null. The arguments come in
   * the same order as the lookups in bind.
   */
  private FragmentGroupItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView adminFlag,
      @NonNull AvatarView avatar, @NonNull TextView name, @NonNull TextView online,
      @NonNull TextView posFlag, @NonNull CheckBox selected) {
    this.rootView = rootView;
    this.adminFlag = adminFlag;
    this.avatar = avatar;
    this.name = name;
    this.online = online;
    this.posFlag = posFlag;
    this.selected = selected;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind inspects the returned root rather than the parent. A
    // given parent only supplies LayoutParams for the root.
    View root = inflater.inflate(R.layout.fragment_group_item, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.adminFlag;
      ImageView adminFlag = rootView.findViewById(id);
      if (adminFlag == null) {
        break missingId;
      }

      id = R.id.avatar;
      AvatarView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.online;
      TextView online = rootView.findViewById(id);
      if (online == null) {
        break missingId;
      }

      id = R.id.posFlag;
      TextView posFlag = rootView.findViewById(id);
      if (posFlag == null) {
        break missingId;
      }

      // Lookups run from adminFlag through selected in name order, so when several views are
      // missing the earliest name is the one reported.
      id = R.id.selected;
      CheckBox selected = rootView.findViewById(id);
      if (selected == null) {
        break missingId;
      }

      // A root that is not a LinearLayout passes every lookup and then fails at this cast with
      // ClassCastException.
      return new FragmentGroupItemBinding((LinearLayout) rootView, adminFlag, avatar, name, online,
          posFlag, selected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
