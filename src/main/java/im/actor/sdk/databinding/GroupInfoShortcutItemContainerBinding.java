/*
 * Wraps the group_info_shortcut_item_container layout so callers reach its shortcutTitle and
 * unreadBadge views through final fields instead of repeated id lookups. Both inflate overloads
 * end in bind, which resolves the two children once under the root and either builds the binding
 * or throws a NullPointerException naming the first absent id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class GroupInfoShortcutItemContainerBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which the ViewBinding interface requires; typed as
   * ConstraintLayout because bind casts the root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView shortcutTitle;

  @NonNull
  public final AppCompatTextView unreadBadge;

  private GroupInfoShortcutItemContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView shortcutTitle, @NonNull AppCompatTextView unreadBadge) {
    this.rootView = rootView;
    this.shortcutTitle = shortcutTitle;
    this.unreadBadge = unreadBadge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupInfoShortcutItemContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupInfoShortcutItemContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so layout params are built from it; attaching happens
    // separately below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.group_info_shortcut_item_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupInfoShortcutItemContainerBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // The labeled block gives every failed lookup one shared error path; the first absent id in
    // lookup order is the one reported, so with both views missing the message names
    // shortcutTitle.
    missingId: {
      id = R.id.shortcutTitle;
      AppCompatTextView shortcutTitle = rootView.findViewById(id);
      if (shortcutTitle == null) {
        break missingId;
      }

      id = R.id.unreadBadge;
      AppCompatTextView unreadBadge = rootView.findViewById(id);
      if (unreadBadge == null) {
        break missingId;
      }

      return new GroupInfoShortcutItemContainerBinding((ConstraintLayout) rootView, shortcutTitle,
          unreadBadge);
    }
    // getResourceName returns the package:type/entry form, so a missing unread badge yields a
    // message ending in id/unreadBadge.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
