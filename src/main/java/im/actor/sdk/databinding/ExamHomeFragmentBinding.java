/*
 * Wraps the exam_home_fragment layout, a ConstraintLayout root with ten required children: a start
 * section, an empty-state card, a timer block and a footer. The inflate overloads inflate the
 * layout and delegate to bind. bind resolves the children one by one in declaration order and
 * builds the binding only when all ten exist; otherwise it throws, naming the first id that was
 * missing.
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

public final class ExamHomeFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as ConstraintLayout, which lets callers use
   * constraint-specific APIs without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout examFooterLL;

  @NonNull
  public final Button examStartBT;

  @NonNull
  public final TextView examStartDescTV;

  /**
   * Typed AppCompatTextView, unlike the plain TextView examStartDescTV, so the layout must put an
   * AppCompatTextView or a subclass under this id, or bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatTextView examStartEmptyDescTV;

  @NonNull
  public final MaterialCardView examStartEmptyRootCV;

  @NonNull
  public final PhotoView examStartPV;

  /**
   * A ScrollView nested inside the ConstraintLayout root, distinct from getRoot.
   */
  @NonNull
  public final ScrollView examStartRootSV;

  @NonNull
  public final LinearLayout examTimerContainerLL;

  @NonNull
  public final AppCompatTextView examTimerDescTV;

  @NonNull
  public final AppCompatTextView examTimerTV;

  /**
   * Private, so instances come only from bind once all ten views have been found non-null.
   */
  private ExamHomeFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout examFooterLL, @NonNull Button examStartBT,
      @NonNull TextView examStartDescTV, @NonNull AppCompatTextView examStartEmptyDescTV,
      @NonNull MaterialCardView examStartEmptyRootCV, @NonNull PhotoView examStartPV,
      @NonNull ScrollView examStartRootSV, @NonNull LinearLayout examTimerContainerLL,
      @NonNull AppCompatTextView examTimerDescTV, @NonNull AppCompatTextView examTimerTV) {
    this.rootView = rootView;
    this.examFooterLL = examFooterLL;
    this.examStartBT = examStartBT;
    this.examStartDescTV = examStartDescTV;
    this.examStartEmptyDescTV = examStartEmptyDescTV;
    this.examStartEmptyRootCV = examStartEmptyRootCV;
    this.examStartPV = examStartPV;
    this.examStartRootSV = examStartRootSV;
    this.examTimerContainerLL = examTimerContainerLL;
    this.examTimerDescTV = examTimerDescTV;
    this.examTimerTV = examTimerTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no container layout params and is not attached; the
    // caller adds getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so bind always receives the
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.exam_home_fragment, parent, false);
    // Manual attachment requires a non-null parent; a null parent with attachToParent true makes
    // addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamHomeFragmentBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // A lookup that returns null breaks out of this block, so the constructor below runs only when
    // all ten succeed.
    missingId: {
      id = R.id.examFooterLL;
      LinearLayout examFooterLL = rootView.findViewById(id);
      if (examFooterLL == null) {
        break missingId;
      }

      id = R.id.examStartBT;
      Button examStartBT = rootView.findViewById(id);
      if (examStartBT == null) {
        break missingId;
      }

      id = R.id.examStartDescTV;
      TextView examStartDescTV = rootView.findViewById(id);
      if (examStartDescTV == null) {
        break missingId;
      }

      id = R.id.examStartEmptyDescTV;
      AppCompatTextView examStartEmptyDescTV = rootView.findViewById(id);
      if (examStartEmptyDescTV == null) {
        break missingId;
      }

      id = R.id.examStartEmptyRootCV;
      MaterialCardView examStartEmptyRootCV = rootView.findViewById(id);
      if (examStartEmptyRootCV == null) {
        break missingId;
      }

      // For example, if only examStartPV is absent, the five earlier lookups succeed, id is left
      // holding R.id.examStartPV at the break, and the later four lookups never run.
      id = R.id.examStartPV;
      PhotoView examStartPV = rootView.findViewById(id);
      if (examStartPV == null) {
        break missingId;
      }

      id = R.id.examStartRootSV;
      ScrollView examStartRootSV = rootView.findViewById(id);
      if (examStartRootSV == null) {
        break missingId;
      }

      id = R.id.examTimerContainerLL;
      LinearLayout examTimerContainerLL = rootView.findViewById(id);
      if (examTimerContainerLL == null) {
        break missingId;
      }

      id = R.id.examTimerDescTV;
      AppCompatTextView examTimerDescTV = rootView.findViewById(id);
      if (examTimerDescTV == null) {
        break missingId;
      }

      id = R.id.examTimerTV;
      AppCompatTextView examTimerTV = rootView.findViewById(id);
      if (examTimerTV == null) {
        break missingId;
      }

      // Throws ClassCastException if the view given to bind is not a ConstraintLayout, even when
      // every child was found.
      return new ExamHomeFragmentBinding((ConstraintLayout) rootView, examFooterLL, examStartBT,
          examStartDescTV, examStartEmptyDescTV, examStartEmptyRootCV, examStartPV, examStartRootSV,
          examTimerContainerLL, examTimerDescTV, examTimerTV);
    }
    // id holds the lookup that failed, so the exception message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
