/*
 * Holds typed references to the root and nine child views of the exam_question_edit_fragment
 * layout, so callers reach them through fields instead of repeated lookups. Both inflate overloads
 * inflate that layout and pass its root to bind. bind finds each required view by id and throws at
 * the first one absent; otherwise it builds the binding through the private constructor. All
 * fields are final, so the views stay fixed for the life of the object.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.woxthebox.draglistview.DragListView;

import im.actor.sdk.R;

public final class ExamQuestionEditFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to NestedScrollView, so the layout's top-level
   * element must be of that type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatImageView examQuestionAddChoiceIV;

  @NonNull
  public final Button examQuestionAddFileBT;

  @NonNull
  public final AppCompatSpinner examQuestionAnswerSP;

  @NonNull
  public final LinearLayout examQuestionChoicesContainerLL;

  @NonNull
  public final DragListView examQuestionChoicesRV;

  @NonNull
  public final LinearLayout examQuestionChoicesRootLL;

  @NonNull
  public final TextInputEditText examQuestionScoreET;

  @NonNull
  public final TextInputEditText examQuestionTitleET;

  @NonNull
  public final AppCompatSpinner examQuestionTypesSP;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * Arguments are positional and several share a type: two AppCompatSpinners, two LinearLayouts
   * and two TextInputEditTexts. Swapping a same-typed pair would still compile but would wire the
   * wrong view to a field.
   */
  private ExamQuestionEditFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatImageView examQuestionAddChoiceIV, @NonNull Button examQuestionAddFileBT,
      @NonNull AppCompatSpinner examQuestionAnswerSP,
      @NonNull LinearLayout examQuestionChoicesContainerLL,
      @NonNull DragListView examQuestionChoicesRV, @NonNull LinearLayout examQuestionChoicesRootLL,
      @NonNull TextInputEditText examQuestionScoreET,
      @NonNull TextInputEditText examQuestionTitleET,
      @NonNull AppCompatSpinner examQuestionTypesSP) {
    this.rootView = rootView;
    this.examQuestionAddChoiceIV = examQuestionAddChoiceIV;
    this.examQuestionAddFileBT = examQuestionAddFileBT;
    this.examQuestionAnswerSP = examQuestionAnswerSP;
    this.examQuestionChoicesContainerLL = examQuestionChoicesContainerLL;
    this.examQuestionChoicesRV = examQuestionChoicesRV;
    this.examQuestionChoicesRootLL = examQuestionChoicesRootLL;
    this.examQuestionScoreET = examQuestionScoreET;
    this.examQuestionTitleET = examQuestionTitleET;
    this.examQuestionTypesSP = examQuestionTypesSP;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamQuestionEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters for the root,
    // and the root is returned unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets false and uses parent only to build layout parameters; attaching
   * happens afterwards through addView. When attachToParent is true, parent must be non-null
   * because addView is called on it.
   */
  @NonNull
  public static ExamQuestionEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.exam_question_edit_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the nine views in field order, and all of them must be found under rootView for a
   * binding to be returned.
   */
  @NonNull
  public static ExamQuestionEditFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.examQuestionAddChoiceIV;
      AppCompatImageView examQuestionAddChoiceIV = rootView.findViewById(id);
      if (examQuestionAddChoiceIV == null) {
        break missingId;
      }

      id = R.id.examQuestionAddFileBT;
      Button examQuestionAddFileBT = rootView.findViewById(id);
      if (examQuestionAddFileBT == null) {
        break missingId;
      }

      id = R.id.examQuestionAnswerSP;
      AppCompatSpinner examQuestionAnswerSP = rootView.findViewById(id);
      if (examQuestionAnswerSP == null) {
        break missingId;
      }

      id = R.id.examQuestionChoicesContainerLL;
      LinearLayout examQuestionChoicesContainerLL = rootView.findViewById(id);
      if (examQuestionChoicesContainerLL == null) {
        break missingId;
      }

      id = R.id.examQuestionChoicesRV;
      DragListView examQuestionChoicesRV = rootView.findViewById(id);
      if (examQuestionChoicesRV == null) {
        break missingId;
      }

      id = R.id.examQuestionChoicesRootLL;
      LinearLayout examQuestionChoicesRootLL = rootView.findViewById(id);
      if (examQuestionChoicesRootLL == null) {
        break missingId;
      }

      id = R.id.examQuestionScoreET;
      TextInputEditText examQuestionScoreET = rootView.findViewById(id);
      if (examQuestionScoreET == null) {
        break missingId;
      }

      id = R.id.examQuestionTitleET;
      TextInputEditText examQuestionTitleET = rootView.findViewById(id);
      if (examQuestionTitleET == null) {
        break missingId;
      }

      id = R.id.examQuestionTypesSP;
      AppCompatSpinner examQuestionTypesSP = rootView.findViewById(id);
      if (examQuestionTypesSP == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null. The cast throws ClassCastException
      // if rootView is not a NestedScrollView, and that check comes only after every lookup has
      // passed.
      return new ExamQuestionEditFragmentBinding((NestedScrollView) rootView,
          examQuestionAddChoiceIV, examQuestionAddFileBT, examQuestionAnswerSP,
          examQuestionChoicesContainerLL, examQuestionChoicesRV, examQuestionChoicesRootLL,
          examQuestionScoreET, examQuestionTitleET, examQuestionTypesSP);
    }
    // Reached only through a break. For example, if the first three views are found but
    // examQuestionChoicesContainerLL is not, id still holds R.id.examQuestionChoicesContainerLL
    // and the five later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
