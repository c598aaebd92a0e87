/*
 * Binds the dialog_form_validation_progress_indeterminate layout, whose root is a
 * ConstraintLayout. It holds a title container, a title text view, a progress bar, and exit and
 * try-again buttons. Both inflate overloads hand off to bind, which looks up each view by id and
 * throws if any is absent. Because the fields are final and filled only from successful lookups,
 * they stay non-null for the binding's lifetime.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class DialogFormValidationProgressIndeterminateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field TitleContainer is bound from the id _titleContainer. The field name and the id are
   * spelled differently, so searching for one will not find the other.
   */
  @NonNull
  public final LinearLayout TitleContainer;

  @NonNull
  public final AppCompatButton dialogFormValidationExitBTN;

  @NonNull
  public final ProgressBar dialogFormValidationProgressPB;

  @NonNull
  public final AppCompatTextView dialogFormValidationTitleTV;

  @NonNull
  public final AppCompatButton dialogFormValidationTryAgainBTN;

  private DialogFormValidationProgressIndeterminateBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout TitleContainer, @NonNull AppCompatButton dialogFormValidationExitBTN,
      @NonNull ProgressBar dialogFormValidationProgressPB,
      @NonNull AppCompatTextView dialogFormValidationTitleTV,
      @NonNull AppCompatButton dialogFormValidationTryAgainBTN) {
    this.rootView = rootView;
    this.TitleContainer = TitleContainer;
    this.dialogFormValidationExitBTN = dialogFormValidationExitBTN;
    this.dialogFormValidationProgressPB = dialogFormValidationProgressPB;
    this.dialogFormValidationTitleTV = dialogFormValidationTitleTV;
    this.dialogFormValidationTryAgainBTN = dialogFormValidationTryAgainBTN;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFormValidationProgressIndeterminateBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFormValidationProgressIndeterminateBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached, but with a non-null parent its layout parameters are still
    // computed from that parent.
    View root = inflater.inflate(R.layout.dialog_form_validation_progress_indeterminate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFormValidationProgressIndeterminateBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      // The lookup order decides which id is reported: if both the container and the exit button
      // are missing, the error names _titleContainer.
      id = R.id._titleContainer;
      LinearLayout TitleContainer = rootView.findViewById(id);
      if (TitleContainer == null) {
        break missingId;
      }

      id = R.id.dialogFormValidationExitBTN;
      AppCompatButton dialogFormValidationExitBTN = rootView.findViewById(id);
      if (dialogFormValidationExitBTN == null) {
        break missingId;
      }

      id = R.id.dialogFormValidationProgressPB;
      ProgressBar dialogFormValidationProgressPB = rootView.findViewById(id);
      if (dialogFormValidationProgressPB == null) {
        break missingId;
      }

      id = R.id.dialogFormValidationTitleTV;
      AppCompatTextView dialogFormValidationTitleTV = rootView.findViewById(id);
      if (dialogFormValidationTitleTV == null) {
        break missingId;
      }

      id = R.id.dialogFormValidationTryAgainBTN;
      AppCompatButton dialogFormValidationTryAgainBTN = rootView.findViewById(id);
      if (dialogFormValidationTryAgainBTN == null) {
        break missingId;
      }

      // The cast to ConstraintLayout is not checked. Binding a root of another class throws
      // ClassCastException instead of the NullPointerException used for missing views.
      return new DialogFormValidationProgressIndeterminateBinding((ConstraintLayout) rootView,
          TitleContainer, dialogFormValidationExitBTN, dialogFormValidationProgressPB,
          dialogFormValidationTitleTV, dialogFormValidationTryAgainBTN);
    }
    // The message is built from the resource name of id, which at this point is always the id
    // whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
