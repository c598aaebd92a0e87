/*
 * Binds a dialog layout whose root is a LinearLayout holding one AppCompatSpinner. inflate builds
 * R.layout.form_set_home_dialog and passes the root to bind, which finds the spinner by id and
 * throws NullPointerException naming that id if it is absent.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class FormSetHomeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatSpinner formDialogHomePageSP;

  private FormSetHomeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatSpinner formDialogHomePageSP) {
    this.rootView = rootView;
    this.formDialogHomePageSP = formDialogHomePageSP;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormSetHomeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormSetHomeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the parent only shapes layout params. addView below needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.form_set_home_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormSetHomeDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, a break here always reports R.id.formDialogHomePageSP.
      id = R.id.formDialogHomePageSP;
      AppCompatSpinner formDialogHomePageSP = rootView.findViewById(id);
      if (formDialogHomePageSP == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new FormSetHomeDialogBinding((LinearLayout) rootView, formDialogHomePageSP);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
