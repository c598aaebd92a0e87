/*
 * Binds the survey_setting_page_fragment layout, a ConstraintLayout root with a text input and a
 * button, to two typed fields. inflate builds the tree and defers to bind. bind finds both
 * children by id and throws a NullPointerException naming the first id it cannot resolve, so both
 * fields are set whenever it returns.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

import im.actor.sdk.R;

public final class SurveySettingPageFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText surveyPageDescB;

  @NonNull
  public final Button surveyPageFileB;

  private SurveySettingPageFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText surveyPageDescB, @NonNull Button surveyPageFileB) {
    this.rootView = rootView;
    this.surveyPageDescB = surveyPageDescB;
    this.surveyPageFileB = surveyPageFileB;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveySettingPageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveySettingPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.survey_setting_page_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveySettingPageFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The description field is checked before the file button, so if both are absent the error
      // names surveyPageDescB.
      id = R.id.surveyPageDescB;
      TextInputEditText surveyPageDescB = rootView.findViewById(id);
      if (surveyPageDescB == null) {
        break missingId;
      }

      id = R.id.surveyPageFileB;
      Button surveyPageFileB = rootView.findViewById(id);
      if (surveyPageFileB == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws ClassCastException here rather
      // than the missing-view error.
      return new SurveySettingPageFragmentBinding((ConstraintLayout) rootView, surveyPageDescB,
          surveyPageFileB);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
