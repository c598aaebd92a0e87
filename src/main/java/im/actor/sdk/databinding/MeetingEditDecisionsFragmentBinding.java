/*
 * Binds the meeting_edit_decisions_fragment layout to a ScrollView root and two TextInputEditText
 * children. inflate passes its tree to bind, which checks both IDs in order and throws for the
 * first one that is absent.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

import im.actor.sdk.R;

public final class MeetingEditDecisionsFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputEditText decisionDescriptionET;

  @NonNull
  public final TextInputEditText decisionTitleET;

  /**
   * Private, reached only from bind after both inputs were found.
   */
  private MeetingEditDecisionsFragmentBinding(@NonNull ScrollView rootView,
      @NonNull TextInputEditText decisionDescriptionET,
      @NonNull TextInputEditText decisionTitleET) {
    this.rootView = rootView;
    this.decisionDescriptionET = decisionDescriptionET;
    this.decisionTitleET = decisionTitleET;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingEditDecisionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingEditDecisionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the ScrollView root comes back for the cast in bind; the parent,
    // if given, only shapes layout parameters.
    View root = inflater.inflate(R.layout.meeting_edit_decisions_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingEditDecisionsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labelled block early skips the return; id then names the failed lookup.
    missingId: {
      id = R.id.decisionDescriptionET;
      TextInputEditText decisionDescriptionET = rootView.findViewById(id);
      if (decisionDescriptionET == null) {
        break missingId;
      }

      id = R.id.decisionTitleET;
      TextInputEditText decisionTitleET = rootView.findViewById(id);
      if (decisionTitleET == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root handed to bind is a ScrollView.
      return new MeetingEditDecisionsFragmentBinding((ScrollView) rootView, decisionDescriptionET,
          decisionTitleET);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are reported by resource name, in the form package:id/entry, through
    // NullPointerException, so no holder is produced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
