/*
 * Binds one exam-submission answer row: inflate turns the education_exam_submission_answer_item
 * layout into a view tree and hands its root to bind. bind looks up each required child by id and
 * stores it in a final field of a new instance, so callers read the fields and getRoot instead of
 * calling findViewById. The constructor is private and bind is its only caller, so every instance
 * has passed bind's null checks.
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
import im.actor.sdk.view.FileView;

public final class EducationExamSubmissionAnswerItemBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind passes this same object as linearLayout3 too, so both
   * references point at one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FileView eduExamAnswerFV;

  @NonNull
  public final TextView eduExamAnswerTV;

  @NonNull
  public final TextView eduExamCorrectionTV;

  @NonNull
  public final TextView eduExamQuestionTV;

  @NonNull
  public final AppCompatImageView eduExamQuestionTypeIV;

  @NonNull
  public final TextView eduExamScoreTV;

  @NonNull
  public final ConstraintLayout linearLayout3;

  /**
   * Only bind calls this, after every lookup has succeeded, so each field stays non-null for the
   * life of the binding.
   */
  private EducationExamSubmissionAnswerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FileView eduExamAnswerFV, @NonNull TextView eduExamAnswerTV,
      @NonNull TextView eduExamCorrectionTV, @NonNull TextView eduExamQuestionTV,
      @NonNull AppCompatImageView eduExamQuestionTypeIV, @NonNull TextView eduExamScoreTV,
      @NonNull ConstraintLayout linearLayout3) {
    this.rootView = rootView;
    this.eduExamAnswerFV = eduExamAnswerFV;
    this.eduExamAnswerTV = eduExamAnswerTV;
    this.eduExamCorrectionTV = eduExamCorrectionTV;
    this.eduExamQuestionTV = eduExamQuestionTV;
    this.eduExamQuestionTypeIV = eduExamQuestionTypeIV;
    this.eduExamScoreTV = eduExamScoreTV;
    this.linearLayout3 = linearLayout3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static EducationExamSubmissionAnswerItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EducationExamSubmissionAnswerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated root rather than parent, while a non-null
    // parent still supplies layout params; the view is attached by hand below. When attachToParent
    // is true, parent must be non-null.
    View root = inflater.inflate(R.layout.education_exam_submission_answer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that holds the required ids, but the root itself must be a
   * ConstraintLayout or the casts below throw ClassCastException.
   */
  @NonNull
  public static EducationExamSubmissionAnswerItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.eduExamAnswerFV;
      FileView eduExamAnswerFV = rootView.findViewById(id);
      if (eduExamAnswerFV == null) {
        break missingId;
      }

      id = R.id.eduExamAnswerTV;
      TextView eduExamAnswerTV = rootView.findViewById(id);
      if (eduExamAnswerTV == null) {
        break missingId;
      }

      id = R.id.eduExamCorrectionTV;
      TextView eduExamCorrectionTV = rootView.findViewById(id);
      if (eduExamCorrectionTV == null) {
        break missingId;
      }

      id = R.id.eduExamQuestionTV;
      TextView eduExamQuestionTV = rootView.findViewById(id);
      if (eduExamQuestionTV == null) {
        break missingId;
      }

      id = R.id.eduExamQuestionTypeIV;
      AppCompatImageView eduExamQuestionTypeIV = rootView.findViewById(id);
      if (eduExamQuestionTypeIV == null) {
        break missingId;
      }

      id = R.id.eduExamScoreTV;
      TextView eduExamScoreTV = rootView.findViewById(id);
      if (eduExamScoreTV == null) {
        break missingId;
      }

      // linearLayout3 is the root itself, so it needs no lookup and no null check.
      ConstraintLayout linearLayout3 = (ConstraintLayout) rootView;

      return new EducationExamSubmissionAnswerItemBinding((ConstraintLayout) rootView,
          eduExamAnswerFV, eduExamAnswerTV, eduExamCorrectionTV, eduExamQuestionTV,
          eduExamQuestionTypeIV, eduExamScoreTV, linearLayout3);
    }
    // getResourceName returns a string of the form package:id/entry, so a missing eduExamScoreTV
    // gives a message ending in id/eduExamScoreTV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
