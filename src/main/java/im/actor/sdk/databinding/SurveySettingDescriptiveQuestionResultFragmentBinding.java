/*
 * Binds the survey_setting_descriptive_question_result_fragment layout, a CoordinatorLayout root
 * with a question title, an answer count text and a results RecyclerView. inflate builds the tree
 * and passes its root to bind, which resolves the three children by id in order. The instance bind
 * returns therefore has every field set, while the first missing child aborts with a
 * NullPointerException carrying its resource name.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class SurveySettingDescriptiveQuestionResultFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatTextView surveyAnswerCountTV;

  @NonNull
  public final RecyclerView surveyQuestionResultsRV;

  @NonNull
  public final AppCompatTextView surveyQuestionTitleTV;

  private SurveySettingDescriptiveQuestionResultFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatTextView surveyAnswerCountTV,
      @NonNull RecyclerView surveyQuestionResultsRV,
      @NonNull AppCompatTextView surveyQuestionTitleTV) {
    this.rootView = rootView;
    this.surveyAnswerCountTV = surveyAnswerCountTV;
    this.surveyQuestionResultsRV = surveyQuestionResultsRV;
    this.surveyQuestionTitleTV = surveyQuestionTitleTV;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveySettingDescriptiveQuestionResultFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, there is no container to build params from, so the root's layout_ attributes
    // are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveySettingDescriptiveQuestionResultFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build the root's layout params, and addView attaches it afterwards so
    // bind receives the CoordinatorLayout and not the parent. A true flag with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.survey_setting_descriptive_question_result_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveySettingDescriptiveQuestionResultFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookup order decides the message: if the count text and the list are both absent, the error
    // names surveyAnswerCountTV.
    missingId: {
      id = R.id.surveyAnswerCountTV;
      AppCompatTextView surveyAnswerCountTV = (AppCompatTextView) rootView.findViewById(id);
      if (surveyAnswerCountTV == null) {
        break missingId;
      }

      id = R.id.surveyQuestionResultsRV;
      RecyclerView surveyQuestionResultsRV = (RecyclerView) rootView.findViewById(id);
      if (surveyQuestionResultsRV == null) {
        break missingId;
      }

      id = R.id.surveyQuestionTitleTV;
      AppCompatTextView surveyQuestionTitleTV = (AppCompatTextView) rootView.findViewById(id);
      if (surveyQuestionTitleTV == null) {
        break missingId;
      }

      // Needs a CoordinatorLayout root; any other type throws ClassCastException here, after all
      // children were found.
      return new SurveySettingDescriptiveQuestionResultFragmentBinding((CoordinatorLayout) rootView,
          surveyAnswerCountTV, surveyQuestionResultsRV, surveyQuestionTitleTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
