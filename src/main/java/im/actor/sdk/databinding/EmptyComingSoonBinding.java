/*
 * Binds the LinearLayout root of R.layout.empty_coming_soon to its two children, an
 * AppCompatImageView and a TextView, and exposes them as final fields. inflate creates the tree,
 * and bind resolves both ids, throwing with the missing id's name if either view is absent.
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

public final class EmptyComingSoonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView messageEmptyTI;

  @NonNull
  public final TextView messageEmptyTV;

  /**
   * Only bind calls this, after both lookups returned non-null views.
   */
  private EmptyComingSoonBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView messageEmptyTI, @NonNull TextView messageEmptyTV) {
    this.rootView = rootView;
    this.messageEmptyTI = messageEmptyTI;
    this.messageEmptyTV = messageEmptyTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyComingSoonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyComingSoonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; attaching happens in the next step,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.empty_coming_soon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyComingSoonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looked up first, so if both views are absent the exception names messageEmptyTI.
      id = R.id.messageEmptyTI;
      AppCompatImageView messageEmptyTI = rootView.findViewById(id);
      if (messageEmptyTI == null) {
        break missingId;
      }

      id = R.id.messageEmptyTV;
      TextView messageEmptyTV = rootView.findViewById(id);
      if (messageEmptyTV == null) {
        break missingId;
      }

      // The root itself is cast, so the layout's top element must be a LinearLayout.
      return new EmptyComingSoonBinding((LinearLayout) rootView, messageEmptyTI, messageEmptyTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
