/*
 * Binds one exam_submission_answer_item layout, a ConstraintLayout root holding a FileView, an
 * AppCompatImageView and four TextViews. bind looks up the six children by id in a fixed order. It
 * throws, naming the first one absent, or otherwise builds the instance. The public linearLayout3
 * is not looked up: it is the root view itself, so it and getRoot() return the same object.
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

public final class ExamSubmissionAnswerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FileView examAnswerFV;

  @NonNull
  public final TextView examAnswerTV;

  @NonNull
  public final TextView examCorrectionTV;

  @NonNull
  public final TextView examQuestionTV;

  @NonNull
  public final AppCompatImageView examQuestionTypeIV;

  @NonNull
  public final TextView examScoreTV;

  /**
   * Same object as rootView, so layout or visibility changes made through it apply to the whole
   * item.
   */
  @NonNull
  public final ConstraintLayout linearLayout3;

  private ExamSubmissionAnswerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FileView examAnswerFV, @NonNull TextView examAnswerTV,
      @NonNull TextView examCorrectionTV, @NonNull TextView examQuestionTV,
      @NonNull AppCompatImageView examQuestionTypeIV, @NonNull TextView examScoreTV,
      @NonNull ConstraintLayout linearLayout3) {
    this.rootView = rootView;
    this.examAnswerFV = examAnswerFV;
    this.examAnswerTV = examAnswerTV;
    this.examCorrectionTV = examCorrectionTV;
    this.examQuestionTV = examQuestionTV;
    this.examQuestionTypeIV = examQuestionTypeIV;
    this.examScoreTV = examScoreTV;
    this.linearLayout3 = linearLayout3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamSubmissionAnswerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root comes back detached, and its layout_ attributes get no LayoutParams
    // until the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamSubmissionAnswerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for LayoutParams; attachment is done by addView so that the root,
    // not the parent, is what bind receives. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.exam_submission_answer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamSubmissionAnswerItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.examAnswerFV;
      // FileView comes from im.actor.sdk.view; the view with this id must be that type or a
      // subclass, or this assignment throws ClassCastException.
      FileView examAnswerFV = rootView.findViewById(id);
      if (examAnswerFV == null) {
        break missingId;
      }

      id = R.id.examAnswerTV;
      TextView examAnswerTV = rootView.findViewById(id);
      if (examAnswerTV == null) {
        break missingId;
      }

      id = R.id.examCorrectionTV;
      TextView examCorrectionTV = rootView.findViewById(id);
      if (examCorrectionTV == null) {
        break missingId;
      }

      id = R.id.examQuestionTV;
      TextView examQuestionTV = rootView.findViewById(id);
      if (examQuestionTV == null) {
        break missingId;
      }

      id = R.id.examQuestionTypeIV;
      AppCompatImageView examQuestionTypeIV = rootView.findViewById(id);
      if (examQuestionTypeIV == null) {
        break missingId;
      }

      id = R.id.examScoreTV;
      TextView examScoreTV = rootView.findViewById(id);
      if (examScoreTV == null) {
        break missingId;
      }

      // No lookup is done for this field: it is the root view cast to ConstraintLayout. It can
      // never be missing, only of the wrong type, which throws ClassCastException.
      ConstraintLayout linearLayout3 = (ConstraintLayout) rootView;

      return new ExamSubmissionAnswerItemBinding((ConstraintLayout) rootView, examAnswerFV,
          examAnswerTV, examCorrectionTV, examQuestionTV, examQuestionTypeIV, examScoreTV,
          linearLayout3);
    }
    // If examCorrectionTV is the first absent view, id holds R.id.examCorrectionTV here, and the
    // message ends with that id's full resource name, of the form package:id/examCorrectionTV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
