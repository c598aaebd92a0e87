/*
 * Binds the nav_header_root layout: a LinearLayout root with an AvatarView, a ConstraintLayout and
 * two TextViews. The views come either from inflating the layout or from an existing view passed
 * to bind. In both cases bind resolves all four children and throws, naming the first one it
 * cannot find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.view.avatar.AvatarView;

public final class NavHeaderRootBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final ConstraintLayout headerProfile;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView phone;

  private NavHeaderRootBinding(@NonNull LinearLayout rootView, @NonNull AvatarView avatar,
      @NonNull ConstraintLayout headerProfile, @NonNull TextView name, @NonNull TextView phone) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.headerProfile = headerProfile;
    this.name = name;
    this.phone = phone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderRootBinding inflate(@NonNull LayoutInflater inflater) {
    // The parentless overload yields a detached root, with no layout parameters taken from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the layout root, not parent, is what gets bound and returned.
    View root = inflater.inflate(R.layout.nav_header_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderRootBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order avatar, headerProfile, name, phone. id always holds the current ID,
    // so the error path reports the first view that failed.
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.headerProfile;
      ConstraintLayout headerProfile = rootView.findViewById(id);
      if (headerProfile == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }

      // All four views were found. The root must be a LinearLayout, or the cast throws
      // ClassCastException.
      return new NavHeaderRootBinding((LinearLayout) rootView, avatar, headerProfile, name, phone);
    }
    // The numeric ID is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
