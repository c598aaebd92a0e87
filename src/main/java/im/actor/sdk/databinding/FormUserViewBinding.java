/*
 * Inflates or wraps the user row layout and exposes its avatar, name text and remove icon as typed
 * fields. Both inflate overloads end in bind, which looks the three children up by id in a fixed
 * order. It builds an instance only when every lookup succeeds, and otherwise throws with the
 * first missing id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.view.avatar.AvatarView;

/**
 * A view binding class for the layout file res/layout/form_user_view.xml.
 */
public final class FormUserViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView formUserAvatarAV;

  @NonNull
  public final AppCompatTextView formUserNameTV;

  @NonNull
  public final AppCompatImageView formUserRemoveIV;

  private FormUserViewBinding(@NonNull LinearLayout rootView, @NonNull AvatarView formUserAvatarAV,
      @NonNull AppCompatTextView formUserNameTV,
      @NonNull AppCompatImageView formUserRemoveIV) {
    this.rootView = rootView;
    this.formUserAvatarAV = formUserAvatarAV;
    this.formUserNameTV = formUserNameTV;
    this.formUserRemoveIV = formUserRemoveIV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormUserViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent no layout params are generated for the root, so the root's own layout_
    // attributes from the XML are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormUserViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params. Attaching is done by hand
    // below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.form_user_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormUserViewBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // Lookups stop at the first miss. If the name view is absent, id is R.id.formUserNameTV, the
    // avatar already found is discarded and the remove icon is never searched.
    missingId: {
      id = R.id.formUserAvatarAV;
      AvatarView formUserAvatarAV = rootView.findViewById(id);
      if (formUserAvatarAV == null) {
        break missingId;
      }

      id = R.id.formUserNameTV;
      AppCompatTextView formUserNameTV = rootView.findViewById(id);
      if (formUserNameTV == null) {
        break missingId;
      }

      id = R.id.formUserRemoveIV;
      AppCompatImageView formUserRemoveIV = rootView.findViewById(id);
      if (formUserRemoveIV == null) {
        break missingId;
      }

      return new FormUserViewBinding((LinearLayout) rootView, formUserAvatarAV, formUserNameTV,
          formUserRemoveIV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
