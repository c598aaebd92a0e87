/*
 * Binds the survey_dlg_info_first layout, a RadioGroup root exposed both through getRoot and as
 * surveyDialogInfoFirstRG, plus two RadioButtons found by id. inflate builds the tree and hands
 * its root to bind, which fails with the resource name of whichever button it cannot find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class SurveyDlgInfoFirstBinding implements ViewBinding {
  @NonNull
  private final RadioGroup rootView;

  @NonNull
  public final RadioButton surveyDialogInfoFirstRB;

  /**
   * This is the same object as the root, and bind obtains it by casting rather than by lookup.
   */
  @NonNull
  public final RadioGroup surveyDialogInfoFirstRG;

  @NonNull
  public final RadioButton surveyDialogInfoLastRB;

  private SurveyDlgInfoFirstBinding(@NonNull RadioGroup rootView,
      @NonNull RadioButton surveyDialogInfoFirstRB, @NonNull RadioGroup surveyDialogInfoFirstRG,
      @NonNull RadioButton surveyDialogInfoLastRB) {
    this.rootView = rootView;
    this.surveyDialogInfoFirstRB = surveyDialogInfoFirstRB;
    this.surveyDialogInfoFirstRG = surveyDialogInfoFirstRG;
    this.surveyDialogInfoLastRB = surveyDialogInfoLastRB;
  }

  @Override
  @NonNull
  public RadioGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveyDlgInfoFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveyDlgInfoFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.survey_dlg_info_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveyDlgInfoFirstBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.surveyDialogInfoFirstRB;
      RadioButton surveyDialogInfoFirstRB = rootView.findViewById(id);
      if (surveyDialogInfoFirstRB == null) {
        break missingId;
      }

      // This cast sits between the two lookups. A non-RadioGroup root throws ClassCastException
      // only after surveyDialogInfoFirstRB was found, while a missing first button is reported
      // before the cast runs.
      RadioGroup surveyDialogInfoFirstRG = (RadioGroup) rootView;

      id = R.id.surveyDialogInfoLastRB;
      RadioButton surveyDialogInfoLastRB = rootView.findViewById(id);
      if (surveyDialogInfoLastRB == null) {
        break missingId;
      }

      return new SurveyDlgInfoFirstBinding((RadioGroup) rootView, surveyDialogInfoFirstRB,
          surveyDialogInfoFirstRG, surveyDialogInfoLastRB);
    }
    // Only the two RadioButton ids can reach here; the root itself is never reported missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
