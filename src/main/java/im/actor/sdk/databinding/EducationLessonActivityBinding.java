/*
 * Binds the lesson layout: inflate builds education_lesson_activity, and bind finds four required
 * FrameLayouts under a ConstraintLayout root and stores them in final fields. Callers reach these
 * containers directly through the fields. The first missing id stops binding with a
 * NullPointerException that names it.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class EducationLessonActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final FrameLayout eduLessonTitleFL;

  @NonNull
  public final FrameLayout eduLessonToolbarFL;

  @NonNull
  public final FrameLayout overlay;

  /**
   * Called only from bind, once all four lookups have returned non-null.
   */
  private EducationLessonActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout content, @NonNull FrameLayout eduLessonTitleFL,
      @NonNull FrameLayout eduLessonToolbarFL, @NonNull FrameLayout overlay) {
    this.rootView = rootView;
    this.content = content;
    this.eduLessonTitleFL = eduLessonTitleFL;
    this.eduLessonToolbarFL = eduLessonToolbarFL;
    this.overlay = overlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EducationLessonActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EducationLessonActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value while parent still supplies layout params;
    // attaching with attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.education_lesson_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EducationLessonActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // content is checked first, so if several ids are absent, the message names content.
      id = R.id.content;
      FrameLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.eduLessonTitleFL;
      FrameLayout eduLessonTitleFL = rootView.findViewById(id);
      if (eduLessonTitleFL == null) {
        break missingId;
      }

      id = R.id.eduLessonToolbarFL;
      FrameLayout eduLessonToolbarFL = rootView.findViewById(id);
      if (eduLessonToolbarFL == null) {
        break missingId;
      }

      id = R.id.overlay;
      FrameLayout overlay = rootView.findViewById(id);
      if (overlay == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new EducationLessonActivityBinding((ConstraintLayout) rootView, content,
          eduLessonTitleFL, eduLessonToolbarFL, overlay);
    }
    // id is the last value assigned before break, that is, the id of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
