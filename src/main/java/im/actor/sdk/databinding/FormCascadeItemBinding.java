/*
 * Wraps the form_cascade_item layout, a LinearLayout root holding a divider view and a value text
 * view, in a binding with typed fields. The inflate overloads feed their inflated root into bind.
 * bind finds both children by ID and throws naming the first missing one.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class FormCascadeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Kept as a plain View, so bind needs no cast and accepts any view type under that ID.
   */
  @NonNull
  public final View formCascadeDivider;

  @NonNull
  public final AppCompatTextView formCascadeValueTV;

  private FormCascadeItemBinding(@NonNull LinearLayout rootView, @NonNull View formCascadeDivider,
      @NonNull AppCompatTextView formCascadeValueTV) {
    this.rootView = rootView;
    this.formCascadeDivider = formCascadeDivider;
    this.formCascadeValueTV = formCascadeValueTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormCascadeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached and then attaches to parent with addView only when requested; parent must
   * be non-null in that case.
   */
  @NonNull
  public static FormCascadeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.form_cascade_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The divider is looked up before the value text, so it is the one reported when both are
   * missing.
   */
  @NonNull
  public static FormCascadeItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.formCascadeDivider;
      View formCascadeDivider = rootView.findViewById(id);
      if (formCascadeDivider == null) {
        break missingId;
      }

      id = R.id.formCascadeValueTV;
      AppCompatTextView formCascadeValueTV = (AppCompatTextView) rootView.findViewById(id);
      if (formCascadeValueTV == null) {
        break missingId;
      }

      return new FormCascadeItemBinding((LinearLayout) rootView, formCascadeDivider,
          formCascadeValueTV);
    }
    // Reached only via a break out of missingId; id still holds the ID of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
