/*
 * Binds the lesson toolbar layout: inflate builds education_lesson_toolbar, and bind resolves five
 * required children of a CardView root (two text views, a divider, an image view and a
 * FrameLayout) into final fields. Callers read these fields directly instead of searching the
 * tree. Lookups run in a fixed order: the first absent id throws a NullPointerException naming it,
 * and a root that is not a CardView fails the cast.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

public final class EducationLessonToolbarBinding implements ViewBinding {
  /**
   * CardView root returned by getRoot.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView counter;

  @NonNull
  public final DividerView eduLessonDividerDV;

  @NonNull
  public final AppCompatTextView eduLessonTitleTV;

  /**
   * The field names use camel case while their ids use underscores: homeImage maps to
   * R.id.home_image and homeImageRoot to R.id.home_image_root.
   */
  @NonNull
  public final AppCompatImageView homeImage;

  @NonNull
  public final FrameLayout homeImageRoot;

  /**
   * Only bind calls this, so every field is set and non-null.
   */
  private EducationLessonToolbarBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView counter, @NonNull DividerView eduLessonDividerDV,
      @NonNull AppCompatTextView eduLessonTitleTV, @NonNull AppCompatImageView homeImage,
      @NonNull FrameLayout homeImageRoot) {
    this.rootView = rootView;
    this.counter = counter;
    this.eduLessonDividerDV = eduLessonDividerDV;
    this.eduLessonTitleTV = eduLessonTitleTV;
    this.homeImage = homeImage;
    this.homeImageRoot = homeImageRoot;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static EducationLessonToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EducationLessonToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the inflated root rather than parent; attachToParent true needs a
    // non-null parent for the addView below.
    View root = inflater.inflate(R.layout.education_lesson_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EducationLessonToolbarBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.counter;
      AppCompatTextView counter = rootView.findViewById(id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.eduLessonDividerDV;
      DividerView eduLessonDividerDV = rootView.findViewById(id);
      if (eduLessonDividerDV == null) {
        break missingId;
      }

      id = R.id.eduLessonTitleTV;
      AppCompatTextView eduLessonTitleTV = rootView.findViewById(id);
      if (eduLessonTitleTV == null) {
        break missingId;
      }

      // Looked up by the underscore id R.id.home_image, not by a camel-case id matching the field
      // name.
      id = R.id.home_image;
      AppCompatImageView homeImage = rootView.findViewById(id);
      if (homeImage == null) {
        break missingId;
      }

      id = R.id.home_image_root;
      FrameLayout homeImageRoot = rootView.findViewById(id);
      if (homeImageRoot == null) {
        break missingId;
      }

      return new EducationLessonToolbarBinding((CardView) rootView, counter, eduLessonDividerDV,
          eduLessonTitleTV, homeImage, homeImageRoot);
    }
    // For example, a layout without the divider leaves id at R.id.eduLessonDividerDV, so the
    // message ends with id/eduLessonDividerDV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
