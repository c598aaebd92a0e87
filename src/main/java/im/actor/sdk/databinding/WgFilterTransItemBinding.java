/*
 * Binds a row with a LinearLayout root holding amount and owner texts, an arrow image, an avatar
 * and a title. inflate produces a detached view, attaches it to the parent when requested and
 * passes it to bind. bind checks the five ids in a fixed order and returns a binding only if all
 * are present; otherwise it throws naming the first one missing.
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
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.view.avatar.AvatarView;

public final class WgFilterTransItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final AppCompatImageView arrow;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final TextView owner;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind alone creates instances, after every argument has passed its null check.
   */
  private WgFilterTransItemBinding(@NonNull LinearLayout rootView, @NonNull TextView amount,
      @NonNull AppCompatImageView arrow, @NonNull AvatarView avatar, @NonNull TextView owner,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.amount = amount;
    this.arrow = arrow;
    this.avatar = avatar;
    this.owner = owner;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WgFilterTransItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WgFilterTransItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the inflated root, not the parent, because attach is false here; the
    // addView below is the only attachment.
    View root = inflater.inflate(R.layout.wg_filter_trans_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WgFilterTransItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    // Order is amount, arrow, avatar, owner, title. A layout missing both arrow and title reports
    // arrow, because it is checked earlier.
    missingId: {
      id = R.id.amount;
      TextView amount = rootView.findViewById(id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.arrow;
      AppCompatImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.avatar;
      AvatarView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.owner;
      TextView owner = rootView.findViewById(id);
      if (owner == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout, or it throws
      // ClassCastException.
      return new WgFilterTransItemBinding((LinearLayout) rootView, amount, arrow, avatar, owner,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
