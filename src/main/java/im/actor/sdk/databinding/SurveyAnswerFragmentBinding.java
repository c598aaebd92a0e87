/*
 * Gives typed access to the views of the survey_answer_fragment layout: a RelativeLayout root
 * holding a FrameLayout, three AppCompatButtons, two AppCompatTextViews, a LinearLayout, a
 * ViewPager2 and a DividerView. Both inflate overloads build the view tree and pass its root to
 * bind. bind resolves each view by id once and hands them all to the private constructor. Callers
 * then read the final public fields instead of calling findViewById, and a layout lacking any of
 * the nine ids fails at bind time, not at first use.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

/**
 * Every instance comes from bind, since the constructor is private, so each field refers to a
 * non-null view found under the same root.
 */
public final class SurveyAnswerFragmentBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot, which keeps the RelativeLayout type that bind cast
   * to.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout audioPlayerNotificationContainer;

  @NonNull
  public final DividerView surveyInformationDV;

  @NonNull
  public final AppCompatButton surveyAnswerFinishBT;

  @NonNull
  public final AppCompatButton surveyAnswerNextQuestionBT;

  @NonNull
  public final AppCompatButton surveyAnswerPreviousQuestionBT;

  @NonNull
  public final AppCompatTextView surveyAnswerQuestionNumberTV;

  @NonNull
  public final LinearLayout surveyAnswerTimerRootCV;

  @NonNull
  public final AppCompatTextView surveyAnswerTimerTV;

  @NonNull
  public final ViewPager2 surveyAnswerVP;

  /**
   * The parameter order differs from the field declaration order, so a positional call must follow
   * this list, as the return in bind does.
   */
  private SurveyAnswerFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout audioPlayerNotificationContainer, @NonNull AppCompatButton surveyAnswerFinishBT,
      @NonNull AppCompatButton surveyAnswerNextQuestionBT,
      @NonNull AppCompatButton surveyAnswerPreviousQuestionBT,
      @NonNull AppCompatTextView surveyAnswerQuestionNumberTV,
      @NonNull LinearLayout surveyAnswerTimerRootCV, @NonNull AppCompatTextView surveyAnswerTimerTV,
      @NonNull ViewPager2 surveyAnswerVP, @NonNull DividerView surveyInformationDV) {
    this.rootView = rootView;
    this.audioPlayerNotificationContainer = audioPlayerNotificationContainer;
    this.surveyAnswerFinishBT = surveyAnswerFinishBT;
    this.surveyAnswerNextQuestionBT = surveyAnswerNextQuestionBT;
    this.surveyAnswerPreviousQuestionBT = surveyAnswerPreviousQuestionBT;
    this.surveyAnswerQuestionNumberTV = surveyAnswerQuestionNumberTV;
    this.surveyAnswerTimerRootCV = surveyAnswerTimerRootCV;
    this.surveyAnswerTimerTV = surveyAnswerTimerTV;
    this.surveyAnswerVP = surveyAnswerVP;
    this.surveyInformationDV = surveyInformationDV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout params from a
   * container; the caller has to add it somewhere itself.
   */
  @NonNull
  public static SurveyAnswerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveyAnswerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can derive layout params for the root, but attaching is
    // left false here: with true, the inflater would return the parent rather than the root that
    // bind needs.
    View root = inflater.inflate(R.layout.survey_answer_fragment, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout, since the cast before the return assumes a
   * RelativeLayout and throws ClassCastException otherwise.
   */
  @NonNull
  public static SurveyAnswerFragmentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // Leaving this block by any way other than the return means a lookup failed, so control falls
    // through to the throw below.
    missingId: {
      id = R.id.audioPlayerNotificationContainer;
      FrameLayout audioPlayerNotificationContainer = rootView.findViewById(id);
      if (audioPlayerNotificationContainer == null) {
        break missingId;
      }

      id = R.id.surveyAnswerFinishBT;
      AppCompatButton surveyAnswerFinishBT = rootView.findViewById(id);
      if (surveyAnswerFinishBT == null) {
        break missingId;
      }

      id = R.id.surveyAnswerNextQuestionBT;
      AppCompatButton surveyAnswerNextQuestionBT = rootView.findViewById(id);
      if (surveyAnswerNextQuestionBT == null) {
        break missingId;
      }

      id = R.id.surveyAnswerPreviousQuestionBT;
      AppCompatButton surveyAnswerPreviousQuestionBT = rootView.findViewById(id);
      if (surveyAnswerPreviousQuestionBT == null) {
        break missingId;
      }

      id = R.id.surveyAnswerQuestionNumberTV;
      AppCompatTextView surveyAnswerQuestionNumberTV = rootView.findViewById(id);
      if (surveyAnswerQuestionNumberTV == null) {
        break missingId;
      }

      id = R.id.surveyAnswerTimerRootCV;
      LinearLayout surveyAnswerTimerRootCV = rootView.findViewById(id);
      if (surveyAnswerTimerRootCV == null) {
        break missingId;
      }

      id = R.id.surveyAnswerTimerTV;
      AppCompatTextView surveyAnswerTimerTV = rootView.findViewById(id);
      if (surveyAnswerTimerTV == null) {
        break missingId;
      }

      id = R.id.surveyAnswerVP;
      ViewPager2 surveyAnswerVP = rootView.findViewById(id);
      if (surveyAnswerVP == null) {
        break missingId;
      }

      id = R.id.surveyInformationDV;
      DividerView surveyInformationDV = rootView.findViewById(id);
      if (surveyInformationDV == null) {
        break missingId;
      }

      return new SurveyAnswerFragmentBinding((RelativeLayout) rootView,
          audioPlayerNotificationContainer, surveyAnswerFinishBT, surveyAnswerNextQuestionBT,
          surveyAnswerPreviousQuestionBT, surveyAnswerQuestionNumberTV, surveyAnswerTimerRootCV,
          surveyAnswerTimerTV, surveyAnswerVP, surveyInformationDV);
    }
    // Example: if only surveyAnswerTimerTV is absent, the six earlier lookups succeed and id still
    // holds R.id.surveyAnswerTimerTV, so its full resource name goes into the message;
    // surveyAnswerVP and surveyInformationDV are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    // Because NullPointerException is unchecked, no caller is forced to catch it, and an
    // incomplete layout ends the inflate or bind call outright.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
