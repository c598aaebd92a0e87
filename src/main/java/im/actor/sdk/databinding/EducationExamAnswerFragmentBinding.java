/*
 * Gives typed access to the nine required child views of the education_exam_answer_fragment
 * layout, under a RelativeLayout root. They include a ViewPager2, three Button views, two
 * TextViews and a DividerView. The inflate overloads build the tree and hand it to bind. bind
 * checks each ID in order and throws for the first one it cannot find, so a returned binding never
 * holds a null field.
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

public final class EducationExamAnswerFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout audioPlayerNotificationContainer;

  @NonNull
  public final Button eduExamAnswerFinishBT;

  @NonNull
  public final Button eduExamAnswerNextQuestionBT;

  @NonNull
  public final Button eduExamAnswerPreviousQuestionBT;

  @NonNull
  public final TextView eduExamAnswerQuestionNumberTV;

  /**
   * Typed as LinearLayout here, so whatever view the layout declares under this ID must be a
   * LinearLayout or a subclass for the lookup in bind to succeed.
   */
  @NonNull
  public final LinearLayout eduExamAnswerTimerRootCV;

  @NonNull
  public final TextView eduExamAnswerTimerTV;

  @NonNull
  public final ViewPager2 eduExamAnswerVP;

  /**
   * Bound with the app's own DividerView type, so the layout must declare that class, or a
   * subclass, for this ID.
   */
  @NonNull
  public final DividerView eduExamInformationDV;

  /**
   * Private; bind is its only caller, and it stores the references without checks of its own.
   */
  private EducationExamAnswerFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout audioPlayerNotificationContainer, @NonNull Button eduExamAnswerFinishBT,
      @NonNull Button eduExamAnswerNextQuestionBT, @NonNull Button eduExamAnswerPreviousQuestionBT,
      @NonNull TextView eduExamAnswerQuestionNumberTV,
      @NonNull LinearLayout eduExamAnswerTimerRootCV, @NonNull TextView eduExamAnswerTimerTV,
      @NonNull ViewPager2 eduExamAnswerVP, @NonNull DividerView eduExamInformationDV) {
    this.rootView = rootView;
    this.audioPlayerNotificationContainer = audioPlayerNotificationContainer;
    this.eduExamAnswerFinishBT = eduExamAnswerFinishBT;
    this.eduExamAnswerNextQuestionBT = eduExamAnswerNextQuestionBT;
    this.eduExamAnswerPreviousQuestionBT = eduExamAnswerPreviousQuestionBT;
    this.eduExamAnswerQuestionNumberTV = eduExamAnswerQuestionNumberTV;
    this.eduExamAnswerTimerRootCV = eduExamAnswerTimerRootCV;
    this.eduExamAnswerTimerTV = eduExamAnswerTimerTV;
    this.eduExamAnswerVP = eduExamAnswerVP;
    this.eduExamInformationDV = eduExamInformationDV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EducationExamAnswerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EducationExamAnswerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when a parent is given, so bind receives the layout's root;
    // LayoutInflater would return the parent if it attached.
    View root = inflater.inflate(R.layout.education_exam_answer_fragment, parent, false);
    // parent must be non-null here, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EducationExamAnswerFragmentBinding bind(@NonNull View rootView) {
    // Records the ID being looked up, so after a break it identifies the missing view.
    int id;
    missingId: {
      // findViewById returns null for an absent ID, and that breaks out of the block; a view of
      // the wrong class fails at the assignment with ClassCastException instead.
      id = R.id.audioPlayerNotificationContainer;
      FrameLayout audioPlayerNotificationContainer = rootView.findViewById(id);
      if (audioPlayerNotificationContainer == null) {
        break missingId;
      }

      id = R.id.eduExamAnswerFinishBT;
      Button eduExamAnswerFinishBT = rootView.findViewById(id);
      if (eduExamAnswerFinishBT == null) {
        break missingId;
      }

      id = R.id.eduExamAnswerNextQuestionBT;
      Button eduExamAnswerNextQuestionBT = rootView.findViewById(id);
      if (eduExamAnswerNextQuestionBT == null) {
        break missingId;
      }

      id = R.id.eduExamAnswerPreviousQuestionBT;
      Button eduExamAnswerPreviousQuestionBT = rootView.findViewById(id);
      if (eduExamAnswerPreviousQuestionBT == null) {
        break missingId;
      }

      id = R.id.eduExamAnswerQuestionNumberTV;
      TextView eduExamAnswerQuestionNumberTV = rootView.findViewById(id);
      if (eduExamAnswerQuestionNumberTV == null) {
        break missingId;
      }

      id = R.id.eduExamAnswerTimerRootCV;
      LinearLayout eduExamAnswerTimerRootCV = rootView.findViewById(id);
      if (eduExamAnswerTimerRootCV == null) {
        break missingId;
      }

      id = R.id.eduExamAnswerTimerTV;
      TextView eduExamAnswerTimerTV = rootView.findViewById(id);
      if (eduExamAnswerTimerTV == null) {
        break missingId;
      }

      id = R.id.eduExamAnswerVP;
      ViewPager2 eduExamAnswerVP = rootView.findViewById(id);
      if (eduExamAnswerVP == null) {
        break missingId;
      }

      id = R.id.eduExamInformationDV;
      DividerView eduExamInformationDV = rootView.findViewById(id);
      if (eduExamInformationDV == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after all nine lookups pass, and it throws
      // ClassCastException for any other root type.
      return new EducationExamAnswerFragmentBinding((RelativeLayout) rootView,
          audioPlayerNotificationContainer, eduExamAnswerFinishBT, eduExamAnswerNextQuestionBT,
          eduExamAnswerPreviousQuestionBT, eduExamAnswerQuestionNumberTV, eduExamAnswerTimerRootCV,
          eduExamAnswerTimerTV, eduExamAnswerVP, eduExamInformationDV);
    }
    // The message carries the full resource name, not the raw integer, so it shows which entry of
    // the layout is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
