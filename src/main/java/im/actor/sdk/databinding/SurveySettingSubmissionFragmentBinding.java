/*
 * Binds the survey_setting_submission_fragment layout, a ConstraintLayout root holding one
 * RecyclerView. Callers get the binding from inflate, which inflates and delegates, or from bind
 * on an existing root. bind throws if the list's id is not found, so surveySubmissionAnswersRV is
 * never null on a returned binding.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class SurveySettingSubmissionFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView surveySubmissionAnswersRV;

  private SurveySettingSubmissionFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView surveySubmissionAnswersRV) {
    this.rootView = rootView;
    this.surveySubmissionAnswersRV = surveySubmissionAnswersRV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveySettingSubmissionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveySettingSubmissionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.survey_setting_submission_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveySettingSubmissionFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before the lookup so the exception below can name it; findViewById also checks
      // the root view itself, not only its descendants.
      id = R.id.surveySubmissionAnswersRV;
      RecyclerView surveySubmissionAnswersRV = rootView.findViewById(id);
      if (surveySubmissionAnswersRV == null) {
        break missingId;
      }

      return new SurveySettingSubmissionFragmentBinding((ConstraintLayout) rootView,
          surveySubmissionAnswersRV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
