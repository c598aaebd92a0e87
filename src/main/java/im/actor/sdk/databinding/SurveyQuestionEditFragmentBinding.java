/*
 * Binds the survey_question_edit_fragment layout, whose root is a NestedScrollView, to nine typed
 * child views, among them a title field, a type spinner, a required check box, buttons and a
 * draggable choices list. inflate builds the view tree and forwards its root to bind. bind
 * resolves each child by id, stops at the first one that is absent and reports it by resource
 * name; otherwise it returns an instance whose fields all reference views in that one tree.
 * Holders then read these fields instead of calling findViewById again.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.woxthebox.draglistview.DragListView;

import im.actor.sdk.R;

public final class SurveyQuestionEditFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatImageView surveyQuestionAddChoiceIV;

  @NonNull
  public final AppCompatButton surveyQuestionAddFileBT;

  @NonNull
  public final LinearLayout surveyQuestionChoicesContainerLL;

  @NonNull
  public final DragListView surveyQuestionChoicesRV;

  @NonNull
  public final LinearLayout surveyQuestionChoicesRootLL;

  @NonNull
  public final AppCompatButton surveyQuestionConditionsBT;

  @NonNull
  public final AppCompatCheckBox surveyQuestionRequiredCB;

  @NonNull
  public final TextInputEditText surveyQuestionTitleET;

  @NonNull
  public final AppCompatSpinner surveyQuestionTypesSP;

  private SurveyQuestionEditFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatImageView surveyQuestionAddChoiceIV,
      @NonNull AppCompatButton surveyQuestionAddFileBT,
      @NonNull LinearLayout surveyQuestionChoicesContainerLL,
      @NonNull DragListView surveyQuestionChoicesRV,
      @NonNull LinearLayout surveyQuestionChoicesRootLL,
      @NonNull AppCompatButton surveyQuestionConditionsBT,
      @NonNull AppCompatCheckBox surveyQuestionRequiredCB,
      @NonNull TextInputEditText surveyQuestionTitleET,
      @NonNull AppCompatSpinner surveyQuestionTypesSP) {
    this.rootView = rootView;
    this.surveyQuestionAddChoiceIV = surveyQuestionAddChoiceIV;
    this.surveyQuestionAddFileBT = surveyQuestionAddFileBT;
    this.surveyQuestionChoicesContainerLL = surveyQuestionChoicesContainerLL;
    this.surveyQuestionChoicesRV = surveyQuestionChoicesRV;
    this.surveyQuestionChoicesRootLL = surveyQuestionChoicesRootLL;
    this.surveyQuestionConditionsBT = surveyQuestionConditionsBT;
    this.surveyQuestionRequiredCB = surveyQuestionRequiredCB;
    this.surveyQuestionTitleET = surveyQuestionTitleET;
    this.surveyQuestionTypesSP = surveyQuestionTypesSP;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveyQuestionEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater has no container to derive layout params from, so layout_
    // attributes set on the root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveyQuestionEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build the root's layout params. Attaching happens in the next step,
    // so bind gets the inflated NestedScrollView, not the parent that the inflater returns when it
    // attaches by itself. A true flag with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.survey_question_edit_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveyQuestionEditFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each break leaves the block with id still set to the view that was not found. For example,
    // if only the spinner is absent, every earlier lookup passes, id ends as
    // R.id.surveyQuestionTypesSP, and the exception names that entry.
    missingId: {
      id = R.id.surveyQuestionAddChoiceIV;
      AppCompatImageView surveyQuestionAddChoiceIV = (AppCompatImageView) rootView.findViewById(id);
      if (surveyQuestionAddChoiceIV == null) {
        break missingId;
      }

      id = R.id.surveyQuestionAddFileBT;
      AppCompatButton surveyQuestionAddFileBT = (AppCompatButton) rootView.findViewById(id);
      if (surveyQuestionAddFileBT == null) {
        break missingId;
      }

      id = R.id.surveyQuestionChoicesContainerLL;
      LinearLayout surveyQuestionChoicesContainerLL = (LinearLayout) rootView.findViewById(id);
      if (surveyQuestionChoicesContainerLL == null) {
        break missingId;
      }

      id = R.id.surveyQuestionChoicesRV;
      // Even when findViewById finds a view under this id, the cast throws ClassCastException if
      // that view is not a DragListView.
      DragListView surveyQuestionChoicesRV = (DragListView) rootView.findViewById(id);
      if (surveyQuestionChoicesRV == null) {
        break missingId;
      }

      id = R.id.surveyQuestionChoicesRootLL;
      LinearLayout surveyQuestionChoicesRootLL = (LinearLayout) rootView.findViewById(id);
      if (surveyQuestionChoicesRootLL == null) {
        break missingId;
      }

      id = R.id.surveyQuestionConditionsBT;
      AppCompatButton surveyQuestionConditionsBT = (AppCompatButton) rootView.findViewById(id);
      if (surveyQuestionConditionsBT == null) {
        break missingId;
      }

      id = R.id.surveyQuestionRequiredCB;
      AppCompatCheckBox surveyQuestionRequiredCB = (AppCompatCheckBox) rootView.findViewById(id);
      if (surveyQuestionRequiredCB == null) {
        break missingId;
      }

      id = R.id.surveyQuestionTitleET;
      TextInputEditText surveyQuestionTitleET = (TextInputEditText) rootView.findViewById(id);
      if (surveyQuestionTitleET == null) {
        break missingId;
      }

      id = R.id.surveyQuestionTypesSP;
      AppCompatSpinner surveyQuestionTypesSP = (AppCompatSpinner) rootView.findViewById(id);
      if (surveyQuestionTypesSP == null) {
        break missingId;
      }

      // The root must itself be a NestedScrollView. The children were found by searching the whole
      // tree under it, so they may sit at any depth.
      return new SurveyQuestionEditFragmentBinding((NestedScrollView) rootView,
          surveyQuestionAddChoiceIV, surveyQuestionAddFileBT, surveyQuestionChoicesContainerLL,
          surveyQuestionChoicesRV, surveyQuestionChoicesRootLL, surveyQuestionConditionsBT,
          surveyQuestionRequiredCB, surveyQuestionTitleET, surveyQuestionTypesSP);
    }
    // getResourceName turns the numeric id back into its package:type/name string. It throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
