/*
 * Wraps a status list item: a ConstraintLayout root holding an AppCompat image view and an
 * AppCompat text view. inflate converts the layout resource into views and calls bind, which finds
 * the two children by id. bind throws with the resource name of the first child that is absent;
 * otherwise it stores both in final fields.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class StatusItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView statusSelectedIV;

  @NonNull
  public final AppCompatTextView statusTV;

  private StatusItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView statusSelectedIV, @NonNull AppCompatTextView statusTV) {
    this.rootView = rootView;
    this.statusSelectedIV = statusSelectedIV;
    this.statusTV = statusTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatusItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate(inflater) reaches here with a null parent and false, so the returned root is
    // detached and ready for the caller to add.
    View root = inflater.inflate(R.layout.status_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatusItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      // statusSelectedIV is checked first, so if both children are missing the message names it
      // rather than statusTV.
      id = R.id.statusSelectedIV;
      AppCompatImageView statusSelectedIV = rootView.findViewById(id);
      if (statusSelectedIV == null) {
        break missingId;
      }

      id = R.id.statusTV;
      AppCompatTextView statusTV = rootView.findViewById(id);
      if (statusTV == null) {
        break missingId;
      }

      return new StatusItemBinding((ConstraintLayout) rootView, statusSelectedIV, statusTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
