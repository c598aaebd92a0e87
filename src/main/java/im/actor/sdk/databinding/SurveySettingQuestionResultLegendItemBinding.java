/*
 * Binds the survey_setting_question_result_legend_item layout, exposing a TextView and an untyped
 * View under a ConstraintLayout root. inflate creates the tree, attaches it only if asked, and
 * hands it to bind. bind finds both children by id and throws, naming the first absent one.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class SurveySettingQuestionResultLegendItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView surveyResultLegendTV;

  /**
   * Typed only as View, so any widget with this id satisfies bind; callers needing a subtype must
   * cast it themselves.
   */
  @NonNull
  public final View surveyResultLegendV;

  private SurveySettingQuestionResultLegendItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView surveyResultLegendTV, @NonNull View surveyResultLegendV) {
    this.rootView = rootView;
    this.surveyResultLegendTV = surveyResultLegendTV;
    this.surveyResultLegendV = surveyResultLegendV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveySettingQuestionResultLegendItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveySettingQuestionResultLegendItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView only when requested, so inflating with a parent never attaches
    // the root twice.
    View root = inflater.inflate(R.layout.survey_setting_question_result_legend_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveySettingQuestionResultLegendItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.surveyResultLegendTV;
      TextView surveyResultLegendTV = rootView.findViewById(id);
      if (surveyResultLegendTV == null) {
        break missingId;
      }

      id = R.id.surveyResultLegendV;
      View surveyResultLegendV = rootView.findViewById(id);
      if (surveyResultLegendV == null) {
        break missingId;
      }

      return new SurveySettingQuestionResultLegendItemBinding((ConstraintLayout) rootView,
          surveyResultLegendTV, surveyResultLegendV);
    }
    // If the TextView lookup fails the View lookup never runs, so the message names
    // surveyResultLegendTV even when both are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
