/*
 * Binds the exam answer layout under a RelativeLayout root: a ViewPager2, buttons for moving
 * between questions and finishing, a question-number label, a timer row with its text, a
 * DividerView and an audio player notification container. Both inflate overloads hand the tree to
 * bind. bind checks all nine children in a fixed order before creating the binding through the
 * private constructor. Callers keep the binding, show getRoot and use the public fields. A missing
 * child or a root of the wrong type raises an exception instead of returning a partial binding.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

public final class ExamAnswerFragmentBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it typed as RelativeLayout so no cast is needed by
   * callers.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout audioPlayerNotificationContainer;

  @NonNull
  public final Button examAnswerFinishBT;

  @NonNull
  public final Button examAnswerNextQuestionBT;

  @NonNull
  public final Button examAnswerPreviousQuestionBT;

  @NonNull
  public final TextView examAnswerQuestionNumberTV;

  @NonNull
  public final LinearLayout examAnswerTimerRootCV;

  @NonNull
  public final TextView examAnswerTimerTV;

  @NonNull
  public final ViewPager2 examAnswerVP;

  @NonNull
  public final DividerView examInformationDV;

  /**
   * Instances come only from bind, which has already rejected null views, so each public field
   * holds a real child of the root.
   */
  private ExamAnswerFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout audioPlayerNotificationContainer, @NonNull Button examAnswerFinishBT,
      @NonNull Button examAnswerNextQuestionBT, @NonNull Button examAnswerPreviousQuestionBT,
      @NonNull TextView examAnswerQuestionNumberTV, @NonNull LinearLayout examAnswerTimerRootCV,
      @NonNull TextView examAnswerTimerTV, @NonNull ViewPager2 examAnswerVP,
      @NonNull DividerView examInformationDV) {
    this.rootView = rootView;
    this.audioPlayerNotificationContainer = audioPlayerNotificationContainer;
    this.examAnswerFinishBT = examAnswerFinishBT;
    this.examAnswerNextQuestionBT = examAnswerNextQuestionBT;
    this.examAnswerPreviousQuestionBT = examAnswerPreviousQuestionBT;
    this.examAnswerQuestionNumberTV = examAnswerQuestionNumberTV;
    this.examAnswerTimerRootCV = examAnswerTimerRootCV;
    this.examAnswerTimerTV = examAnswerTimerTV;
    this.examAnswerVP = examAnswerVP;
    this.examInformationDV = examInformationDV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamAnswerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false leaves the root detached and without container layout
    // parameters until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamAnswerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater so the returned root stays the inflated
    // RelativeLayout. When attachToParent is true the view is added to the parent here, so the
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.exam_answer_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamAnswerFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Nine lookups run in field order, and the first null leaves the block. For example, if
    // examAnswerTimerTV is missing, id equals R.id.examAnswerTimerTV on exit, and examAnswerVP and
    // examInformationDV are never searched.
    missingId: {
      id = R.id.audioPlayerNotificationContainer;
      FrameLayout audioPlayerNotificationContainer = rootView.findViewById(id);
      if (audioPlayerNotificationContainer == null) {
        break missingId;
      }

      id = R.id.examAnswerFinishBT;
      Button examAnswerFinishBT = rootView.findViewById(id);
      if (examAnswerFinishBT == null) {
        break missingId;
      }

      id = R.id.examAnswerNextQuestionBT;
      Button examAnswerNextQuestionBT = rootView.findViewById(id);
      if (examAnswerNextQuestionBT == null) {
        break missingId;
      }

      id = R.id.examAnswerPreviousQuestionBT;
      Button examAnswerPreviousQuestionBT = rootView.findViewById(id);
      if (examAnswerPreviousQuestionBT == null) {
        break missingId;
      }

      id = R.id.examAnswerQuestionNumberTV;
      TextView examAnswerQuestionNumberTV = rootView.findViewById(id);
      if (examAnswerQuestionNumberTV == null) {
        break missingId;
      }

      id = R.id.examAnswerTimerRootCV;
      LinearLayout examAnswerTimerRootCV = rootView.findViewById(id);
      if (examAnswerTimerRootCV == null) {
        break missingId;
      }

      id = R.id.examAnswerTimerTV;
      TextView examAnswerTimerTV = rootView.findViewById(id);
      if (examAnswerTimerTV == null) {
        break missingId;
      }

      id = R.id.examAnswerVP;
      ViewPager2 examAnswerVP = rootView.findViewById(id);
      if (examAnswerVP == null) {
        break missingId;
      }

      id = R.id.examInformationDV;
      DividerView examInformationDV = rootView.findViewById(id);
      if (examInformationDV == null) {
        break missingId;
      }

      // This runs only after every lookup returned a view. The cast fails with ClassCastException
      // when the view given to bind is not a RelativeLayout.
      return new ExamAnswerFragmentBinding((RelativeLayout) rootView, audioPlayerNotificationContainer, examAnswerFinishBT, examAnswerNextQuestionBT, examAnswerPreviousQuestionBT, examAnswerQuestionNumberTV, examAnswerTimerRootCV, examAnswerTimerTV, examAnswerVP, examInformationDV);
    }
    // The resource name of the id from the failed lookup makes the exception message point to the
    // exact child that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
