/*
 * Binds the survey answer correction screen, rooted in a ScrollView. It gives typed fields for the
 * question and answer text, a FileView for a file answer, comment and score edit texts, and the
 * TextInputLayout around the score. Both inflate overloads end in bind, which resolves the six
 * children by id in a fixed order. bind then either constructs the binding or throws a
 * NullPointerException naming the first id it could not find. Each inflate or bind call yields a
 * new binding whose only state is the final fields set by the private constructor.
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

public final class SurveyAnswerCorrectionFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView surveyCorrectionAnswerTV;

  @NonNull
  public final TextInputEditText surveyCorrectionCommentET;

  @NonNull
  public final FileView surveyCorrectionFileAnswerFV;

  @NonNull
  public final TextView surveyCorrectionQuestionTV;

  @NonNull
  public final TextInputEditText surveyCorrectionScoreET;

  @NonNull
  public final TextInputLayout surveyCorrectionScoreIL;

  private SurveyAnswerCorrectionFragmentBinding(@NonNull ScrollView rootView,
      @NonNull TextView surveyCorrectionAnswerTV,
      @NonNull TextInputEditText surveyCorrectionCommentET,
      @NonNull FileView surveyCorrectionFileAnswerFV,
      @NonNull TextView surveyCorrectionQuestionTV,
      @NonNull TextInputEditText surveyCorrectionScoreET,
      @NonNull TextInputLayout surveyCorrectionScoreIL) {
    this.rootView = rootView;
    this.surveyCorrectionAnswerTV = surveyCorrectionAnswerTV;
    this.surveyCorrectionCommentET = surveyCorrectionCommentET;
    this.surveyCorrectionFileAnswerFV = surveyCorrectionFileAnswerFV;
    this.surveyCorrectionQuestionTV = surveyCorrectionQuestionTV;
    this.surveyCorrectionScoreET = surveyCorrectionScoreET;
    this.surveyCorrectionScoreIL = surveyCorrectionScoreIL;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveyAnswerCorrectionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveyAnswerCorrectionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater size the ScrollView for that
    // parent, while the flag below decides whether it is attached.
    View root = inflater.inflate(R.layout.survey_answer_correction_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveyAnswerCorrectionFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      // Lookups go answer, comment, file, question, score edit text, score layout. For instance, a
      // layout lacking only surveyCorrectionScoreIL passes five checks and then throws naming that
      // id.
      id = R.id.surveyCorrectionAnswerTV;
      TextView surveyCorrectionAnswerTV = rootView.findViewById(id);
      if (surveyCorrectionAnswerTV == null) {
        break missingId;
      }

      id = R.id.surveyCorrectionCommentET;
      TextInputEditText surveyCorrectionCommentET = rootView.findViewById(id);
      if (surveyCorrectionCommentET == null) {
        break missingId;
      }

      id = R.id.surveyCorrectionFileAnswerFV;
      FileView surveyCorrectionFileAnswerFV = rootView.findViewById(id);
      if (surveyCorrectionFileAnswerFV == null) {
        break missingId;
      }

      id = R.id.surveyCorrectionQuestionTV;
      TextView surveyCorrectionQuestionTV = rootView.findViewById(id);
      if (surveyCorrectionQuestionTV == null) {
        break missingId;
      }

      id = R.id.surveyCorrectionScoreET;
      TextInputEditText surveyCorrectionScoreET = rootView.findViewById(id);
      if (surveyCorrectionScoreET == null) {
        break missingId;
      }

      id = R.id.surveyCorrectionScoreIL;
      TextInputLayout surveyCorrectionScoreIL = rootView.findViewById(id);
      if (surveyCorrectionScoreIL == null) {
        break missingId;
      }

      // The ScrollView cast is the only check on the root's type. A different top element throws
      // ClassCastException instead of the missing-view error.
      return new SurveyAnswerCorrectionFragmentBinding((ScrollView) rootView,
          surveyCorrectionAnswerTV, surveyCorrectionCommentET, surveyCorrectionFileAnswerFV,
          surveyCorrectionQuestionTV, surveyCorrectionScoreET, surveyCorrectionScoreIL);
    }
    // The message uses the full resource name rather than the numeric id, so the failing view can
    // be found in the layout file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
