/*
 * Holds typed references for R.layout.help_list_item, a ConstraintLayout root with an image view
 * and a text view found by id. Callers either inflate the layout, which routes through bind, or
 * pass an existing tree to bind directly. The binding only keeps references, and the views remain
 * part of the tree returned by getRoot().
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class HelpListItemBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView subSystemIconIV;

  @NonNull
  public final TextView subSystemTitleTV;

  private HelpListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView subSystemIconIV, @NonNull TextView subSystemTitleTV) {
    this.rootView = rootView;
    this.subSystemIconIV = subSystemIconIV;
    this.subSystemTitleTV = subSystemTitleTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the layout's own root as the result, and parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.help_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpListItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // The icon is checked before the title, so if both are missing the error names subSystemIconIV
    // and the title lookup never runs.
    missingId: {
      id = R.id.subSystemIconIV;
      // findViewById's result is cast to the declared type on assignment, so a view with this id
      // of an unrelated type throws ClassCastException rather than breaking.
      AppCompatImageView subSystemIconIV = rootView.findViewById(id);
      if (subSystemIconIV == null) {
        break missingId;
      }

      id = R.id.subSystemTitleTV;
      TextView subSystemTitleTV = rootView.findViewById(id);
      if (subSystemTitleTV == null) {
        break missingId;
      }

      // Both lookups succeeded here, and the root must still be a ConstraintLayout for the cast to
      // pass.
      return new HelpListItemBinding((ConstraintLayout) rootView, subSystemIconIV, subSystemTitleTV);
    }
    // id is left at the failing lookup's value, and getResourceName turns it into the name used in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
