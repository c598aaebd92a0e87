/*
 * Binds the survey_require_questions_error_dialog layout, a ConstraintLayout holding a title, an
 * items text, a skip text and a MaxHeightNestedScrollView container. inflate inflates the layout
 * and passes its root to bind. bind looks up the four children in order and returns a binding only
 * when all of them exist; otherwise it throws a NullPointerException naming the first missing id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.view.MaxHeightNestedScrollView;

public final class SurveyRequireQuestionsErrorDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaxHeightNestedScrollView reqQueErItemsContainerMHNSV;

  @NonNull
  public final AppCompatTextView reqQueErItemsTV;

  @NonNull
  public final AppCompatTextView reqQueErSkipTV;

  @NonNull
  public final AppCompatTextView reqQueErTitleTV;

  private SurveyRequireQuestionsErrorDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaxHeightNestedScrollView reqQueErItemsContainerMHNSV,
      @NonNull AppCompatTextView reqQueErItemsTV, @NonNull AppCompatTextView reqQueErSkipTV,
      @NonNull AppCompatTextView reqQueErTitleTV) {
    this.rootView = rootView;
    this.reqQueErItemsContainerMHNSV = reqQueErItemsContainerMHNSV;
    this.reqQueErItemsTV = reqQueErItemsTV;
    this.reqQueErSkipTV = reqQueErSkipTV;
    this.reqQueErTitleTV = reqQueErTitleTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveyRequireQuestionsErrorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params for the root, so the root's layout_
    // attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveyRequireQuestionsErrorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by the explicit addView keeps the value passed to bind as the ConstraintLayout
    // root it expects. A true flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.survey_require_questions_error_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveyRequireQuestionsErrorDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.reqQueErItemsContainerMHNSV;
      // findViewById searches the root and all its descendants, so each child may sit at any depth
      // below the root.
      MaxHeightNestedScrollView reqQueErItemsContainerMHNSV = (MaxHeightNestedScrollView) rootView.findViewById(id);
      if (reqQueErItemsContainerMHNSV == null) {
        break missingId;
      }

      id = R.id.reqQueErItemsTV;
      AppCompatTextView reqQueErItemsTV = (AppCompatTextView) rootView.findViewById(id);
      if (reqQueErItemsTV == null) {
        break missingId;
      }

      id = R.id.reqQueErSkipTV;
      AppCompatTextView reqQueErSkipTV = (AppCompatTextView) rootView.findViewById(id);
      if (reqQueErSkipTV == null) {
        break missingId;
      }

      id = R.id.reqQueErTitleTV;
      AppCompatTextView reqQueErTitleTV = (AppCompatTextView) rootView.findViewById(id);
      if (reqQueErTitleTV == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException,
      // even after all four children were found.
      return new SurveyRequireQuestionsErrorDialogBinding((ConstraintLayout) rootView,
          reqQueErItemsContainerMHNSV, reqQueErItemsTV, reqQueErSkipTV, reqQueErTitleTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
