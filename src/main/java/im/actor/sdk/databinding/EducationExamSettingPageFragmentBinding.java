/*
 * Binds the exam setting page layout, which has a ConstraintLayout root, to a description
 * TextInputEditText and a file Button. Both inflate overloads end in bind, which finds the two
 * views once or throws a NullPointerException naming the first id not found.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

import im.actor.sdk.R;

public final class EducationExamSettingPageFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText eduExamPageDescB;

  @NonNull
  public final Button eduExamPageFileB;

  private EducationExamSettingPageFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText eduExamPageDescB, @NonNull Button eduExamPageFileB) {
    this.rootView = rootView;
    this.eduExamPageDescB = eduExamPageDescB;
    this.eduExamPageFileB = eduExamPageFileB;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EducationExamSettingPageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EducationExamSettingPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches through the inflater. A given parent only supplies layout params, and
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.education_exam_setting_page_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EducationExamSettingPageFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A view that is not found breaks out with id still set to it; if only the file button is
    // absent, id is R.id.eduExamPageFileB.
    missingId: {
      id = R.id.eduExamPageDescB;
      TextInputEditText eduExamPageDescB = rootView.findViewById(id);
      if (eduExamPageDescB == null) {
        break missingId;
      }

      id = R.id.eduExamPageFileB;
      Button eduExamPageFileB = rootView.findViewById(id);
      if (eduExamPageFileB == null) {
        break missingId;
      }

      // Throws ClassCastException unless the passed view is a ConstraintLayout.
      return new EducationExamSettingPageFragmentBinding((ConstraintLayout) rootView,
          eduExamPageDescB, eduExamPageFileB);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
