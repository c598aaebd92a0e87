/*
 * Binds the survey_result_item layout, a ConstraintLayout row with a title text and a type image.
 * bind treats the root itself as surveyChoiceItemContainerLL instead of looking it up, so that
 * field and getRoot return one object. Only the title and the image are searched by id, and the
 * first one absent is named in a NullPointerException. inflate builds the row and forwards its
 * root to bind.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class SurveyResultItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the root, so it holds the same reference as rootView.
   */
  @NonNull
  public final ConstraintLayout surveyChoiceItemContainerLL;

  @NonNull
  public final TextView surveyQuestionTitleTV;

  @NonNull
  public final AppCompatImageView surveyQuestionTypeIV;

  private SurveyResultItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout surveyChoiceItemContainerLL,
      @NonNull TextView surveyQuestionTitleTV, @NonNull AppCompatImageView surveyQuestionTypeIV) {
    this.rootView = rootView;
    this.surveyChoiceItemContainerLL = surveyChoiceItemContainerLL;
    this.surveyQuestionTitleTV = surveyQuestionTitleTV;
    this.surveyQuestionTypeIV = surveyQuestionTypeIV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveyResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveyResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by addView after inflating keeps root as the inflated row rather than the parent.
    // A true flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.survey_result_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveyResultItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // A plain cast, not a lookup: a root other than ConstraintLayout throws ClassCastException
      // here, before either child is checked.
      ConstraintLayout surveyChoiceItemContainerLL = (ConstraintLayout) rootView;

      id = R.id.surveyQuestionTitleTV;
      TextView surveyQuestionTitleTV = (TextView) rootView.findViewById(id);
      if (surveyQuestionTitleTV == null) {
        break missingId;
      }

      id = R.id.surveyQuestionTypeIV;
      AppCompatImageView surveyQuestionTypeIV = (AppCompatImageView) rootView.findViewById(id);
      if (surveyQuestionTypeIV == null) {
        break missingId;
      }

      return new SurveyResultItemBinding((ConstraintLayout) rootView,
          surveyChoiceItemContainerLL, surveyQuestionTitleTV, surveyQuestionTypeIV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
