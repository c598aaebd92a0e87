/*
 * Binds fragment_join_public_group_pop_up, whose root is a ScrollView containing an avatar, its
 * background image, title, description, member count and a join button with its own text view.
 * inflate builds the tree detached, optionally adds it to the parent, and passes it to bind; bind
 * resolves seven ids in order and throws naming the first one not found. All views are held in
 * final fields fixed at construction.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.view.avatar.CoverAvatarView;

public final class FragmentJoinPublicGroupPopUpBinding implements ViewBinding {
  /**
   * Typed as ScrollView, so getRoot hands callers the scrolling container without a cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CoverAvatarView avatar;

  @NonNull
  public final ImageView avatarBgrnd;

  @NonNull
  public final TextView description;

  /**
   * joinButton is a FrameLayout, not a Button; the label lives in the separate joinButtonText
   * view.
   */
  @NonNull
  public final FrameLayout joinButton;

  @NonNull
  public final TextView joinButtonText;

  @NonNull
  public final TextView membersCount;

  @NonNull
  public final TextView title;

  private FragmentJoinPublicGroupPopUpBinding(@NonNull ScrollView rootView,
      @NonNull CoverAvatarView avatar, @NonNull ImageView avatarBgrnd,
      @NonNull TextView description, @NonNull FrameLayout joinButton,
      @NonNull TextView joinButtonText, @NonNull TextView membersCount, @NonNull TextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarBgrnd = avatarBgrnd;
    this.description = description;
    this.joinButton = joinButton;
    this.joinButtonText = joinButtonText;
    this.membersCount = membersCount;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJoinPublicGroupPopUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJoinPublicGroupPopUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the ScrollView root that bind casts, whatever
    // attachToParent says.
    View root = inflater.inflate(R.layout.fragment_join_public_group_pop_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJoinPublicGroupPopUpBinding bind(@NonNull View rootView) {
    int id;
    // The avatar is looked up first, so if it is missing the error names it regardless of which
    // other views are also absent.
    missingId: {
      id = R.id.avatar;
      CoverAvatarView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_bgrnd;
      ImageView avatarBgrnd = rootView.findViewById(id);
      if (avatarBgrnd == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.joinButton;
      FrameLayout joinButton = rootView.findViewById(id);
      if (joinButton == null) {
        break missingId;
      }

      id = R.id.joinButtonText;
      TextView joinButtonText = rootView.findViewById(id);
      if (joinButtonText == null) {
        break missingId;
      }

      id = R.id.membersCount;
      TextView membersCount = rootView.findViewById(id);
      if (membersCount == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is anything but a ScrollView,
      // even when all seven children were found.
      return new FragmentJoinPublicGroupPopUpBinding((ScrollView) rootView, avatar, avatarBgrnd,
          description, joinButton, joinButtonText, membersCount, title);
    }
    // id is the resource id of the failed lookup; for example, a missing membersCount stops the
    // search before title is tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
