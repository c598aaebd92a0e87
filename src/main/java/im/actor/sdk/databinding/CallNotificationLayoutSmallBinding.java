/*
 * Wraps the small call notification layout, rooted at a RelativeLayout, and keeps typed references
 * to its name, photo, text wrapper and title views. Both inflate overloads end in bind, which
 * looks up each child under the root and fails at once if one is absent, so every public field of
 * a returned instance is set and non-null.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class CallNotificationLayoutSmallBinding implements ViewBinding {
  /**
   * Private, and handed out only through getRoot, which returns it as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final LinearLayout textWrap;

  @NonNull
  public final TextView title;

  private CallNotificationLayoutSmallBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView name, @NonNull ImageView photo, @NonNull LinearLayout textWrap,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.name = name;
    this.photo = photo;
    this.textWrap = textWrap;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallNotificationLayoutSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the new view gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallNotificationLayoutSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params; attaching
    // happens by hand below, so passing true needs a non-null parent.
    View root = inflater.inflate(R.layout.call_notification_layout_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallNotificationLayoutSmallBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so after a break it names the first missing child; lookups go
    // name, photo, text_wrap, title.
    int id;
    missingId: {
      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = rootView.findViewById(id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.text_wrap;
      LinearLayout textWrap = rootView.findViewById(id);
      if (textWrap == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed to bind is not a RelativeLayout.
      return new CallNotificationLayoutSmallBinding((RelativeLayout) rootView, name, photo,
          textWrap, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
