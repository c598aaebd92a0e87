/*
 * Gives typed access to the survey_setting_question_result_fragment layout, whose root is a
 * NestedScrollView holding a list, a horizontal bar chart, a pie chart, two spinners, two text
 * views, a divider and a progress bar. Callers use inflate to create the tree or call bind on an
 * existing root. bind resolves the nine children by id in the order the fields are declared and
 * throws on the first one missing, so the private constructor receives only non-null views.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.PieChart;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

public final class SurveySettingQuestionResultFragmentBinding implements ViewBinding {
  /**
   * Root of the layout as returned by getRoot; bind casts the passed view to NestedScrollView to
   * fill it.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView surveyRV;

  @NonNull
  public final HorizontalBarChart surveyResultBC;

  @NonNull
  public final AppCompatTextView surveyResultCountTV;

  @NonNull
  public final DividerView surveyResultDV;

  @NonNull
  public final ProgressBar surveyResultPB;

  @NonNull
  public final PieChart surveyResultPC;

  @NonNull
  public final AppCompatSpinner surveyResultPercentSP;

  @NonNull
  public final AppCompatTextView surveyResultTitleTV;

  @NonNull
  public final AppCompatSpinner surveyResultTypeSP;

  /**
   * Private so instances come only from bind, which has already checked that each argument was
   * found; it just stores the references.
   */
  private SurveySettingQuestionResultFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView surveyRV, @NonNull HorizontalBarChart surveyResultBC,
      @NonNull AppCompatTextView surveyResultCountTV, @NonNull DividerView surveyResultDV,
      @NonNull ProgressBar surveyResultPB, @NonNull PieChart surveyResultPC,
      @NonNull AppCompatSpinner surveyResultPercentSP,
      @NonNull AppCompatTextView surveyResultTitleTV,
      @NonNull AppCompatSpinner surveyResultTypeSP) {
    this.rootView = rootView;
    this.surveyRV = surveyRV;
    this.surveyResultBC = surveyResultBC;
    this.surveyResultCountTV = surveyResultCountTV;
    this.surveyResultDV = surveyResultDV;
    this.surveyResultPB = surveyResultPB;
    this.surveyResultPC = surveyResultPC;
    this.surveyResultPercentSP = surveyResultPercentSP;
    this.surveyResultTitleTV = surveyResultTitleTV;
    this.surveyResultTypeSP = surveyResultTypeSP;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveySettingQuestionResultFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveySettingQuestionResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater size the root for that parent
    // without adding it; addView below does the attach only when asked, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.survey_setting_question_result_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveySettingQuestionResultFragmentBinding bind(@NonNull View rootView) {
    // id is updated before every lookup, so when a lookup returns null the break leaves it naming
    // exactly that view.
    int id;
    missingId: {
      id = R.id.surveyRV;
      RecyclerView surveyRV = rootView.findViewById(id);
      if (surveyRV == null) {
        break missingId;
      }

      id = R.id.surveyResultBC;
      HorizontalBarChart surveyResultBC = rootView.findViewById(id);
      if (surveyResultBC == null) {
        break missingId;
      }

      id = R.id.surveyResultCountTV;
      AppCompatTextView surveyResultCountTV = rootView.findViewById(id);
      if (surveyResultCountTV == null) {
        break missingId;
      }

      id = R.id.surveyResultDV;
      DividerView surveyResultDV = rootView.findViewById(id);
      if (surveyResultDV == null) {
        break missingId;
      }

      id = R.id.surveyResultPB;
      ProgressBar surveyResultPB = rootView.findViewById(id);
      if (surveyResultPB == null) {
        break missingId;
      }

      id = R.id.surveyResultPC;
      PieChart surveyResultPC = rootView.findViewById(id);
      if (surveyResultPC == null) {
        break missingId;
      }

      // The two spinners share a type and are told apart only by id, so swapping these ids in the
      // layout would swap the fields without any error.
      id = R.id.surveyResultPercentSP;
      AppCompatSpinner surveyResultPercentSP = rootView.findViewById(id);
      if (surveyResultPercentSP == null) {
        break missingId;
      }

      id = R.id.surveyResultTitleTV;
      AppCompatTextView surveyResultTitleTV = rootView.findViewById(id);
      if (surveyResultTitleTV == null) {
        break missingId;
      }

      id = R.id.surveyResultTypeSP;
      AppCompatSpinner surveyResultTypeSP = rootView.findViewById(id);
      if (surveyResultTypeSP == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order; the two AppCompatSpinner
      // and two AppCompatTextView parameters would compile even if swapped.
      return new SurveySettingQuestionResultFragmentBinding((NestedScrollView) rootView, surveyRV,
          surveyResultBC, surveyResultCountTV, surveyResultDV, surveyResultPB, surveyResultPC,
          surveyResultPercentSP, surveyResultTitleTV, surveyResultTypeSP);
    }
    // For example, if the pie chart is missing, six lookups run, id equals R.id.surveyResultPC at
    // the break, and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
