/*
 * Binds the adapter_dialog_filter layout, a LinearLayout root holding an editSign image and a name
 * text, to typed fields. Both inflate overloads end in bind, which resolves the two children by id
 * and uses the root itself as mainContainer; a null lookup ends in a NullPointerException naming
 * the absent id.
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

public final class AdapterDialogFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView editSign;

  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final TextView name;

  private AdapterDialogFilterBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView editSign, @NonNull LinearLayout mainContainer,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.editSign = editSign;
    this.mainContainer = mainContainer;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterDialogFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDialogFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies LayoutParams here; attachment happens on the next
    // line, so a null parent is allowed unless attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_dialog_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDialogFilterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.editSign;
      AppCompatImageView editSign = rootView.findViewById(id);
      if (editSign == null) {
        break missingId;
      }

      // The same object that getRoot returns, cast to LinearLayout, so it has no null check of its
      // own; a root of another type throws ClassCastException here.
      LinearLayout mainContainer = (LinearLayout) rootView;

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      return new AdapterDialogFilterBinding((LinearLayout) rootView, editSign, mainContainer, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
