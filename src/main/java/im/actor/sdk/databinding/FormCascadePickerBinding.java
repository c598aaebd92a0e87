/*
 * Binds the form_cascade_picker layout: a ScrollView root holding one LinearLayout found by ID.
 * inflate produces the root, and bind wraps it, throwing with the ID's name if that LinearLayout
 * is absent.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class FormCascadePickerBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout formCascadeLL;

  private FormCascadePickerBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout formCascadeLL) {
    this.rootView = rootView;
    this.formCascadeLL = formCascadeLL;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FormCascadePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates unattached and adds the root to parent only on request, so parent must be
   * non-null when attachToParent is true.
   */
  @NonNull
  public static FormCascadePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.form_cascade_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With a single lookup, formCascadeLL is the only ID that can appear in the exception. The root
   * must be a ScrollView for the cast to succeed.
   */
  @NonNull
  public static FormCascadePickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.formCascadeLL;
      LinearLayout formCascadeLL = (LinearLayout) rootView.findViewById(id);
      if (formCascadeLL == null) {
        break missingId;
      }

      return new FormCascadePickerBinding((ScrollView) rootView, formCascadeLL);
    }
    // Reached only when the lookup returned null; the message uses the full resource name of that
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
