/*
 * Binds the forum management list row layout: a divider plus hint, title and unread badge texts
 * under a ConstraintLayout root. The inflate overloads produce the view tree, and bind resolves
 * the four ids in order, constructing the binding only when all are present. A missing view ends
 * the bind with a NullPointerException carrying its resource name.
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
import im.actor.sdk.view.DividerView;

/**
 * A view binding class for the layout file res/layout/forum_management_fragment_item.xml.
 */
public final class ForumManagementFragmentItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DividerView forumManagementDividerDV;

  @NonNull
  public final AppCompatTextView forumManagementHintTV;

  @NonNull
  public final AppCompatTextView forumManagementTitleTV;

  @NonNull
  public final AppCompatTextView forumManagementUnreadBadgeTV;

  private ForumManagementFragmentItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull DividerView forumManagementDividerDV,
      @NonNull AppCompatTextView forumManagementHintTV,
      @NonNull AppCompatTextView forumManagementTitleTV,
      @NonNull AppCompatTextView forumManagementUnreadBadgeTV) {
    this.rootView = rootView;
    this.forumManagementDividerDV = forumManagementDividerDV;
    this.forumManagementHintTV = forumManagementHintTV;
    this.forumManagementTitleTV = forumManagementTitleTV;
    this.forumManagementUnreadBadgeTV = forumManagementUnreadBadgeTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumManagementFragmentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment; the caller adds the root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumManagementFragmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching, when requested, is done by addView below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.forum_management_fragment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumManagementFragmentItemBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // Checked in the order divider, hint, title, badge. For example, a row without the badge
    // resolves three views, sets id to R.id.forumManagementUnreadBadgeTV and throws.
    missingId: {
      id = R.id.forumManagementDividerDV;
      DividerView forumManagementDividerDV = rootView.findViewById(id);
      if (forumManagementDividerDV == null) {
        break missingId;
      }

      id = R.id.forumManagementHintTV;
      AppCompatTextView forumManagementHintTV = rootView.findViewById(id);
      if (forumManagementHintTV == null) {
        break missingId;
      }

      id = R.id.forumManagementTitleTV;
      AppCompatTextView forumManagementTitleTV = rootView.findViewById(id);
      if (forumManagementTitleTV == null) {
        break missingId;
      }

      id = R.id.forumManagementUnreadBadgeTV;
      AppCompatTextView forumManagementUnreadBadgeTV = rootView.findViewById(id);
      if (forumManagementUnreadBadgeTV == null) {
        break missingId;
      }

      // The cast happens only after all four lookups, so a wrong root type throws
      // ClassCastException instead of the missing-id message.
      return new ForumManagementFragmentItemBinding((ConstraintLayout) rootView,
          forumManagementDividerDV, forumManagementHintTV, forumManagementTitleTV,
          forumManagementUnreadBadgeTV);
    }
    // getResourceName maps the int id back to its package:type/entry form, so the message
    // identifies the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
