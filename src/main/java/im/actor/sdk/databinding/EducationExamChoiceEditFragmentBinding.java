/*
 * Holds typed references into the inflated exam-choice edit layout, which has a ScrollView root,
 * an add-file Button and a title TextInputEditText. Both inflate overloads end in bind, which
 * finds each view once or throws a NullPointerException naming the first id it cannot find.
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

public final class EducationExamChoiceEditFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button eduExamChoiceAddFileBT;

  @NonNull
  public final TextInputEditText eduExamChoiceTitleET;

  private EducationExamChoiceEditFragmentBinding(@NonNull ScrollView rootView,
      @NonNull Button eduExamChoiceAddFileBT, @NonNull TextInputEditText eduExamChoiceTitleET) {
    this.rootView = rootView;
    this.eduExamChoiceAddFileBT = eduExamChoiceAddFileBT;
    this.eduExamChoiceTitleET = eduExamChoiceTitleET;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EducationExamChoiceEditFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EducationExamChoiceEditFragmentBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches here, so a given parent only supplies layout params and the view
    // is added below; passing attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.education_exam_choice_edit_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EducationExamChoiceEditFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id holding the lookup that failed. If the button is found but the title is
    // not, id is R.id.eduExamChoiceTitleET and that name is reported.
    missingId: {
      id = R.id.eduExamChoiceAddFileBT;
      Button eduExamChoiceAddFileBT = rootView.findViewById(id);
      if (eduExamChoiceAddFileBT == null) {
        break missingId;
      }

      id = R.id.eduExamChoiceTitleET;
      TextInputEditText eduExamChoiceTitleET = rootView.findViewById(id);
      if (eduExamChoiceTitleET == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed in is not a ScrollView.
      return new EducationExamChoiceEditFragmentBinding((ScrollView) rootView,
          eduExamChoiceAddFileBT, eduExamChoiceTitleET);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
