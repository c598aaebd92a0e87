/*
 * Binds the exam home screen layout, which has a ConstraintLayout root, to ten typed views: a
 * start button and description, a PhotoView, the start ScrollView, an empty-state card and
 * description, a timer container, two timer text views and a footer. Callers use either inflate
 * overload or call bind on an existing view. bind looks up all ten ids in declaration order and
 * either returns a binding whose fields are all non-null or throws a NullPointerException naming
 * the first id not found. The fields are final, so the references stay fixed for the binding's
 * lifetime.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import im.actor.sdk.R;
import im.actor.sdk.view.PhotoView;

public final class EducationExamHomeFragmentBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout eduExamFooterLL;

  @NonNull
  public final Button eduExamStartBT;

  @NonNull
  public final TextView eduExamStartDescTV;

  @NonNull
  public final AppCompatTextView eduExamStartEmptyDescTV;

  @NonNull
  public final MaterialCardView eduExamStartEmptyRootCV;

  @NonNull
  public final PhotoView eduExamStartPV;

  @NonNull
  public final ScrollView eduExamStartRootSV;

  @NonNull
  public final LinearLayout eduExamTimerContainerLL;

  @NonNull
  public final AppCompatTextView eduExamTimerDescTV;

  @NonNull
  public final AppCompatTextView eduExamTimerTV;

  private EducationExamHomeFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout eduExamFooterLL, @NonNull Button eduExamStartBT,
      @NonNull TextView eduExamStartDescTV, @NonNull AppCompatTextView eduExamStartEmptyDescTV,
      @NonNull MaterialCardView eduExamStartEmptyRootCV, @NonNull PhotoView eduExamStartPV,
      @NonNull ScrollView eduExamStartRootSV, @NonNull LinearLayout eduExamTimerContainerLL,
      @NonNull AppCompatTextView eduExamTimerDescTV, @NonNull AppCompatTextView eduExamTimerTV) {
    this.rootView = rootView;
    this.eduExamFooterLL = eduExamFooterLL;
    this.eduExamStartBT = eduExamStartBT;
    this.eduExamStartDescTV = eduExamStartDescTV;
    this.eduExamStartEmptyDescTV = eduExamStartEmptyDescTV;
    this.eduExamStartEmptyRootCV = eduExamStartEmptyRootCV;
    this.eduExamStartPV = eduExamStartPV;
    this.eduExamStartRootSV = eduExamStartRootSV;
    this.eduExamTimerContainerLL = eduExamTimerContainerLL;
    this.eduExamTimerDescTV = eduExamTimerDescTV;
    this.eduExamTimerTV = eduExamTimerTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EducationExamHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the root is not attached and gets no layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EducationExamHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. A given parent only shapes layout params, and the addView below
    // runs only on request; it throws if parent is null.
    View root = inflater.inflate(R.layout.education_exam_home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EducationExamHomeFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and stop at the first null. For example, if the footer and
    // start button exist but the description does not, id ends as R.id.eduExamStartDescTV and
    // later views are never looked up.
    missingId: {
      id = R.id.eduExamFooterLL;
      LinearLayout eduExamFooterLL = rootView.findViewById(id);
      if (eduExamFooterLL == null) {
        break missingId;
      }

      id = R.id.eduExamStartBT;
      Button eduExamStartBT = rootView.findViewById(id);
      if (eduExamStartBT == null) {
        break missingId;
      }

      id = R.id.eduExamStartDescTV;
      TextView eduExamStartDescTV = rootView.findViewById(id);
      if (eduExamStartDescTV == null) {
        break missingId;
      }

      id = R.id.eduExamStartEmptyDescTV;
      AppCompatTextView eduExamStartEmptyDescTV = rootView.findViewById(id);
      if (eduExamStartEmptyDescTV == null) {
        break missingId;
      }

      id = R.id.eduExamStartEmptyRootCV;
      MaterialCardView eduExamStartEmptyRootCV = rootView.findViewById(id);
      if (eduExamStartEmptyRootCV == null) {
        break missingId;
      }

      id = R.id.eduExamStartPV;
      PhotoView eduExamStartPV = rootView.findViewById(id);
      if (eduExamStartPV == null) {
        break missingId;
      }

      // The inner ScrollView is found by id like any other child, unlike the root, whose type is
      // checked only by the cast below.
      id = R.id.eduExamStartRootSV;
      ScrollView eduExamStartRootSV = rootView.findViewById(id);
      if (eduExamStartRootSV == null) {
        break missingId;
      }

      id = R.id.eduExamTimerContainerLL;
      LinearLayout eduExamTimerContainerLL = rootView.findViewById(id);
      if (eduExamTimerContainerLL == null) {
        break missingId;
      }

      id = R.id.eduExamTimerDescTV;
      AppCompatTextView eduExamTimerDescTV = rootView.findViewById(id);
      if (eduExamTimerDescTV == null) {
        break missingId;
      }

      id = R.id.eduExamTimerTV;
      AppCompatTextView eduExamTimerTV = rootView.findViewById(id);
      if (eduExamTimerTV == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new EducationExamHomeFragmentBinding((ConstraintLayout) rootView, eduExamFooterLL,
          eduExamStartBT, eduExamStartDescTV, eduExamStartEmptyDescTV, eduExamStartEmptyRootCV,
          eduExamStartPV, eduExamStartRootSV, eduExamTimerContainerLL, eduExamTimerDescTV,
          eduExamTimerTV);
    }
    // getResourceName maps the numeric id back to its resource name so the message names the view
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
