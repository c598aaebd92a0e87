/*
 * Inflates activity_log and binds its file spinner and text view by id. Every path through inflate
 * ends in bind. bind returns the binding only when both views exist and otherwise throws with the
 * missing view's name.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

/**
 * Binding for activity_log: a picker of log files above the text of the chosen one.
 */
public final class ActivityLogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner logFilesSP;

  @NonNull
  public final TextView logTV;

  private ActivityLogBinding(@NonNull LinearLayout rootView, @NonNull Spinner logFilesSP, @NonNull TextView logTV) {
    this.rootView = rootView;
    this.logFilesSP = logFilesSP;
    this.logTV = logTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView instead of by the inflater, so bind gets the inflated root
    // itself. That branch needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this block leaves id set to the first view not found.
    missingId: {
      id = R.id.logFilesSP;
      Spinner logFilesSP = rootView.findViewById(id);
      if (logFilesSP == null) {
        break missingId;
      }

      id = R.id.logTV;
      TextView logTV = rootView.findViewById(id);
      if (logTV == null) {
        break missingId;
      }

      // Assumes the layout's root element is a LinearLayout.
      return new ActivityLogBinding((LinearLayout) rootView, logFilesSP, logTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
