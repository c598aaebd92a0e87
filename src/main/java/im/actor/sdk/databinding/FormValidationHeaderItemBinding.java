/*
 * Inflates or wraps the header row layout with two text input fields and a remove icon, and holds
 * them in typed fields. The two inflate overloads differ only in whether a parent supplies layout
 * params and receives the view. Both hand the inflated tree to bind, which resolves the three ids
 * in order and fails fast on the first one it cannot find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

import im.actor.sdk.R;

/**
 * A view binding class for the layout file res/layout/form_validation_header_item.xml.
 */
public final class FormValidationHeaderItemBinding implements ViewBinding {
  /**
   * Set once by the private constructor. Only bind creates instances, so the root and every child
   * field are non-null.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText formValidationHeaderItemKeyET;

  @NonNull
  public final AppCompatImageView formValidationHeaderItemRemoveIV;

  @NonNull
  public final TextInputEditText formValidationHeaderItemValueET;

  private FormValidationHeaderItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText formValidationHeaderItemKeyET,
      @NonNull AppCompatImageView formValidationHeaderItemRemoveIV,
      @NonNull TextInputEditText formValidationHeaderItemValueET) {
    this.rootView = rootView;
    this.formValidationHeaderItemKeyET = formValidationHeaderItemKeyET;
    this.formValidationHeaderItemRemoveIV = formValidationHeaderItemRemoveIV;
    this.formValidationHeaderItemValueET = formValidationHeaderItemValueET;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormValidationHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormValidationHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached only after inflation, and bind receives the inflated root either way.
    // addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.form_validation_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormValidationHeaderItemBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // The order here is key, remove icon, value, so a layout missing both edit texts reports only
    // the key field's id.
    missingId: {
      id = R.id.formValidationHeaderItemKeyET;
      TextInputEditText formValidationHeaderItemKeyET = rootView.findViewById(id);
      if (formValidationHeaderItemKeyET == null) {
        break missingId;
      }

      id = R.id.formValidationHeaderItemRemoveIV;
      AppCompatImageView formValidationHeaderItemRemoveIV = rootView.findViewById(id);
      if (formValidationHeaderItemRemoveIV == null) {
        break missingId;
      }

      id = R.id.formValidationHeaderItemValueET;
      TextInputEditText formValidationHeaderItemValueET = rootView.findViewById(id);
      if (formValidationHeaderItemValueET == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a LinearLayout, and it is reached
      // only after all three children are found.
      return new FormValidationHeaderItemBinding((LinearLayout) rootView,
          formValidationHeaderItemKeyET, formValidationHeaderItemRemoveIV,
          formValidationHeaderItemValueET);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
