/*
 * Wraps the survey_setting_questions_fragment layout, whose root is a KeyboardLayout, exposing an
 * extended floating action button, a toolbar container, a drag list and an empty-state group of a
 * container, an image and a text view. inflate produces the tree and delegates to bind. bind
 * resolves the six children by id in declaration order and throws on the first one missing, so a
 * returned binding holds no null view.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.woxthebox.draglistview.DragListView;

import im.actor.core.modules.project.view.ExtendedFloatingActionButton;
import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.KeyboardLayout;

public final class SurveySettingQuestionsFragmentBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the incoming view to KeyboardLayout, so a root of another
   * type throws ClassCastException after all child lookups pass.
   */
  @NonNull
  private final KeyboardLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton surveyQuestionAddItemFAB;

  @NonNull
  public final FrameLayout surveyQuestionBuilderToolbarFL;

  @NonNull
  public final DragListView surveyQuestionsDLV;

  @NonNull
  public final AppCompatImageView surveyQuestionsEmptyImageIV;

  @NonNull
  public final LinearLayout surveyQuestionsEmptyLL;

  @NonNull
  public final AppCompatTextView surveyQuestionsEmptyTV;

  /**
   * Private so the only way in is bind, which has already checked every argument for null.
   */
  private SurveySettingQuestionsFragmentBinding(@NonNull KeyboardLayout rootView,
      @NonNull ExtendedFloatingActionButton surveyQuestionAddItemFAB,
      @NonNull FrameLayout surveyQuestionBuilderToolbarFL,
      @NonNull DragListView surveyQuestionsDLV,
      @NonNull AppCompatImageView surveyQuestionsEmptyImageIV,
      @NonNull LinearLayout surveyQuestionsEmptyLL,
      @NonNull AppCompatTextView surveyQuestionsEmptyTV) {
    this.rootView = rootView;
    this.surveyQuestionAddItemFAB = surveyQuestionAddItemFAB;
    this.surveyQuestionBuilderToolbarFL = surveyQuestionBuilderToolbarFL;
    this.surveyQuestionsDLV = surveyQuestionsDLV;
    this.surveyQuestionsEmptyImageIV = surveyQuestionsEmptyImageIV;
    this.surveyQuestionsEmptyLL = surveyQuestionsEmptyLL;
    this.surveyQuestionsEmptyTV = surveyQuestionsEmptyTV;
  }

  @Override
  @NonNull
  public KeyboardLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveySettingQuestionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is created detached and without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveySettingQuestionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below rather than the inflater; with attachToParent true
    // the parent must be non-null.
    View root = inflater.inflate(R.layout.survey_setting_questions_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveySettingQuestionsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block, skipping the constructor; the code after the block
    // runs only on that path.
    missingId: {
      id = R.id.surveyQuestionAddItemFAB;
      ExtendedFloatingActionButton surveyQuestionAddItemFAB = rootView.findViewById(id);
      if (surveyQuestionAddItemFAB == null) {
        break missingId;
      }

      id = R.id.surveyQuestionBuilderToolbarFL;
      FrameLayout surveyQuestionBuilderToolbarFL = rootView.findViewById(id);
      if (surveyQuestionBuilderToolbarFL == null) {
        break missingId;
      }

      id = R.id.surveyQuestionsDLV;
      DragListView surveyQuestionsDLV = rootView.findViewById(id);
      if (surveyQuestionsDLV == null) {
        break missingId;
      }

      id = R.id.surveyQuestionsEmptyImageIV;
      AppCompatImageView surveyQuestionsEmptyImageIV = rootView.findViewById(id);
      if (surveyQuestionsEmptyImageIV == null) {
        break missingId;
      }

      id = R.id.surveyQuestionsEmptyLL;
      LinearLayout surveyQuestionsEmptyLL = rootView.findViewById(id);
      if (surveyQuestionsEmptyLL == null) {
        break missingId;
      }

      id = R.id.surveyQuestionsEmptyTV;
      AppCompatTextView surveyQuestionsEmptyTV = rootView.findViewById(id);
      if (surveyQuestionsEmptyTV == null) {
        break missingId;
      }

      // Argument order follows the constructor's parameters; the root cast happens only here,
      // after all children are found.
      return new SurveySettingQuestionsFragmentBinding((KeyboardLayout) rootView,
          surveyQuestionAddItemFAB, surveyQuestionBuilderToolbarFL, surveyQuestionsDLV,
          surveyQuestionsEmptyImageIV, surveyQuestionsEmptyLL, surveyQuestionsEmptyTV);
    }
    // For example, with no toolbar container in the layout, the button lookup succeeds, the second
    // lookup breaks, and the message names surveyQuestionBuilderToolbarFL.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
