/*
 * Binds the views of the project_task_item layout to typed fields so callers do not have to look
 * each one up themselves. The two inflate methods create the view tree and hand its root to bind.
 * bind finds every required child by id and passes all of them to the private constructor, so a
 * built binding never holds a null view. If any child is missing, bind throws a
 * NullPointerException that names the id. The fields are final, so one binding always refers to
 * one inflated tree.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.card.MaterialCardView;

import im.actor.sdk.R;
import im.actor.sdk.controllers.media.view.MediaView;

public final class ProjectTaskItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as itemLayout, because bind passes the root view
   * for both.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView badgeCount;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final AppCompatImageView descIcon;

  @NonNull
  public final LinearLayout footer;

  /**
   * Not looked up by id: bind casts the root itself, so the layout's top element must be a
   * MaterialCardView.
   */
  @NonNull
  public final MaterialCardView itemLayout;

  @NonNull
  public final AppCompatImageView projectTaskAttachIV;

  @NonNull
  public final LinearLayout projectTaskChecklistLL;

  @NonNull
  public final TextView projectTaskChecklistTV;

  @NonNull
  public final AppCompatImageView projectTaskDateIV;

  @NonNull
  public final LinearLayout projectTaskDateLL;

  @NonNull
  public final TextView projectTaskDateTV;

  @NonNull
  public final MediaView projectTaskMV;

  @NonNull
  public final FlexboxLayout projectTaskMemberFlex;

  @NonNull
  public final LinearLayout projectTaskProgressLL;

  @NonNull
  public final AppCompatTextView projectTaskProgressPercentTV;

  @NonNull
  public final SeekBar projectTaskProgressSB;

  @NonNull
  public final AppCompatImageView status;

  @NonNull
  public final RecyclerView tagContainer;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only way to build one, and bind has already checked every argument for
   * null.
   */
  private ProjectTaskItemBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView badgeCount, @NonNull LinearLayout content,
      @NonNull AppCompatImageView descIcon, @NonNull LinearLayout footer,
      @NonNull MaterialCardView itemLayout, @NonNull AppCompatImageView projectTaskAttachIV,
      @NonNull LinearLayout projectTaskChecklistLL, @NonNull TextView projectTaskChecklistTV,
      @NonNull AppCompatImageView projectTaskDateIV, @NonNull LinearLayout projectTaskDateLL,
      @NonNull TextView projectTaskDateTV, @NonNull MediaView projectTaskMV,
      @NonNull FlexboxLayout projectTaskMemberFlex, @NonNull LinearLayout projectTaskProgressLL,
      @NonNull AppCompatTextView projectTaskProgressPercentTV, @NonNull SeekBar projectTaskProgressSB,
      @NonNull AppCompatImageView status, @NonNull RecyclerView tagContainer,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.badgeCount = badgeCount;
    this.content = content;
    this.descIcon = descIcon;
    this.footer = footer;
    this.itemLayout = itemLayout;
    this.projectTaskAttachIV = projectTaskAttachIV;
    this.projectTaskChecklistLL = projectTaskChecklistLL;
    this.projectTaskChecklistTV = projectTaskChecklistTV;
    this.projectTaskDateIV = projectTaskDateIV;
    this.projectTaskDateLL = projectTaskDateLL;
    this.projectTaskDateTV = projectTaskDateTV;
    this.projectTaskMV = projectTaskMV;
    this.projectTaskMemberFlex = projectTaskMemberFlex;
    this.projectTaskProgressLL = projectTaskProgressLL;
    this.projectTaskProgressPercentTV = projectTaskProgressPercentTV;
    this.projectTaskProgressSB = projectTaskProgressSB;
    this.status = status;
    this.tagContainer = tagContainer;
    this.title = title;
  }

  /**
   * Satisfies ViewBinding with a narrowed return type, so callers get the card type without
   * casting.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectTaskItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has nothing to resolve the root's layout_* attributes
    // against, so they are dropped. Use the three-argument form when the view will go into a known
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectTaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false still lets the inflater build layout params suited to that parent,
    // while attaching is left to the explicit addView below. If attachToParent is true, parent
    // must not be null.
    View root = inflater.inflate(R.layout.project_task_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // inflate was called with false, so it returned the inflated root itself rather than the
    // parent, and that root is the view bind expects.
    return bind(root);
  }

  @NonNull
  public static ProjectTaskItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // Views are looked up in this fixed order. If several are missing, only the first one in this
    // order is reported.
    missingId: {
      id = R.id.badgeCount;
      // findViewById searches the root and all of its descendants. Its generic return is cast to
      // the declared local type, so a view with this id but a different class fails with
      // ClassCastException rather than the missing-view error.
      TextView badgeCount = rootView.findViewById(id);
      if (badgeCount == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      // Layout ids written with underscores, such as desc_icon and tag_container, map to camelCase
      // field names.
      id = R.id.desc_icon;
      AppCompatImageView descIcon = rootView.findViewById(id);
      if (descIcon == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = rootView.findViewById(id);
      if (footer == null) {
        break missingId;
      }

      // The cast is not null-checked and comes before the remaining lookups. A root of another
      // type throws ClassCastException here, whatever else is missing.
      MaterialCardView itemLayout = (MaterialCardView) rootView;

      id = R.id.projectTaskAttachIV;
      AppCompatImageView projectTaskAttachIV = rootView.findViewById(id);
      if (projectTaskAttachIV == null) {
        break missingId;
      }

      id = R.id.projectTaskChecklistLL;
      LinearLayout projectTaskChecklistLL = rootView.findViewById(id);
      if (projectTaskChecklistLL == null) {
        break missingId;
      }

      id = R.id.projectTaskChecklistTV;
      TextView projectTaskChecklistTV = rootView.findViewById(id);
      if (projectTaskChecklistTV == null) {
        break missingId;
      }

      id = R.id.projectTaskDateIV;
      AppCompatImageView projectTaskDateIV = rootView.findViewById(id);
      if (projectTaskDateIV == null) {
        break missingId;
      }

      id = R.id.projectTaskDateLL;
      LinearLayout projectTaskDateLL = rootView.findViewById(id);
      if (projectTaskDateLL == null) {
        break missingId;
      }

      id = R.id.projectTaskDateTV;
      TextView projectTaskDateTV = rootView.findViewById(id);
      if (projectTaskDateTV == null) {
        break missingId;
      }

      id = R.id.projectTaskMV;
      MediaView projectTaskMV = rootView.findViewById(id);
      if (projectTaskMV == null) {
        break missingId;
      }

      id = R.id.projectTaskMemberFlex;
      FlexboxLayout projectTaskMemberFlex = rootView.findViewById(id);
      if (projectTaskMemberFlex == null) {
        break missingId;
      }

      id = R.id.projectTaskProgressLL;
      LinearLayout projectTaskProgressLL = rootView.findViewById(id);
      if (projectTaskProgressLL == null) {
        break missingId;
      }

      id = R.id.projectTaskProgressPercentTV;
      AppCompatTextView projectTaskProgressPercentTV = rootView.findViewById(id);
      if (projectTaskProgressPercentTV == null) {
        break missingId;
      }

      id = R.id.projectTaskProgressSB;
      SeekBar projectTaskProgressSB = rootView.findViewById(id);
      if (projectTaskProgressSB == null) {
        break missingId;
      }

      id = R.id.status;
      AppCompatImageView status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      id = R.id.tag_container;
      RecyclerView tagContainer = rootView.findViewById(id);
      if (tagContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as itemLayout.
      return new ProjectTaskItemBinding((MaterialCardView) rootView, badgeCount, content, descIcon,
          footer, itemLayout, projectTaskAttachIV, projectTaskChecklistLL, projectTaskChecklistTV,
          projectTaskDateIV, projectTaskDateLL, projectTaskDateTV, projectTaskMV,
          projectTaskMemberFlex, projectTaskProgressLL, projectTaskProgressPercentTV,
          projectTaskProgressSB, status, tagContainer, title);
    }
    // Only reached through a break, so id holds the first id that failed. getResourceName returns
    // the full package:type/entry form. For example, a missing title produces a message ending in
    // id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
