/*
 * Binds the exam_dlg_info_first layout, whose root is a RadioGroup that holds two radio buttons.
 * The group itself is exposed both through getRoot and as examDialogInfoFirstRG. bind finds the
 * two buttons by id and casts the root for the group field.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class ExamDlgInfoFirstBinding implements ViewBinding {
  @NonNull
  private final RadioGroup rootView;

  @NonNull
  public final RadioButton examDialogInfoFirstRB;

  /**
   * Same object as the private root; bind fills it by casting rather than by an id lookup.
   */
  @NonNull
  public final RadioGroup examDialogInfoFirstRG;

  @NonNull
  public final RadioButton examDialogInfoLastRB;

  private ExamDlgInfoFirstBinding(@NonNull RadioGroup rootView,
      @NonNull RadioButton examDialogInfoFirstRB, @NonNull RadioGroup examDialogInfoFirstRG,
      @NonNull RadioButton examDialogInfoLastRB) {
    this.rootView = rootView;
    this.examDialogInfoFirstRB = examDialogInfoFirstRB;
    this.examDialogInfoFirstRG = examDialogInfoFirstRG;
    this.examDialogInfoLastRB = examDialogInfoLastRB;
  }

  @Override
  @NonNull
  public RadioGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamDlgInfoFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamDlgInfoFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the next lines add the view to parent only when attachToParent
    // is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.exam_dlg_info_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamDlgInfoFirstBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The first button is checked before the cast below, so a missing examDialogInfoFirstRB is
      // reported by name even when the root has the wrong type.
      id = R.id.examDialogInfoFirstRB;
      RadioButton examDialogInfoFirstRB = rootView.findViewById(id);
      if (examDialogInfoFirstRB == null) {
        break missingId;
      }

      // Sits between the two lookups: if the first button is found but the root is not a
      // RadioGroup, this throws ClassCastException before the second button is checked.
      RadioGroup examDialogInfoFirstRG = (RadioGroup) rootView;

      id = R.id.examDialogInfoLastRB;
      RadioButton examDialogInfoLastRB = rootView.findViewById(id);
      if (examDialogInfoLastRB == null) {
        break missingId;
      }

      return new ExamDlgInfoFirstBinding((RadioGroup) rootView, examDialogInfoFirstRB,
          examDialogInfoFirstRG, examDialogInfoLastRB);
    }
    // id holds whichever of the two button ids failed; the cast above never sets id, so it cannot
    // be the one named here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
