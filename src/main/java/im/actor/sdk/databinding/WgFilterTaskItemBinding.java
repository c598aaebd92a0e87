/*
 * Binds a task row with a LinearLayout root holding an avatar, date, description, divider, owner
 * text, status checkbox and title. inflate inflates detached, adds the view to the parent only on
 * request, then calls bind. bind looks up each child by id in field order and builds the binding
 * only if every lookup succeeds; otherwise it throws naming the first missing id. The id lookups
 * search the whole row, so short ids such as title or date must resolve to the intended views
 * within it.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;
import im.actor.sdk.view.avatar.AvatarView;

public final class WgFilterTaskItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView description;

  @NonNull
  public final DividerView divider;

  @NonNull
  public final TextView owner;

  @NonNull
  public final CheckBox status;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, and each public field is known to be non-null.
   */
  private WgFilterTaskItemBinding(@NonNull LinearLayout rootView, @NonNull AvatarView avatar,
      @NonNull TextView date, @NonNull TextView description, @NonNull DividerView divider,
      @NonNull TextView owner, @NonNull CheckBox status, @NonNull TextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.date = date;
    this.description = description;
    this.divider = divider;
    this.owner = owner;
    this.status = status;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WgFilterTaskItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container-generated layout params for the root and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WgFilterTaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the check below adds the view to parent only when asked, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.wg_filter_task_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WgFilterTaskItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    // findViewById searches rootView and all its descendants. If an id such as title appeared
    // twice in the row, whichever match the search reaches first would be bound.
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.divider;
      DividerView divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.owner;
      TextView owner = rootView.findViewById(id);
      if (owner == null) {
        break missingId;
      }

      id = R.id.status;
      CheckBox status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // This needs a LinearLayout root; any other top element throws ClassCastException.
      return new WgFilterTaskItemBinding((LinearLayout) rootView, avatar, date, description,
          divider, owner, status, title);
    }
    // The resource name of the failed id goes into the message, for example in package:id/owner
    // form when the owner view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
