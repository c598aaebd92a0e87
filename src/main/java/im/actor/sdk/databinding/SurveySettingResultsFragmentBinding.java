/*
 * Binds the survey_setting_results_fragment layout, exposing a single RecyclerView under a
 * ConstraintLayout root. inflate builds the tree and calls bind, which finds the list by id. bind
 * either returns the binding or throws a NullPointerException carrying the id's resource name.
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

public final class SurveySettingResultsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView surveyResultRV;

  private SurveySettingResultsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView surveyResultRV) {
    this.rootView = rootView;
    this.surveyResultRV = surveyResultRV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveySettingResultsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveySettingResultsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root joins the parent only through addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.survey_setting_results_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveySettingResultsFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.surveyResultRV;
      RecyclerView surveyResultRV = rootView.findViewById(id);
      if (surveyResultRV == null) {
        break missingId;
      }

      // With only one lookup, reaching this line means the list was found; the root must still be
      // a ConstraintLayout or the cast throws.
      return new SurveySettingResultsFragmentBinding((ConstraintLayout) rootView, surveyResultRV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
