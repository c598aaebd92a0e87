/*
 * Binds the survey_home_fragment layout to final public fields: a ConstraintLayout root with an
 * AppCompatButton, two AppCompatTextViews, a MaterialCardView, a PhotoView and a ScrollView. Both
 * inflate overloads inflate the layout and send its root to bind. bind finds all six views by id,
 * in the order the fields are declared, and either returns a binding or throws naming the first id
 * it could not find. Callers then reach every view through these fields and getRoot, with no
 * further lookups.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import im.actor.sdk.R;
import im.actor.sdk.view.PhotoView;

/**
 * Immutable once built, and the private constructor is reached only from bind.
 */
public final class SurveyHomeFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton surveyStartBT;

  @NonNull
  public final AppCompatTextView surveyStartDescTV;

  @NonNull
  public final AppCompatTextView surveyStartEmptyDescTV;

  @NonNull
  public final MaterialCardView surveyStartEmptyRootCV;

  @NonNull
  public final PhotoView surveyStartPV;

  /**
   * A ScrollView under the ConstraintLayout root, not the root itself, because bind finds it by id
   * and casts the root to a different type.
   */
  @NonNull
  public final ScrollView surveyStartRootSV;

  private SurveyHomeFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton surveyStartBT, @NonNull AppCompatTextView surveyStartDescTV,
      @NonNull AppCompatTextView surveyStartEmptyDescTV,
      @NonNull MaterialCardView surveyStartEmptyRootCV, @NonNull PhotoView surveyStartPV,
      @NonNull ScrollView surveyStartRootSV) {
    this.rootView = rootView;
    this.surveyStartBT = surveyStartBT;
    this.surveyStartDescTV = surveyStartDescTV;
    this.surveyStartEmptyDescTV = surveyStartEmptyDescTV;
    this.surveyStartEmptyRootCV = surveyStartEmptyRootCV;
    this.surveyStartPV = surveyStartPV;
    this.surveyStartRootSV = surveyStartRootSV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveyHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveyHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout params from it, while
    // bind still receives the root itself.
    View root = inflater.inflate(R.layout.survey_home_fragment, parent, false);
    // Needs a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveyHomeFragmentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // Every id has to be present: a layout without one of these six views makes bind throw rather
    // than leave a field null.
    missingId: {
      id = R.id.surveyStartBT;
      AppCompatButton surveyStartBT = rootView.findViewById(id);
      if (surveyStartBT == null) {
        break missingId;
      }

      id = R.id.surveyStartDescTV;
      AppCompatTextView surveyStartDescTV = rootView.findViewById(id);
      if (surveyStartDescTV == null) {
        break missingId;
      }

      id = R.id.surveyStartEmptyDescTV;
      AppCompatTextView surveyStartEmptyDescTV = rootView.findViewById(id);
      if (surveyStartEmptyDescTV == null) {
        break missingId;
      }

      id = R.id.surveyStartEmptyRootCV;
      MaterialCardView surveyStartEmptyRootCV = rootView.findViewById(id);
      if (surveyStartEmptyRootCV == null) {
        break missingId;
      }

      id = R.id.surveyStartPV;
      PhotoView surveyStartPV = rootView.findViewById(id);
      if (surveyStartPV == null) {
        break missingId;
      }

      id = R.id.surveyStartRootSV;
      ScrollView surveyStartRootSV = rootView.findViewById(id);
      if (surveyStartRootSV == null) {
        break missingId;
      }

      // A root other than a ConstraintLayout throws ClassCastException here, after all six lookups
      // have succeeded.
      return new SurveyHomeFragmentBinding((ConstraintLayout) rootView, surveyStartBT,
          surveyStartDescTV, surveyStartEmptyDescTV, surveyStartEmptyRootCV, surveyStartPV,
          surveyStartRootSV);
    }
    // Example: if only surveyStartPV is absent, the first four lookups pass and id holds
    // R.id.surveyStartPV, so that name is reported and surveyStartRootSV is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
