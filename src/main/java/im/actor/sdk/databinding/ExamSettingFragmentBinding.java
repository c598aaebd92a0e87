/*
 * Gives typed access to the root and 28 views of the exam_setting_fragment layout. bind looks up
 * 27 of those views by id in a fixed order and stops at the first one absent. The 28th field,
 * showcaseCategorySV, is the root itself rather than a looked-up child. The inflate overloads
 * inflate the layout and delegate to bind. Every field is final and non-null once construction
 * succeeds.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

import im.actor.sdk.R;

public final class ExamSettingFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same ScrollView object that bind also stores in
   * showcaseCategorySV.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * One of two TextInputEditText fields, with examSettingSubmissionLimits. Nothing in this class
   * reads, parses or checks their text; the binding only exposes the widgets.
   */
  @NonNull
  public final TextInputEditText examSettingAutoCorrectMinPassScore;

  @NonNull
  public final Button examSettingDurationBT;

  @NonNull
  public final Button examSettingFinishDateBTN;

  /**
   * The CheckBox, ConstraintLayout and TextView fields sharing a name part (FinishResult,
   * FinishTime, Random, StartTime, SubmissionResult) are looked up one by one. The absence of any
   * single one fails the whole bind, not just its group.
   */
  @NonNull
  public final CheckBox examSettingFinishResultCB;

  @NonNull
  public final ConstraintLayout examSettingFinishResultCL;

  @NonNull
  public final TextView examSettingFinishResultTV;

  @NonNull
  public final CheckBox examSettingFinishTimeCB;

  @NonNull
  public final ConstraintLayout examSettingFinishTimeCL;

  /**
   * FinishTime and StartTime each carry a second TextView with a Hint suffix next to the main one.
   * Both ids must exist in the layout.
   */
  @NonNull
  public final TextView examSettingFinishTimeHintTV;

  @NonNull
  public final TextView examSettingFinishTimeTV;

  @NonNull
  public final LinearLayout examSettingIsInfoFirstLL;

  @NonNull
  public final TextView examSettingIsInfoFirstTV;

  @NonNull
  public final CheckBox examSettingRandomCB;

  @NonNull
  public final ConstraintLayout examSettingRandomCL;

  @NonNull
  public final TextView examSettingRandomTV;

  @NonNull
  public final Button examSettingStartDateBTN;

  @NonNull
  public final CheckBox examSettingStartTimeCB;

  @NonNull
  public final ConstraintLayout examSettingStartTimeCL;

  @NonNull
  public final TextView examSettingStartTimeHintTV;

  @NonNull
  public final TextView examSettingStartTimeTV;

  @NonNull
  public final TextInputEditText examSettingSubmissionLimits;

  @NonNull
  public final CheckBox examSettingSubmissionResultCB;

  @NonNull
  public final ConstraintLayout examSettingSubmissionResultCL;

  @NonNull
  public final TextView examSettingSubmissionResultTV;

  /**
   * Not found by id: bind casts the root and stores it here, so this field and getRoot return the
   * same object.
   */
  @NonNull
  public final ScrollView showcaseCategorySV;

  /**
   * textView2, textView4 and textView5 are as mandatory as the named views. They are looked up
   * last, after the root cast.
   */
  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  /**
   * Private, so instances come only from bind after its null checks. There are 29 positional
   * parameters, including eleven TextViews, five CheckBoxes and five ConstraintLayouts. Swapping
   * two of the same type still compiles but binds a field to the wrong view, so the argument order
   * in bind must match this parameter order exactly.
   */
  private ExamSettingFragmentBinding(@NonNull ScrollView rootView,
      @NonNull TextInputEditText examSettingAutoCorrectMinPassScore,
      @NonNull Button examSettingDurationBT, @NonNull Button examSettingFinishDateBTN,
      @NonNull CheckBox examSettingFinishResultCB,
      @NonNull ConstraintLayout examSettingFinishResultCL,
      @NonNull TextView examSettingFinishResultTV, @NonNull CheckBox examSettingFinishTimeCB,
      @NonNull ConstraintLayout examSettingFinishTimeCL,
      @NonNull TextView examSettingFinishTimeHintTV, @NonNull TextView examSettingFinishTimeTV,
      @NonNull LinearLayout examSettingIsInfoFirstLL,
      @NonNull TextView examSettingIsInfoFirstTV, @NonNull CheckBox examSettingRandomCB,
      @NonNull ConstraintLayout examSettingRandomCL, @NonNull TextView examSettingRandomTV,
      @NonNull Button examSettingStartDateBTN, @NonNull CheckBox examSettingStartTimeCB,
      @NonNull ConstraintLayout examSettingStartTimeCL,
      @NonNull TextView examSettingStartTimeHintTV, @NonNull TextView examSettingStartTimeTV,
      @NonNull TextInputEditText examSettingSubmissionLimits,
      @NonNull CheckBox examSettingSubmissionResultCB,
      @NonNull ConstraintLayout examSettingSubmissionResultCL,
      @NonNull TextView examSettingSubmissionResultTV, @NonNull ScrollView showcaseCategorySV,
      @NonNull TextView textView2, @NonNull TextView textView4, @NonNull TextView textView5) {
    this.rootView = rootView;
    this.examSettingAutoCorrectMinPassScore = examSettingAutoCorrectMinPassScore;
    this.examSettingDurationBT = examSettingDurationBT;
    this.examSettingFinishDateBTN = examSettingFinishDateBTN;
    this.examSettingFinishResultCB = examSettingFinishResultCB;
    this.examSettingFinishResultCL = examSettingFinishResultCL;
    this.examSettingFinishResultTV = examSettingFinishResultTV;
    this.examSettingFinishTimeCB = examSettingFinishTimeCB;
    this.examSettingFinishTimeCL = examSettingFinishTimeCL;
    this.examSettingFinishTimeHintTV = examSettingFinishTimeHintTV;
    this.examSettingFinishTimeTV = examSettingFinishTimeTV;
    this.examSettingIsInfoFirstLL = examSettingIsInfoFirstLL;
    this.examSettingIsInfoFirstTV = examSettingIsInfoFirstTV;
    this.examSettingRandomCB = examSettingRandomCB;
    this.examSettingRandomCL = examSettingRandomCL;
    this.examSettingRandomTV = examSettingRandomTV;
    this.examSettingStartDateBTN = examSettingStartDateBTN;
    this.examSettingStartTimeCB = examSettingStartTimeCB;
    this.examSettingStartTimeCL = examSettingStartTimeCL;
    this.examSettingStartTimeHintTV = examSettingStartTimeHintTV;
    this.examSettingStartTimeTV = examSettingStartTimeTV;
    this.examSettingSubmissionLimits = examSettingSubmissionLimits;
    this.examSettingSubmissionResultCB = examSettingSubmissionResultCB;
    this.examSettingSubmissionResultCL = examSettingSubmissionResultCL;
    this.examSettingSubmissionResultTV = examSettingSubmissionResultTV;
    this.showcaseCategorySV = showcaseCategorySV;
    this.textView2 = textView2;
    this.textView4 = textView4;
    this.textView5 = textView5;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamSettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater receives parent only for layout parameters and always gets false. Attaching is
   * done by addView below, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ExamSettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.exam_setting_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of lookups sets which id is reported when several views are missing: only the first
   * absent one in this sequence is named.
   */
  @NonNull
  public static ExamSettingFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.examSettingAutoCorrectMinPassScore;
      TextInputEditText examSettingAutoCorrectMinPassScore = rootView.findViewById(id);
      if (examSettingAutoCorrectMinPassScore == null) {
        break missingId;
      }

      id = R.id.examSettingDurationBT;
      Button examSettingDurationBT = rootView.findViewById(id);
      if (examSettingDurationBT == null) {
        break missingId;
      }

      id = R.id.examSettingFinishDateBTN;
      Button examSettingFinishDateBTN = rootView.findViewById(id);
      if (examSettingFinishDateBTN == null) {
        break missingId;
      }

      id = R.id.examSettingFinishResultCB;
      CheckBox examSettingFinishResultCB = rootView.findViewById(id);
      if (examSettingFinishResultCB == null) {
        break missingId;
      }

      id = R.id.examSettingFinishResultCL;
      ConstraintLayout examSettingFinishResultCL = rootView.findViewById(id);
      if (examSettingFinishResultCL == null) {
        break missingId;
      }

      id = R.id.examSettingFinishResultTV;
      TextView examSettingFinishResultTV = rootView.findViewById(id);
      if (examSettingFinishResultTV == null) {
        break missingId;
      }

      id = R.id.examSettingFinishTimeCB;
      CheckBox examSettingFinishTimeCB = rootView.findViewById(id);
      if (examSettingFinishTimeCB == null) {
        break missingId;
      }

      id = R.id.examSettingFinishTimeCL;
      ConstraintLayout examSettingFinishTimeCL = rootView.findViewById(id);
      if (examSettingFinishTimeCL == null) {
        break missingId;
      }

      id = R.id.examSettingFinishTimeHintTV;
      TextView examSettingFinishTimeHintTV = rootView.findViewById(id);
      if (examSettingFinishTimeHintTV == null) {
        break missingId;
      }

      id = R.id.examSettingFinishTimeTV;
      TextView examSettingFinishTimeTV = rootView.findViewById(id);
      if (examSettingFinishTimeTV == null) {
        break missingId;
      }

      id = R.id.examSettingIsInfoFirstLL;
      LinearLayout examSettingIsInfoFirstLL = rootView.findViewById(id);
      if (examSettingIsInfoFirstLL == null) {
        break missingId;
      }

      id = R.id.examSettingIsInfoFirstTV;
      TextView examSettingIsInfoFirstTV = rootView.findViewById(id);
      if (examSettingIsInfoFirstTV == null) {
        break missingId;
      }

      id = R.id.examSettingRandomCB;
      CheckBox examSettingRandomCB = rootView.findViewById(id);
      if (examSettingRandomCB == null) {
        break missingId;
      }

      id = R.id.examSettingRandomCL;
      ConstraintLayout examSettingRandomCL = rootView.findViewById(id);
      if (examSettingRandomCL == null) {
        break missingId;
      }

      id = R.id.examSettingRandomTV;
      TextView examSettingRandomTV = rootView.findViewById(id);
      if (examSettingRandomTV == null) {
        break missingId;
      }

      id = R.id.examSettingStartDateBTN;
      Button examSettingStartDateBTN = rootView.findViewById(id);
      if (examSettingStartDateBTN == null) {
        break missingId;
      }

      id = R.id.examSettingStartTimeCB;
      CheckBox examSettingStartTimeCB = rootView.findViewById(id);
      if (examSettingStartTimeCB == null) {
        break missingId;
      }

      id = R.id.examSettingStartTimeCL;
      ConstraintLayout examSettingStartTimeCL = rootView.findViewById(id);
      if (examSettingStartTimeCL == null) {
        break missingId;
      }

      id = R.id.examSettingStartTimeHintTV;
      TextView examSettingStartTimeHintTV = rootView.findViewById(id);
      if (examSettingStartTimeHintTV == null) {
        break missingId;
      }

      id = R.id.examSettingStartTimeTV;
      TextView examSettingStartTimeTV = rootView.findViewById(id);
      if (examSettingStartTimeTV == null) {
        break missingId;
      }

      id = R.id.examSettingSubmissionLimits;
      TextInputEditText examSettingSubmissionLimits = rootView.findViewById(id);
      if (examSettingSubmissionLimits == null) {
        break missingId;
      }

      id = R.id.examSettingSubmissionResultCB;
      CheckBox examSettingSubmissionResultCB = rootView.findViewById(id);
      if (examSettingSubmissionResultCB == null) {
        break missingId;
      }

      id = R.id.examSettingSubmissionResultCL;
      ConstraintLayout examSettingSubmissionResultCL = rootView.findViewById(id);
      if (examSettingSubmissionResultCL == null) {
        break missingId;
      }

      id = R.id.examSettingSubmissionResultTV;
      TextView examSettingSubmissionResultTV = rootView.findViewById(id);
      if (examSettingSubmissionResultTV == null) {
        break missingId;
      }

      // Runs only after the 24 lookups above succeed. If one of them had failed, a
      // NullPointerException would be thrown instead, and a root that is not a ScrollView would go
      // unnoticed until the layout was fixed.
      ScrollView showcaseCategorySV = (ScrollView) rootView;

      // These three lookups come after the root cast. A root of the wrong type therefore raises
      // ClassCastException before any of these ids is checked.
      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = rootView.findViewById(id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = rootView.findViewById(id);
      if (textView5 == null) {
        break missingId;
      }

      // Reached only when all 27 lookups succeed. The cast root and showcaseCategorySV are the
      // same object passed twice, once as the private root and once as the public field.
      return new ExamSettingFragmentBinding((ScrollView) rootView,
          examSettingAutoCorrectMinPassScore, examSettingDurationBT, examSettingFinishDateBTN,
          examSettingFinishResultCB, examSettingFinishResultCL, examSettingFinishResultTV,
          examSettingFinishTimeCB, examSettingFinishTimeCL, examSettingFinishTimeHintTV,
          examSettingFinishTimeTV, examSettingIsInfoFirstLL, examSettingIsInfoFirstTV,
          examSettingRandomCB, examSettingRandomCL, examSettingRandomTV, examSettingStartDateBTN,
          examSettingStartTimeCB, examSettingStartTimeCL, examSettingStartTimeHintTV,
          examSettingStartTimeTV, examSettingSubmissionLimits, examSettingSubmissionResultCB,
          examSettingSubmissionResultCL, examSettingSubmissionResultTV, showcaseCategorySV,
          textView2, textView4, textView5);
    }
    // Reached only through a break. For example, if examSettingRandomCB is missing, id holds
    // R.id.examSettingRandomCB: the twelve lookups before it succeeded, while the fourteen after
    // it and the root cast were skipped.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view as a NullPointerException carrying its resource name, rather than
    // returning a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
