/*
 * Binds the survey_question_item layout, a LinearLayout row holding a required label, a selection
 * check box, a title and a type label. Unlike the child views, the container field is not looked
 * up: bind takes it to be the root itself, so getRoot and surveyQuestionItemContainerLL return the
 * same object. inflate creates the row and forwards it to bind, which throws a
 * NullPointerException naming the first missing child.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class SurveyQuestionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same view as rootView, so a listener or background set on it applies to the whole row.
   */
  @NonNull
  public final LinearLayout surveyQuestionItemContainerLL;

  @NonNull
  public final AppCompatTextView surveyQuestionItemRequiredTV;

  @NonNull
  public final AppCompatCheckBox surveyQuestionItemSelectCB;

  @NonNull
  public final AppCompatTextView surveyQuestionItemTitleTV;

  @NonNull
  public final AppCompatTextView surveyQuestionItemTypeTV;

  private SurveyQuestionItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout surveyQuestionItemContainerLL,
      @NonNull AppCompatTextView surveyQuestionItemRequiredTV,
      @NonNull AppCompatCheckBox surveyQuestionItemSelectCB,
      @NonNull AppCompatTextView surveyQuestionItemTitleTV,
      @NonNull AppCompatTextView surveyQuestionItemTypeTV) {
    this.rootView = rootView;
    this.surveyQuestionItemContainerLL = surveyQuestionItemContainerLL;
    this.surveyQuestionItemRequiredTV = surveyQuestionItemRequiredTV;
    this.surveyQuestionItemSelectCB = surveyQuestionItemSelectCB;
    this.surveyQuestionItemTitleTV = surveyQuestionItemTitleTV;
    this.surveyQuestionItemTypeTV = surveyQuestionItemTypeTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveyQuestionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveyQuestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attaching is left to addView so bind receives
    // the row itself. With attachToParent true, a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.survey_question_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveyQuestionItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // No findViewById here: the root is cast and used directly. A root that is not a
      // LinearLayout throws ClassCastException before any child is checked, and this view can
      // never be the one named in the missing-view error.
      LinearLayout surveyQuestionItemContainerLL = (LinearLayout) rootView;

      id = R.id.surveyQuestionItemRequiredTV;
      AppCompatTextView surveyQuestionItemRequiredTV = (AppCompatTextView) rootView.findViewById(id);
      if (surveyQuestionItemRequiredTV == null) {
        break missingId;
      }

      // If both the check box and the title are absent, the check box is reported, because its
      // lookup runs first.
      id = R.id.surveyQuestionItemSelectCB;
      AppCompatCheckBox surveyQuestionItemSelectCB = (AppCompatCheckBox) rootView.findViewById(id);
      if (surveyQuestionItemSelectCB == null) {
        break missingId;
      }

      id = R.id.surveyQuestionItemTitleTV;
      AppCompatTextView surveyQuestionItemTitleTV = (AppCompatTextView) rootView.findViewById(id);
      if (surveyQuestionItemTitleTV == null) {
        break missingId;
      }

      id = R.id.surveyQuestionItemTypeTV;
      AppCompatTextView surveyQuestionItemTypeTV = (AppCompatTextView) rootView.findViewById(id);
      if (surveyQuestionItemTypeTV == null) {
        break missingId;
      }

      return new SurveyQuestionItemBinding((LinearLayout) rootView, surveyQuestionItemContainerLL,
          surveyQuestionItemRequiredTV, surveyQuestionItemSelectCB, surveyQuestionItemTitleTV,
          surveyQuestionItemTypeTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
