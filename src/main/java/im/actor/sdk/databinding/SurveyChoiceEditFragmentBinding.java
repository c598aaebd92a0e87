/*
 * Binds the survey_choice_edit_fragment layout, a ScrollView root with a Button and a
 * TextInputEditText, to final fields. inflate builds the tree and passes its root to bind, which
 * resolves both views by id and throws with the resource name of the first one it cannot find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

import im.actor.sdk.R;

public final class SurveyChoiceEditFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button surveyChoiceAddFileBT;

  @NonNull
  public final TextInputEditText surveyChoiceTitleET;

  private SurveyChoiceEditFragmentBinding(@NonNull ScrollView rootView,
      @NonNull Button surveyChoiceAddFileBT, @NonNull TextInputEditText surveyChoiceTitleET) {
    this.rootView = rootView;
    this.surveyChoiceAddFileBT = surveyChoiceAddFileBT;
    this.surveyChoiceTitleET = surveyChoiceTitleET;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveyChoiceEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveyChoiceEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below rather than by the inflater, so the value handed to bind
    // is always the inflated root.
    View root = inflater.inflate(R.layout.survey_choice_edit_fragment, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveyChoiceEditFragmentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // The button is checked first, so a layout missing both ids reports surveyChoiceAddFileBT.
    missingId: {
      id = R.id.surveyChoiceAddFileBT;
      Button surveyChoiceAddFileBT = rootView.findViewById(id);
      if (surveyChoiceAddFileBT == null) {
        break missingId;
      }

      id = R.id.surveyChoiceTitleET;
      TextInputEditText surveyChoiceTitleET = rootView.findViewById(id);
      if (surveyChoiceTitleET == null) {
        break missingId;
      }

      // The root must be a ScrollView, or this cast throws ClassCastException even after both
      // lookups succeeded.
      return new SurveyChoiceEditFragmentBinding((ScrollView) rootView, surveyChoiceAddFileBT,
          surveyChoiceTitleET);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
