/*
 * Binds the exam questions settings layout, whose root is a KeyboardLayout, to five typed views:
 * an ExtendedFloatingActionButton, a DragListView of questions, and an empty-state LinearLayout,
 * image and text. Both inflate overloads end in bind, which resolves the five ids in declaration
 * order. It returns a binding whose fields are all non-null, or throws a NullPointerException
 * naming the first id it could not find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.woxthebox.draglistview.DragListView;

import im.actor.core.modules.project.view.ExtendedFloatingActionButton;
import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.KeyboardLayout;

public final class EducationExamSettingQuestionsFragmentBinding implements ViewBinding {
  /**
   * Typed as KeyboardLayout; getRoot returns it with that type, so callers need no cast.
   */
  @NonNull
  private final KeyboardLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton eduExamQuestionAddItemFAB;

  @NonNull
  public final DragListView eduExamQuestionsDLV;

  @NonNull
  public final LinearLayout eduExamQuestionsEmptyLL;

  @NonNull
  public final AppCompatImageView educationExamQuestionsEmptyImageIV;

  @NonNull
  public final TextView educationExamQuestionsEmptyTextTV;

  private EducationExamSettingQuestionsFragmentBinding(@NonNull KeyboardLayout rootView,
      @NonNull ExtendedFloatingActionButton eduExamQuestionAddItemFAB,
      @NonNull DragListView eduExamQuestionsDLV, @NonNull LinearLayout eduExamQuestionsEmptyLL,
      @NonNull AppCompatImageView educationExamQuestionsEmptyImageIV,
      @NonNull TextView educationExamQuestionsEmptyTextTV) {
    this.rootView = rootView;
    this.eduExamQuestionAddItemFAB = eduExamQuestionAddItemFAB;
    this.eduExamQuestionsDLV = eduExamQuestionsDLV;
    this.eduExamQuestionsEmptyLL = eduExamQuestionsEmptyLL;
    this.educationExamQuestionsEmptyImageIV = educationExamQuestionsEmptyImageIV;
    this.educationExamQuestionsEmptyTextTV = educationExamQuestionsEmptyTextTV;
  }

  @Override
  @NonNull
  public KeyboardLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EducationExamSettingQuestionsFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EducationExamSettingQuestionsFragmentBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is passed as false, so this method alone decides on addView. A non-null parent still
    // shapes layout params, and attaching with a null parent throws.
    View root = inflater.inflate(R.layout.education_exam_setting_questions_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EducationExamSettingQuestionsFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Every lookup sets id before searching, so a break reports the right view. With the FAB and
      // list found but no empty container, id is R.id.eduExamQuestionsEmptyLL.
      id = R.id.eduExamQuestionAddItemFAB;
      // The view under this id must be an instance of the imported im.actor.core
      // ExtendedFloatingActionButton, or the implicit cast throws ClassCastException.
      ExtendedFloatingActionButton eduExamQuestionAddItemFAB = rootView.findViewById(id);
      if (eduExamQuestionAddItemFAB == null) {
        break missingId;
      }

      id = R.id.eduExamQuestionsDLV;
      DragListView eduExamQuestionsDLV = rootView.findViewById(id);
      if (eduExamQuestionsDLV == null) {
        break missingId;
      }

      id = R.id.eduExamQuestionsEmptyLL;
      LinearLayout eduExamQuestionsEmptyLL = rootView.findViewById(id);
      if (eduExamQuestionsEmptyLL == null) {
        break missingId;
      }

      id = R.id.educationExamQuestionsEmptyImageIV;
      AppCompatImageView educationExamQuestionsEmptyImageIV = rootView.findViewById(id);
      if (educationExamQuestionsEmptyImageIV == null) {
        break missingId;
      }

      id = R.id.educationExamQuestionsEmptyTextTV;
      TextView educationExamQuestionsEmptyTextTV = rootView.findViewById(id);
      if (educationExamQuestionsEmptyTextTV == null) {
        break missingId;
      }

      // Reached only when all five views exist; the cast throws ClassCastException if the root is
      // not a KeyboardLayout.
      return new EducationExamSettingQuestionsFragmentBinding((KeyboardLayout) rootView,
          eduExamQuestionAddItemFAB, eduExamQuestionsDLV, eduExamQuestionsEmptyLL,
          educationExamQuestionsEmptyImageIV, educationExamQuestionsEmptyTextTV);
    }
    // Reached only by a break; getResourceName renders the failed id as a resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
