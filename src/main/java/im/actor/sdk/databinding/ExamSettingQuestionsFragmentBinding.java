/*
 * Holds typed references to the views of exam_setting_questions_fragment. Its root is a
 * KeyboardLayout containing a DragListView, an ExtendedFloatingActionButton, a FrameLayout, a
 * LinearLayout, an AppCompatImageView and a TextView. The inflate overloads inflate the layout and
 * pass its root to bind. bind looks up the six children in a fixed order and builds the instance
 * only when all are found; otherwise it throws with the first missing id. The fields are final and
 * set once in the private constructor, so a binding always refers to the one view tree it was
 * built from.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class ExamSettingQuestionsFragmentBinding implements ViewBinding {
  @NonNull
  private final KeyboardLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton examQuestionAddItemFAB;

  @NonNull
  public final FrameLayout examQuestionBuilderToolbarFL;

  @NonNull
  public final DragListView examQuestionsDLV;

  @NonNull
  public final AppCompatImageView examQuestionsEmptyImageIV;

  @NonNull
  public final LinearLayout examQuestionsEmptyLL;

  @NonNull
  public final TextView examQuestionsEmptyTV;

  private ExamSettingQuestionsFragmentBinding(@NonNull KeyboardLayout rootView,
      @NonNull ExtendedFloatingActionButton examQuestionAddItemFAB,
      @NonNull FrameLayout examQuestionBuilderToolbarFL, @NonNull DragListView examQuestionsDLV,
      @NonNull AppCompatImageView examQuestionsEmptyImageIV,
      @NonNull LinearLayout examQuestionsEmptyLL, @NonNull TextView examQuestionsEmptyTV) {
    this.rootView = rootView;
    this.examQuestionAddItemFAB = examQuestionAddItemFAB;
    this.examQuestionBuilderToolbarFL = examQuestionBuilderToolbarFL;
    this.examQuestionsDLV = examQuestionsDLV;
    this.examQuestionsEmptyImageIV = examQuestionsEmptyImageIV;
    this.examQuestionsEmptyLL = examQuestionsEmptyLL;
    this.examQuestionsEmptyTV = examQuestionsEmptyTV;
  }

  @Override
  @NonNull
  public KeyboardLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamSettingQuestionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is attached nowhere and the caller must add
    // it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamSettingQuestionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive LayoutParams for the root while still
    // returning the root itself. Attaching happens afterwards only if requested.
    View root = inflater.inflate(R.layout.exam_setting_questions_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamSettingQuestionsFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in this order, so when several views are absent the exception names the earliest
    // one. For example, if both examQuestionsDLV and examQuestionsEmptyTV are missing, id still
    // holds R.id.examQuestionsDLV at the break and the last lookup never runs.
    missingId: {
      id = R.id.examQuestionAddItemFAB;
      // findViewById is generic, so a view with this id of an unrelated class fails with
      // ClassCastException at this assignment rather than at first use.
      ExtendedFloatingActionButton examQuestionAddItemFAB = rootView.findViewById(id);
      if (examQuestionAddItemFAB == null) {
        break missingId;
      }

      id = R.id.examQuestionBuilderToolbarFL;
      FrameLayout examQuestionBuilderToolbarFL = rootView.findViewById(id);
      if (examQuestionBuilderToolbarFL == null) {
        break missingId;
      }

      id = R.id.examQuestionsDLV;
      DragListView examQuestionsDLV = rootView.findViewById(id);
      if (examQuestionsDLV == null) {
        break missingId;
      }

      id = R.id.examQuestionsEmptyImageIV;
      AppCompatImageView examQuestionsEmptyImageIV = rootView.findViewById(id);
      if (examQuestionsEmptyImageIV == null) {
        break missingId;
      }

      id = R.id.examQuestionsEmptyLL;
      LinearLayout examQuestionsEmptyLL = rootView.findViewById(id);
      if (examQuestionsEmptyLL == null) {
        break missingId;
      }

      id = R.id.examQuestionsEmptyTV;
      TextView examQuestionsEmptyTV = rootView.findViewById(id);
      if (examQuestionsEmptyTV == null) {
        break missingId;
      }

      // Even when all six children were found, this cast throws ClassCastException if the given
      // root is not a KeyboardLayout.
      return new ExamSettingQuestionsFragmentBinding((KeyboardLayout) rootView,
          examQuestionAddItemFAB, examQuestionBuilderToolbarFL, examQuestionsDLV,
          examQuestionsEmptyImageIV, examQuestionsEmptyLL, examQuestionsEmptyTV);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message can be
    // read.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
