/*
 * Wraps the dialog_exam_auto_correct_result layout: a LinearLayout root with title, passed and
 * failed text views, a minimum pass score text view and an OK button. Callers reach the views
 * through the public final fields after calling inflate or bind. The private constructor sets
 * those fields once and nothing reassigns them. bind is the only path that builds an instance, and
 * it succeeds only when all five ids are found under the root.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class DialogExamAutoCorrectResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView examAutoCorrectDialogFailedTV;

  @NonNull
  public final AppCompatTextView examAutoCorrectDialogMinPassScoreTV;

  @NonNull
  public final AppCompatButton examAutoCorrectDialogOkBT;

  @NonNull
  public final AppCompatTextView examAutoCorrectDialogPassedTV;

  @NonNull
  public final AppCompatTextView examAutoCorrectDialogTitleTV;

  /**
   * The constructor is private so that instances come only from bind, which makes sure every
   * argument was found and is non-null.
   */
  private DialogExamAutoCorrectResultBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView examAutoCorrectDialogFailedTV,
      @NonNull AppCompatTextView examAutoCorrectDialogMinPassScoreTV,
      @NonNull AppCompatButton examAutoCorrectDialogOkBT,
      @NonNull AppCompatTextView examAutoCorrectDialogPassedTV,
      @NonNull AppCompatTextView examAutoCorrectDialogTitleTV) {
    this.rootView = rootView;
    this.examAutoCorrectDialogFailedTV = examAutoCorrectDialogFailedTV;
    this.examAutoCorrectDialogMinPassScoreTV = examAutoCorrectDialogMinPassScoreTV;
    this.examAutoCorrectDialogOkBT = examAutoCorrectDialogOkBT;
    this.examAutoCorrectDialogPassedTV = examAutoCorrectDialogPassedTV;
    this.examAutoCorrectDialogTitleTV = examAutoCorrectDialogTitleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExamAutoCorrectResultBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload is the same as inflating with no parent and no attachment, so the root gets no
    // layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExamAutoCorrectResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_exam_auto_correct_result, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExamAutoCorrectResultBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      // The checks run in the constructor's argument order. The first null breaks out of the block
      // with id still set to that view, so the later views are not searched.
      id = R.id.examAutoCorrectDialogFailedTV;
      AppCompatTextView examAutoCorrectDialogFailedTV = rootView.findViewById(id);
      if (examAutoCorrectDialogFailedTV == null) {
        break missingId;
      }

      id = R.id.examAutoCorrectDialogMinPassScoreTV;
      AppCompatTextView examAutoCorrectDialogMinPassScoreTV = rootView.findViewById(id);
      if (examAutoCorrectDialogMinPassScoreTV == null) {
        break missingId;
      }

      id = R.id.examAutoCorrectDialogOkBT;
      AppCompatButton examAutoCorrectDialogOkBT = rootView.findViewById(id);
      if (examAutoCorrectDialogOkBT == null) {
        break missingId;
      }

      id = R.id.examAutoCorrectDialogPassedTV;
      AppCompatTextView examAutoCorrectDialogPassedTV = rootView.findViewById(id);
      if (examAutoCorrectDialogPassedTV == null) {
        break missingId;
      }

      id = R.id.examAutoCorrectDialogTitleTV;
      AppCompatTextView examAutoCorrectDialogTitleTV = rootView.findViewById(id);
      if (examAutoCorrectDialogTitleTV == null) {
        break missingId;
      }

      return new DialogExamAutoCorrectResultBinding((LinearLayout) rootView,
          examAutoCorrectDialogFailedTV, examAutoCorrectDialogMinPassScoreTV,
          examAutoCorrectDialogOkBT, examAutoCorrectDialogPassedTV, examAutoCorrectDialogTitleTV);
    }
    // This line is reached only through break, never after a successful return. The
    // NullPointerException message carries the resource name, which ends in
    // examAutoCorrectDialogOkBT if the button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
