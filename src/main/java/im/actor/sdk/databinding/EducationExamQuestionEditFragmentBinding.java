/*
 * Binds the question edit layout, which has a NestedScrollView root, to nine typed views: title
 * and score text fields, type and answer spinners, an add-file button, an add-choice icon, and the
 * choices root, container and DragListView. Both inflate overloads end in bind, which resolves the
 * ids in declaration order. It either returns a binding with every field non-null or throws a
 * NullPointerException naming the first id not found. The fields are final, so a binding stays
 * tied to the one view tree it was built from.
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

public final class EducationExamQuestionEditFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatImageView eduExamQuestionAddChoiceIV;

  @NonNull
  public final Button eduExamQuestionAddFileBT;

  @NonNull
  public final AppCompatSpinner eduExamQuestionAnswerSP;

  @NonNull
  public final LinearLayout eduExamQuestionChoicesContainerLL;

  /**
   * Declared as DragListView from the draglistview library, so the view found under
   * eduExamQuestionChoicesRV must be of that class.
   */
  @NonNull
  public final DragListView eduExamQuestionChoicesRV;

  @NonNull
  public final LinearLayout eduExamQuestionChoicesRootLL;

  @NonNull
  public final TextInputEditText eduExamQuestionScoreET;

  @NonNull
  public final TextInputEditText eduExamQuestionTitleET;

  @NonNull
  public final AppCompatSpinner eduExamQuestionTypesSP;

  /**
   * Private: instances come only from bind, which guarantees every argument is non-null.
   */
  private EducationExamQuestionEditFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatImageView eduExamQuestionAddChoiceIV,
      @NonNull Button eduExamQuestionAddFileBT, @NonNull AppCompatSpinner eduExamQuestionAnswerSP,
      @NonNull LinearLayout eduExamQuestionChoicesContainerLL,
      @NonNull DragListView eduExamQuestionChoicesRV,
      @NonNull LinearLayout eduExamQuestionChoicesRootLL,
      @NonNull TextInputEditText eduExamQuestionScoreET,
      @NonNull TextInputEditText eduExamQuestionTitleET,
      @NonNull AppCompatSpinner eduExamQuestionTypesSP) {
    this.rootView = rootView;
    this.eduExamQuestionAddChoiceIV = eduExamQuestionAddChoiceIV;
    this.eduExamQuestionAddFileBT = eduExamQuestionAddFileBT;
    this.eduExamQuestionAnswerSP = eduExamQuestionAnswerSP;
    this.eduExamQuestionChoicesContainerLL = eduExamQuestionChoicesContainerLL;
    this.eduExamQuestionChoicesRV = eduExamQuestionChoicesRV;
    this.eduExamQuestionChoicesRootLL = eduExamQuestionChoicesRootLL;
    this.eduExamQuestionScoreET = eduExamQuestionScoreET;
    this.eduExamQuestionTitleET = eduExamQuestionTitleET;
    this.eduExamQuestionTypesSP = eduExamQuestionTypesSP;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EducationExamQuestionEditFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EducationExamQuestionEditFragmentBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is told not to attach, so attaching stays under this method's control. A
    // non-null parent still supplies layout params, and the addView below needs one.
    View root = inflater.inflate(R.layout.education_exam_question_edit_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EducationExamQuestionEditFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so a break leaves id pointing at the failed view. For example,
    // with the icon, button and answer spinner present but no choices container, id ends as
    // R.id.eduExamQuestionChoicesContainerLL and that name is reported.
    missingId: {
      id = R.id.eduExamQuestionAddChoiceIV;
      AppCompatImageView eduExamQuestionAddChoiceIV = rootView.findViewById(id);
      if (eduExamQuestionAddChoiceIV == null) {
        break missingId;
      }

      id = R.id.eduExamQuestionAddFileBT;
      Button eduExamQuestionAddFileBT = rootView.findViewById(id);
      if (eduExamQuestionAddFileBT == null) {
        break missingId;
      }

      id = R.id.eduExamQuestionAnswerSP;
      // findViewById is generic, so assigning the result to AppCompatSpinner casts the found view
      // and throws ClassCastException if it is another type.
      AppCompatSpinner eduExamQuestionAnswerSP = rootView.findViewById(id);
      if (eduExamQuestionAnswerSP == null) {
        break missingId;
      }

      id = R.id.eduExamQuestionChoicesContainerLL;
      LinearLayout eduExamQuestionChoicesContainerLL = rootView.findViewById(id);
      if (eduExamQuestionChoicesContainerLL == null) {
        break missingId;
      }

      id = R.id.eduExamQuestionChoicesRV;
      DragListView eduExamQuestionChoicesRV = rootView.findViewById(id);
      if (eduExamQuestionChoicesRV == null) {
        break missingId;
      }

      id = R.id.eduExamQuestionChoicesRootLL;
      LinearLayout eduExamQuestionChoicesRootLL = rootView.findViewById(id);
      if (eduExamQuestionChoicesRootLL == null) {
        break missingId;
      }

      id = R.id.eduExamQuestionScoreET;
      TextInputEditText eduExamQuestionScoreET = rootView.findViewById(id);
      if (eduExamQuestionScoreET == null) {
        break missingId;
      }

      id = R.id.eduExamQuestionTitleET;
      TextInputEditText eduExamQuestionTitleET = rootView.findViewById(id);
      if (eduExamQuestionTitleET == null) {
        break missingId;
      }

      id = R.id.eduExamQuestionTypesSP;
      AppCompatSpinner eduExamQuestionTypesSP = rootView.findViewById(id);
      if (eduExamQuestionTypesSP == null) {
        break missingId;
      }

      // Reached only when all nine views were found; the cast requires the given root to be a
      // NestedScrollView.
      return new EducationExamQuestionEditFragmentBinding((NestedScrollView) rootView,
          eduExamQuestionAddChoiceIV, eduExamQuestionAddFileBT, eduExamQuestionAnswerSP,
          eduExamQuestionChoicesContainerLL, eduExamQuestionChoicesRV,
          eduExamQuestionChoicesRootLL, eduExamQuestionScoreET, eduExamQuestionTitleET,
          eduExamQuestionTypesSP);
    }
    // This runs only after a break, so id is the first id not found, and getResourceName gives its
    // readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
