/*
 * Wraps the inflated survey_setting_fragment layout so callers reach its views through typed final
 * fields instead of repeated lookups. Callers either call inflate, which inflates the layout and
 * hands the root to bind, or call bind directly on an already inflated root. bind looks up each
 * required child by id in a fixed order and fails at the first one it cannot find, naming it. It
 * builds the instance only after every lookup succeeds, so every field of a returned binding is
 * non-null.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

import im.actor.sdk.R;

public final class SurveySettingFragmentBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; it must be a ScrollView or the cast in bind fails.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatTextView DisableHint;

  @NonNull
  public final AppCompatTextView DisableTitle;

  /**
   * Not looked up by id: bind assigns the root itself here, so this field and getRoot return the
   * same ScrollView.
   */
  @NonNull
  public final ScrollView showcaseCategorySV;

  @NonNull
  public final AppCompatCheckBox surveySettingDisabledCB;

  @NonNull
  public final ConstraintLayout surveySettingDisabledContainerCL;

  @NonNull
  public final AppCompatButton surveySettingDurationBT;

  @NonNull
  public final TextInputEditText surveySettingSubmissionLimits;

  private SurveySettingFragmentBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatTextView DisableHint, @NonNull AppCompatTextView DisableTitle,
      @NonNull ScrollView showcaseCategorySV, @NonNull AppCompatCheckBox surveySettingDisabledCB,
      @NonNull ConstraintLayout surveySettingDisabledContainerCL,
      @NonNull AppCompatButton surveySettingDurationBT,
      @NonNull TextInputEditText surveySettingSubmissionLimits) {
    this.rootView = rootView;
    this.DisableHint = DisableHint;
    this.DisableTitle = DisableTitle;
    this.showcaseCategorySV = showcaseCategorySV;
    this.surveySettingDisabledCB = surveySettingDisabledCB;
    this.surveySettingDisabledContainerCL = surveySettingDisabledContainerCL;
    this.surveySettingDurationBT = surveySettingDurationBT;
    this.surveySettingSubmissionLimits = surveySettingSubmissionLimits;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveySettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveySettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // deferred to the explicit addView below.
    View root = inflater.inflate(R.layout.survey_setting_fragment, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveySettingFragmentBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id._disableHint;
      AppCompatTextView DisableHint = rootView.findViewById(id);
      if (DisableHint == null) {
        break missingId;
      }

      id = R.id._disableTitle;
      AppCompatTextView DisableTitle = rootView.findViewById(id);
      if (DisableTitle == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so a root that is not a ScrollView throws
      // ClassCastException instead of the missing-view exception.
      ScrollView showcaseCategorySV = (ScrollView) rootView;

      id = R.id.surveySettingDisabledCB;
      AppCompatCheckBox surveySettingDisabledCB = rootView.findViewById(id);
      if (surveySettingDisabledCB == null) {
        break missingId;
      }

      id = R.id.surveySettingDisabledContainerCL;
      ConstraintLayout surveySettingDisabledContainerCL = rootView.findViewById(id);
      if (surveySettingDisabledContainerCL == null) {
        break missingId;
      }

      id = R.id.surveySettingDurationBT;
      AppCompatButton surveySettingDurationBT = rootView.findViewById(id);
      if (surveySettingDurationBT == null) {
        break missingId;
      }

      id = R.id.surveySettingSubmissionLimits;
      TextInputEditText surveySettingSubmissionLimits = rootView.findViewById(id);
      if (surveySettingSubmissionLimits == null) {
        break missingId;
      }

      return new SurveySettingFragmentBinding((ScrollView) rootView, DisableHint, DisableTitle,
          showcaseCategorySV, surveySettingDisabledCB, surveySettingDisabledContainerCL,
          surveySettingDurationBT, surveySettingSubmissionLimits);
    }
    // Turns the numeric id into its resource name for the message; for example, if the checkbox
    // lookup failed, id still equals R.id.surveySettingDisabledCB and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
