/*
 * Binds the exam submissions layout: inflate builds education_exam_submissions_fragment and bind
 * resolves seven required children by id (four AppCompatTextViews, a LinearLayout, a RecyclerView
 * and a FrameLayout) into final fields of a new instance. Callers then read those fields directly
 * instead of repeating lookups. The root must be a LinearLayout, and bind throws as soon as one of
 * the seven is absent.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class EducationExamSubmissionsFragmentBinding implements ViewBinding {
  /**
   * Outermost view of the layout; getRoot returns it so callers can add it to a hierarchy.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView eduExamEmptySubmissionsTV;

  @NonNull
  public final AppCompatTextView eduExamSubmissionsCount;

  @NonNull
  public final AppCompatTextView eduExamSubmissionsFilterAllTV;

  @NonNull
  public final LinearLayout eduExamSubmissionsFilterContainerLL;

  @NonNull
  public final AppCompatTextView eduExamSubmissionsFilterNewTV;

  @NonNull
  public final RecyclerView eduExamSubmissionsRV;

  @NonNull
  public final FrameLayout eduExamSubmissionsToolbar;

  /**
   * Private, so every instance comes from bind, which has already checked each view for null.
   */
  private EducationExamSubmissionsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView eduExamEmptySubmissionsTV,
      @NonNull AppCompatTextView eduExamSubmissionsCount,
      @NonNull AppCompatTextView eduExamSubmissionsFilterAllTV,
      @NonNull LinearLayout eduExamSubmissionsFilterContainerLL,
      @NonNull AppCompatTextView eduExamSubmissionsFilterNewTV,
      @NonNull RecyclerView eduExamSubmissionsRV, @NonNull FrameLayout eduExamSubmissionsToolbar) {
    this.rootView = rootView;
    this.eduExamEmptySubmissionsTV = eduExamEmptySubmissionsTV;
    this.eduExamSubmissionsCount = eduExamSubmissionsCount;
    this.eduExamSubmissionsFilterAllTV = eduExamSubmissionsFilterAllTV;
    this.eduExamSubmissionsFilterContainerLL = eduExamSubmissionsFilterContainerLL;
    this.eduExamSubmissionsFilterNewTV = eduExamSubmissionsFilterNewTV;
    this.eduExamSubmissionsRV = eduExamSubmissionsRV;
    this.eduExamSubmissionsToolbar = eduExamSubmissionsToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut that inflates a detached root with no parent layout params.
   */
  @NonNull
  public static EducationExamSubmissionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EducationExamSubmissionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the inflated root instead of parent; the root is added below
    // only when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.education_exam_submissions_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and stop at the first absent id. For example, if both
   * eduExamSubmissionsRV and eduExamSubmissionsToolbar were missing, only eduExamSubmissionsRV is
   * reported, because its check runs first.
   */
  @NonNull
  public static EducationExamSubmissionsFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.eduExamEmptySubmissionsTV;
      AppCompatTextView eduExamEmptySubmissionsTV = rootView.findViewById(id);
      if (eduExamEmptySubmissionsTV == null) {
        break missingId;
      }

      id = R.id.eduExamSubmissionsCount;
      AppCompatTextView eduExamSubmissionsCount = rootView.findViewById(id);
      if (eduExamSubmissionsCount == null) {
        break missingId;
      }

      id = R.id.eduExamSubmissionsFilterAllTV;
      AppCompatTextView eduExamSubmissionsFilterAllTV = rootView.findViewById(id);
      if (eduExamSubmissionsFilterAllTV == null) {
        break missingId;
      }

      id = R.id.eduExamSubmissionsFilterContainerLL;
      LinearLayout eduExamSubmissionsFilterContainerLL = rootView.findViewById(id);
      if (eduExamSubmissionsFilterContainerLL == null) {
        break missingId;
      }

      id = R.id.eduExamSubmissionsFilterNewTV;
      AppCompatTextView eduExamSubmissionsFilterNewTV = rootView.findViewById(id);
      if (eduExamSubmissionsFilterNewTV == null) {
        break missingId;
      }

      id = R.id.eduExamSubmissionsRV;
      RecyclerView eduExamSubmissionsRV = rootView.findViewById(id);
      if (eduExamSubmissionsRV == null) {
        break missingId;
      }

      id = R.id.eduExamSubmissionsToolbar;
      FrameLayout eduExamSubmissionsToolbar = rootView.findViewById(id);
      if (eduExamSubmissionsToolbar == null) {
        break missingId;
      }

      // The cast relies on the layout root being a LinearLayout; any other root type throws
      // ClassCastException here, after every lookup has passed.
      return new EducationExamSubmissionsFragmentBinding((LinearLayout) rootView,
          eduExamEmptySubmissionsTV, eduExamSubmissionsCount, eduExamSubmissionsFilterAllTV,
          eduExamSubmissionsFilterContainerLL, eduExamSubmissionsFilterNewTV, eduExamSubmissionsRV,
          eduExamSubmissionsToolbar);
    }
    // Reached only through break. id still holds the resource id that failed, and getResourceName
    // turns it into a readable package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
