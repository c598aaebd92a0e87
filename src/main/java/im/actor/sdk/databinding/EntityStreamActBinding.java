/*
 * Binds the stream activity item layout, whose LinearLayout root contains an AvatarView and three
 * TextViews exposed as avatar, what, when and who. Callers either inflate the layout or pass an
 * existing view to bind. bind resolves all four children before the private constructor runs, so
 * every field of a finished binding is set.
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
import im.actor.sdk.view.avatar.AvatarView;

public final class EntityStreamActBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final TextView what;

  @NonNull
  public final TextView when;

  @NonNull
  public final TextView who;

  private EntityStreamActBinding(@NonNull LinearLayout rootView, @NonNull AvatarView avatar,
      @NonNull TextView what, @NonNull TextView when, @NonNull TextView who) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.what = what;
    this.when = when;
    this.who = who;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EntityStreamActBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EntityStreamActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.entity_stream_act, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EntityStreamActBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Views are looked up in the order avatar, what, when, who, and the first null leaves the
    // block with id still set to that view's id. For example, if avatar is found but what is not,
    // the exception names R.id.what and who is never searched.
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.what;
      TextView what = rootView.findViewById(id);
      if (what == null) {
        break missingId;
      }

      id = R.id.when;
      TextView when = rootView.findViewById(id);
      if (when == null) {
        break missingId;
      }

      id = R.id.who;
      TextView who = rootView.findViewById(id);
      if (who == null) {
        break missingId;
      }

      return new EntityStreamActBinding((LinearLayout) rootView, avatar, what, when, who);
    }
    // getResourceName turns the integer id into its package:type/entry name, so the message shows
    // a readable view name instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
