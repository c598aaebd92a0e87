/*
 * Gives typed access to the eight required views of the education_exam_answer_item_fragment
 * layout, under a NestedScrollView root. They are a Button, a RecyclerView, a text input with its
 * TextInputLayout, a TextView, and AudioView, FileView and MediaViewFlexible views. Both inflate
 * overloads and bind work the same way here: bind looks up each ID in order, and the first failed
 * lookup ends in an exception that names the missing ID.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import im.actor.sdk.R;
import im.actor.sdk.controllers.media.view.AudioView;
import im.actor.sdk.controllers.media.view.MediaViewFlexible;
import im.actor.sdk.view.FileView;

public final class EducationExamAnswerItemFragmentBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot as a NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button eduExamAnswerBT;

  @NonNull
  public final RecyclerView eduExamAnswerChoicesRV;

  @NonNull
  public final TextInputEditText eduExamAnswerET;

  @NonNull
  public final TextInputLayout eduExamAnswerIL;

  /**
   * This and the next two fields use the app's own view classes; bind enforces those types only
   * through the cast at each lookup, so a layout that declares another class under these IDs fails
   * there with ClassCastException.
   */
  @NonNull
  public final AudioView eduExamAnswerQuestionAV;

  @NonNull
  public final FileView eduExamAnswerQuestionFV;

  @NonNull
  public final MediaViewFlexible eduExamAnswerQuestionMV;

  @NonNull
  public final TextView eduExamAnswerQuestionTV;

  /**
   * Reached only from bind, after every argument has passed its null check.
   */
  private EducationExamAnswerItemFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull Button eduExamAnswerBT, @NonNull RecyclerView eduExamAnswerChoicesRV,
      @NonNull TextInputEditText eduExamAnswerET, @NonNull TextInputLayout eduExamAnswerIL,
      @NonNull AudioView eduExamAnswerQuestionAV, @NonNull FileView eduExamAnswerQuestionFV,
      @NonNull MediaViewFlexible eduExamAnswerQuestionMV, @NonNull TextView eduExamAnswerQuestionTV) {
    this.rootView = rootView;
    this.eduExamAnswerBT = eduExamAnswerBT;
    this.eduExamAnswerChoicesRV = eduExamAnswerChoicesRV;
    this.eduExamAnswerET = eduExamAnswerET;
    this.eduExamAnswerIL = eduExamAnswerIL;
    this.eduExamAnswerQuestionAV = eduExamAnswerQuestionAV;
    this.eduExamAnswerQuestionFV = eduExamAnswerQuestionFV;
    this.eduExamAnswerQuestionMV = eduExamAnswerQuestionMV;
    this.eduExamAnswerQuestionTV = eduExamAnswerQuestionTV;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EducationExamAnswerItemFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EducationExamAnswerItemFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached so that bind gets the layout's own root, since LayoutInflater returns the
    // parent instead when it attaches.
    View root = inflater.inflate(R.layout.education_exam_answer_item_fragment, parent, false);
    // Requires a non-null parent whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EducationExamAnswerItemFragmentBinding bind(@NonNull View rootView) {
    // Tracks the ID of the lookup in progress for the error message after the block.
    int id;
    missingId: {
      // Lookups run in this order, so if several views are missing, only the first one checked is
      // reported.
      id = R.id.eduExamAnswerBT;
      Button eduExamAnswerBT = rootView.findViewById(id);
      if (eduExamAnswerBT == null) {
        break missingId;
      }

      id = R.id.eduExamAnswerChoicesRV;
      RecyclerView eduExamAnswerChoicesRV = rootView.findViewById(id);
      if (eduExamAnswerChoicesRV == null) {
        break missingId;
      }

      id = R.id.eduExamAnswerET;
      TextInputEditText eduExamAnswerET = rootView.findViewById(id);
      if (eduExamAnswerET == null) {
        break missingId;
      }

      id = R.id.eduExamAnswerIL;
      TextInputLayout eduExamAnswerIL = rootView.findViewById(id);
      if (eduExamAnswerIL == null) {
        break missingId;
      }

      id = R.id.eduExamAnswerQuestionAV;
      AudioView eduExamAnswerQuestionAV = rootView.findViewById(id);
      if (eduExamAnswerQuestionAV == null) {
        break missingId;
      }

      id = R.id.eduExamAnswerQuestionFV;
      FileView eduExamAnswerQuestionFV = rootView.findViewById(id);
      if (eduExamAnswerQuestionFV == null) {
        break missingId;
      }

      id = R.id.eduExamAnswerQuestionMV;
      MediaViewFlexible eduExamAnswerQuestionMV = rootView.findViewById(id);
      if (eduExamAnswerQuestionMV == null) {
        break missingId;
      }

      id = R.id.eduExamAnswerQuestionTV;
      TextView eduExamAnswerQuestionTV = rootView.findViewById(id);
      if (eduExamAnswerQuestionTV == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a NestedScrollView, checked only
      // after all eight child lookups have passed.
      return new EducationExamAnswerItemFragmentBinding((NestedScrollView) rootView,
          eduExamAnswerBT, eduExamAnswerChoicesRV, eduExamAnswerET, eduExamAnswerIL,
          eduExamAnswerQuestionAV, eduExamAnswerQuestionFV, eduExamAnswerQuestionMV,
          eduExamAnswerQuestionTV);
    }
    // Resolves the ID to its package:type/entry name, for example one ending in
    // id/eduExamAnswerChoicesRV if the list of choices was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
