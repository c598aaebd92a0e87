/*
 * Binds the exam answer correction layout, whose ScrollView root holds two TextViews, a FileView
 * and Material text inputs with their layout. inflate forwards the inflated tree to bind, which
 * requires all six children before building the binding. Callers then reach the views through the
 * public fields and display getRoot.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import im.actor.sdk.R;
import im.actor.sdk.view.FileView;

public final class ExamAnswerCorrectionFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView examCorrectionAnswerTV;

  @NonNull
  public final TextInputEditText examCorrectionCommentET;

  @NonNull
  public final FileView examCorrectionFileAnswerFV;

  @NonNull
  public final TextView examCorrectionQuestionTV;

  @NonNull
  public final TextInputEditText examCorrectionScoreET;

  @NonNull
  public final TextInputLayout examCorrectionScoreIL;

  /**
   * Only bind calls this, after confirming that each view exists, so no field of a built binding
   * is null.
   */
  private ExamAnswerCorrectionFragmentBinding(@NonNull ScrollView rootView,
      @NonNull TextView examCorrectionAnswerTV,
      @NonNull TextInputEditText examCorrectionCommentET,
      @NonNull FileView examCorrectionFileAnswerFV, @NonNull TextView examCorrectionQuestionTV,
      @NonNull TextInputEditText examCorrectionScoreET,
      @NonNull TextInputLayout examCorrectionScoreIL) {
    this.rootView = rootView;
    this.examCorrectionAnswerTV = examCorrectionAnswerTV;
    this.examCorrectionCommentET = examCorrectionCommentET;
    this.examCorrectionFileAnswerFV = examCorrectionFileAnswerFV;
    this.examCorrectionQuestionTV = examCorrectionQuestionTV;
    this.examCorrectionScoreET = examCorrectionScoreET;
    this.examCorrectionScoreIL = examCorrectionScoreIL;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamAnswerCorrectionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamAnswerCorrectionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout parameters. The addView below does the
    // attaching, so a null parent with attachToParent true fails at that call.
    View root = inflater.inflate(R.layout.exam_answer_correction_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamAnswerCorrectionFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups follow the field order. A null at, say, examCorrectionScoreET skips the
    // examCorrectionScoreIL check and leaves id equal to R.id.examCorrectionScoreET for the
    // message below.
    missingId: {
      id = R.id.examCorrectionAnswerTV;
      TextView examCorrectionAnswerTV = rootView.findViewById(id);
      if (examCorrectionAnswerTV == null) {
        break missingId;
      }

      id = R.id.examCorrectionCommentET;
      TextInputEditText examCorrectionCommentET = rootView.findViewById(id);
      if (examCorrectionCommentET == null) {
        break missingId;
      }

      id = R.id.examCorrectionFileAnswerFV;
      FileView examCorrectionFileAnswerFV = rootView.findViewById(id);
      if (examCorrectionFileAnswerFV == null) {
        break missingId;
      }

      id = R.id.examCorrectionQuestionTV;
      TextView examCorrectionQuestionTV = rootView.findViewById(id);
      if (examCorrectionQuestionTV == null) {
        break missingId;
      }

      id = R.id.examCorrectionScoreET;
      TextInputEditText examCorrectionScoreET = rootView.findViewById(id);
      if (examCorrectionScoreET == null) {
        break missingId;
      }

      id = R.id.examCorrectionScoreIL;
      TextInputLayout examCorrectionScoreIL = rootView.findViewById(id);
      if (examCorrectionScoreIL == null) {
        break missingId;
      }

      // The ScrollView cast matches this layout's root type. Binding a view whose root is not a
      // ScrollView throws here even when all six children exist.
      return new ExamAnswerCorrectionFragmentBinding((ScrollView) rootView, examCorrectionAnswerTV,
          examCorrectionCommentET, examCorrectionFileAnswerFV, examCorrectionQuestionTV,
          examCorrectionScoreET, examCorrectionScoreIL);
    }
    // Because id was last set to the missing view's id, the NullPointerException names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
