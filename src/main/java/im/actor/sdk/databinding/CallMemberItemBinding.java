/*
 * Gives typed access to the four child views of the call_member_item layout, whose root is a
 * LinearLayout. Both inflate methods inflate that layout and pass its root to bind. bind finds the
 * avatar, name, status and divider views in that order and builds the object only when all four
 * exist; otherwise it throws a NullPointerException naming the first missing id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;
import im.actor.sdk.view.avatar.AvatarView;

public final class CallMemberItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView callMemberAvatarAV;

  @NonNull
  public final TextView callMemberNameTV;

  @NonNull
  public final TextView callMemberStatusTV;

  @NonNull
  public final DividerView divider;

  /**
   * Private, so bind is the only way to create an instance, and only after all four lookups have
   * passed.
   */
  private CallMemberItemBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarView callMemberAvatarAV, @NonNull TextView callMemberNameTV,
      @NonNull TextView callMemberStatusTV, @NonNull DividerView divider) {
    this.rootView = rootView;
    this.callMemberAvatarAV = callMemberAvatarAV;
    this.callMemberNameTV = callMemberNameTV;
    this.callMemberStatusTV = callMemberStatusTV;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so the inflater returns the LinearLayout itself for bind; attaching
    // is done separately below and then requires a non-null parent.
    View root = inflater.inflate(R.layout.call_member_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallMemberItemBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error below.
    int id;
    // id is set before each lookup, so a break leaves it naming the missing view; if both name and
    // status are missing, only callMemberNameTV is reported.
    missingId: {
      id = R.id.callMemberAvatarAV;
      AvatarView callMemberAvatarAV = rootView.findViewById(id);
      if (callMemberAvatarAV == null) {
        break missingId;
      }

      id = R.id.callMemberNameTV;
      TextView callMemberNameTV = rootView.findViewById(id);
      if (callMemberNameTV == null) {
        break missingId;
      }

      id = R.id.callMemberStatusTV;
      TextView callMemberStatusTV = rootView.findViewById(id);
      if (callMemberStatusTV == null) {
        break missingId;
      }

      id = R.id.divider;
      DividerView divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // The cast runs only after all four views are found; a root of another view type throws
      // ClassCastException here.
      return new CallMemberItemBinding((LinearLayout) rootView, callMemberAvatarAV,
          callMemberNameTV, callMemberStatusTV, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
