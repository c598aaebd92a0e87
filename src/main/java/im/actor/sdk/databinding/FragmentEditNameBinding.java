/*
 * Holds typed references to the views of the fragment_edit_name layout: a LinearLayout root, a
 * TextView, two TextInputEditText fields and the two TextInputLayout views wrapping them. Both
 * inflate overloads end in bind. Bind resolves every id and either returns a filled instance or
 * throws, so a built binding holds no null view.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import im.actor.sdk.R;

public final class FragmentEditNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView help;

  @NonNull
  public final TextInputEditText nameEdit;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final TextInputEditText surNameEdit;

  @NonNull
  public final TextInputLayout surnameLayout;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private FragmentEditNameBinding(@NonNull LinearLayout rootView, @NonNull TextView help,
                                  @NonNull TextInputEditText nameEdit,
                                  @NonNull TextInputLayout nameLayout,
                                  @NonNull TextInputEditText surNameEdit,
                                  @NonNull TextInputLayout surnameLayout) {
    this.rootView = rootView;
    this.help = help;
    this.nameEdit = nameEdit;
    this.nameLayout = nameLayout;
    this.surNameEdit = surNameEdit;
    this.surnameLayout = surnameLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditNameBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build LayoutParams from, so the root's
    // layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams for the root, and
    // attachment is done by hand below. Calling with attachToParent true and a null parent reaches
    // parent.addView and throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_edit_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditNameBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.help;
      TextView help = rootView.findViewById(id);
      if (help == null) {
        break missingId;
      }

      id = R.id.nameEdit;
      TextInputEditText nameEdit = rootView.findViewById(id);
      if (nameEdit == null) {
        break missingId;
      }

      id = R.id.nameLayout;
      TextInputLayout nameLayout = rootView.findViewById(id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.surNameEdit;
      TextInputEditText surNameEdit = rootView.findViewById(id);
      if (surNameEdit == null) {
        break missingId;
      }

      id = R.id.surnameLayout;
      TextInputLayout surnameLayout = rootView.findViewById(id);
      if (surnameLayout == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here, not the missing-view error.
      return new FragmentEditNameBinding((LinearLayout) rootView, help, nameEdit, nameLayout,
          surNameEdit, surnameLayout);
    }
    // getResourceName turns the int id into its package:type/entry form, so an absent nameLayout
    // is reported as a name ending in id/nameLayout rather than as a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
