/*
 * Wraps the progress_dialog layout, a ConstraintLayout with a cancel button, a ProgressBar and a
 * text view for the percentage. inflate builds the tree and hands it to bind, which checks the
 * three views in order before building the binding. Once constructed, the binding always holds
 * three non-null views. Callers update the bar and percentage text through these fields and attach
 * the cancel action.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class ProgressDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final ProgressBar progress;

  /**
   * Backed by the id progress_percent; the field uses the camel-case form of that id.
   */
  @NonNull
  public final TextView progressPercent;

  private ProgressDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button cancel,
      @NonNull ProgressBar progress, @NonNull TextView progressPercent) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.progress = progress;
    this.progressPercent = progressPercent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent, leaving attachment to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below rather than by the inflater; a given parent only supplies layout
    // parameters, and attachToParent true requires it non-null.
    View root = inflater.inflate(R.layout.progress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception.
    int id;
    missingId: {
      id = R.id.cancel;
      Button cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      // This is the one id here written with an underscore, unlike its field name.
      id = R.id.progress_percent;
      TextView progressPercent = rootView.findViewById(id);
      if (progressPercent == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ProgressDialogBinding((ConstraintLayout) rootView, cancel, progress,
          progressPercent);
    }
    // If only the percentage text is absent, id is R.id.progress_percent at this point, and the
    // message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
