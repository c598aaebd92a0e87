/*
 * Binds the forum home section header layout: title and description texts, two images, a badge, a
 * divider, a header ConstraintLayout, a LinearLayout and a DragListView from the draglistview
 * library. bind resolves nine ids in declaration order. It takes forumSectionItemContainerLL from
 * the root itself, the one field that needs no lookup. Any missing id stops the bind with a
 * NullPointerException naming it, and the inflate overloads only create the tree and optionally
 * attach it before delegating to bind.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.woxthebox.draglistview.DragListView;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

/**
 * A view binding class for the layout file res/layout/forum_home_header_item.xml.
 */
public final class ForumHomeHeaderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView badgeCount;

  /**
   * The same object as rootView; unlike sectionHeaderCL it is not found by id.
   */
  @NonNull
  public final ConstraintLayout forumSectionItemContainerLL;

  @NonNull
  public final AppCompatImageView headerExpandIV;

  @NonNull
  public final LinearLayout sectionChildInfoLL;

  /**
   * Typed as DragListView from the draglistview library, so callers use that view's API for the
   * nested list.
   */
  @NonNull
  public final DragListView sectionChildRV;

  /**
   * Found by id like the other children, so it is a separate lookup that can fail, unlike the
   * root-derived container.
   */
  @NonNull
  public final ConstraintLayout sectionHeaderCL;

  @NonNull
  public final DividerView sectionHeaderDivider;

  @NonNull
  public final TextView sectionItemDescriptionTV;

  @NonNull
  public final AppCompatImageView sectionItemIV;

  @NonNull
  public final TextView sectionItemTitleTV;

  private ForumHomeHeaderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView badgeCount,
      @NonNull ConstraintLayout forumSectionItemContainerLL,
      @NonNull AppCompatImageView headerExpandIV, @NonNull LinearLayout sectionChildInfoLL,
      @NonNull DragListView sectionChildRV, @NonNull ConstraintLayout sectionHeaderCL,
      @NonNull DividerView sectionHeaderDivider, @NonNull TextView sectionItemDescriptionTV,
      @NonNull AppCompatImageView sectionItemIV, @NonNull TextView sectionItemTitleTV) {
    this.rootView = rootView;
    this.badgeCount = badgeCount;
    this.forumSectionItemContainerLL = forumSectionItemContainerLL;
    this.headerExpandIV = headerExpandIV;
    this.sectionChildInfoLL = sectionChildInfoLL;
    this.sectionChildRV = sectionChildRV;
    this.sectionHeaderCL = sectionHeaderCL;
    this.sectionHeaderDivider = sectionHeaderDivider;
    this.sectionItemDescriptionTV = sectionItemDescriptionTV;
    this.sectionItemIV = sectionItemIV;
    this.sectionItemTitleTV = sectionItemTitleTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumHomeHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumHomeHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation and attachment are separate steps, and the binding always wraps the inflated root,
    // never parent.
    View root = inflater.inflate(R.layout.forum_home_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumHomeHeaderItemBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // Up to nine lookups run. For example, if sectionHeaderCL is missing, badgeCount,
    // headerExpandIV, sectionChildInfoLL and sectionChildRV are found first, id becomes
    // R.id.sectionHeaderCL, and the last four ids are never checked.
    missingId: {
      id = R.id.badgeCount;
      AppCompatTextView badgeCount = rootView.findViewById(id);
      if (badgeCount == null) {
        break missingId;
      }

      // The root is reused here with no null check. A root that is not a ConstraintLayout throws
      // ClassCastException at this line, before the remaining lookups.
      ConstraintLayout forumSectionItemContainerLL = (ConstraintLayout) rootView;

      id = R.id.headerExpandIV;
      AppCompatImageView headerExpandIV = rootView.findViewById(id);
      if (headerExpandIV == null) {
        break missingId;
      }

      id = R.id.sectionChildInfoLL;
      LinearLayout sectionChildInfoLL = rootView.findViewById(id);
      if (sectionChildInfoLL == null) {
        break missingId;
      }

      id = R.id.sectionChildRV;
      DragListView sectionChildRV = rootView.findViewById(id);
      if (sectionChildRV == null) {
        break missingId;
      }

      id = R.id.sectionHeaderCL;
      ConstraintLayout sectionHeaderCL = rootView.findViewById(id);
      if (sectionHeaderCL == null) {
        break missingId;
      }

      id = R.id.sectionHeaderDivider;
      DividerView sectionHeaderDivider = rootView.findViewById(id);
      if (sectionHeaderDivider == null) {
        break missingId;
      }

      id = R.id.sectionItemDescriptionTV;
      TextView sectionItemDescriptionTV = rootView.findViewById(id);
      if (sectionItemDescriptionTV == null) {
        break missingId;
      }

      id = R.id.sectionItemIV;
      AppCompatImageView sectionItemIV = rootView.findViewById(id);
      if (sectionItemIV == null) {
        break missingId;
      }

      id = R.id.sectionItemTitleTV;
      TextView sectionItemTitleTV = rootView.findViewById(id);
      if (sectionItemTitleTV == null) {
        break missingId;
      }

      return new ForumHomeHeaderItemBinding((ConstraintLayout) rootView, badgeCount,
          forumSectionItemContainerLL, headerExpandIV, sectionChildInfoLL, sectionChildRV,
          sectionHeaderCL, sectionHeaderDivider, sectionItemDescriptionTV, sectionItemIV,
          sectionItemTitleTV);
    }
    // The message is built from the resource name, not the raw integer, so it reads as the layout
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
