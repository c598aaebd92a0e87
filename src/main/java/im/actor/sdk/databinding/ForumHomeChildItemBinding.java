/*
 * Binds the forum home child row layout: a badge counter, title and description texts and an
 * image. The root ConstraintLayout is exposed a second time as forumChildItemContainerLL. bind
 * looks up four ids in order and reuses the root for the container, so only those four lookups can
 * fail, and the first failing one is named in the thrown exception.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

/**
 * A view binding class for the layout file res/layout/forum_home_child_item.xml.
 */
public final class ForumHomeChildItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView badgeCount;

  /**
   * The same object as rootView, taken from the root rather than looked up by id.
   */
  @NonNull
  public final ConstraintLayout forumChildItemContainerLL;

  @NonNull
  public final TextView forumItemDescriptionTV;

  @NonNull
  public final AppCompatImageView forumItemIV;

  @NonNull
  public final TextView forumItemTitleTV;

  private ForumHomeChildItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView badgeCount,
      @NonNull ConstraintLayout forumChildItemContainerLL,
      @NonNull TextView forumItemDescriptionTV, @NonNull AppCompatImageView forumItemIV,
      @NonNull TextView forumItemTitleTV) {
    this.rootView = rootView;
    this.badgeCount = badgeCount;
    this.forumChildItemContainerLL = forumChildItemContainerLL;
    this.forumItemDescriptionTV = forumItemDescriptionTV;
    this.forumItemIV = forumItemIV;
    this.forumItemTitleTV = forumItemTitleTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumHomeChildItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root carries no parent-derived layout params until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumHomeChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.forum_home_child_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumHomeChildItemBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // If badgeCount is missing, nothing else is searched and id stays R.id.badgeCount. If only the
    // title is missing, three views are found and then discarded.
    missingId: {
      id = R.id.badgeCount;
      AppCompatTextView badgeCount = rootView.findViewById(id);
      if (badgeCount == null) {
        break missingId;
      }

      // There is no lookup and no null check here, because the container is rootView itself. This
      // step cannot miss; only the cast can throw, with ClassCastException for a root that is not
      // a ConstraintLayout.
      ConstraintLayout forumChildItemContainerLL = (ConstraintLayout) rootView;

      id = R.id.forumItemDescriptionTV;
      TextView forumItemDescriptionTV = rootView.findViewById(id);
      if (forumItemDescriptionTV == null) {
        break missingId;
      }

      id = R.id.forumItemIV;
      AppCompatImageView forumItemIV = rootView.findViewById(id);
      if (forumItemIV == null) {
        break missingId;
      }

      id = R.id.forumItemTitleTV;
      TextView forumItemTitleTV = rootView.findViewById(id);
      if (forumItemTitleTV == null) {
        break missingId;
      }

      return new ForumHomeChildItemBinding((ConstraintLayout) rootView, badgeCount,
          forumChildItemContainerLL, forumItemDescriptionTV, forumItemIV, forumItemTitleTV);
    }
    // Reached only through a break, with id holding the last id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
