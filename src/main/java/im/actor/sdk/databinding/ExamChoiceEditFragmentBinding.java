/*
 * Binds the exam_choice_edit_fragment layout, whose root is a ScrollView, to an add-file button
 * and a title text field. The inflate overloads inflate the layout and delegate to bind, which
 * finds both children and then builds the binding, or throws naming the first missing id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

import im.actor.sdk.R;

public final class ExamChoiceEditFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button examChoiceAddFileBT;

  @NonNull
  public final TextInputEditText examChoiceTitleET;

  /**
   * Private, so the only path to an instance is bind, after both lookups have returned non-null
   * views.
   */
  private ExamChoiceEditFragmentBinding(@NonNull ScrollView rootView,
      @NonNull Button examChoiceAddFileBT, @NonNull TextInputEditText examChoiceTitleET) {
    this.rootView = rootView;
    this.examChoiceAddFileBT = examChoiceAddFileBT;
    this.examChoiceTitleET = examChoiceTitleET;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamChoiceEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamChoiceEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachment, if requested, happens on the next lines
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.exam_choice_edit_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamChoiceEditFragmentBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // The button is looked up before the title field, so when both are missing the message names
    // examChoiceAddFileBT.
    missingId: {
      id = R.id.examChoiceAddFileBT;
      Button examChoiceAddFileBT = rootView.findViewById(id);
      if (examChoiceAddFileBT == null) {
        break missingId;
      }

      id = R.id.examChoiceTitleET;
      TextInputEditText examChoiceTitleET = rootView.findViewById(id);
      if (examChoiceTitleET == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a ScrollView, even when both
      // children exist.
      return new ExamChoiceEditFragmentBinding((ScrollView) rootView, examChoiceAddFileBT,
          examChoiceTitleET);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
