/*
 * Gives typed access to the dialog_select_calendar_type layout, whose root is a RadioGroup holding
 * two RadioButtons. inflate builds the tree and passes it to bind. bind takes the group from the
 * root itself and finds the buttons by id. If a button is missing, it throws a
 * NullPointerException naming that id.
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

public final class DialogSelectCalendarTypeBinding implements ViewBinding {
  @NonNull
  private final RadioGroup rootView;

  /**
   * The same object as rootView, since bind casts the root instead of looking it up.
   */
  @NonNull
  public final RadioGroup dialogCalendarTypeRG;

  @NonNull
  public final RadioButton gregorian;

  @NonNull
  public final RadioButton persian;

  private DialogSelectCalendarTypeBinding(@NonNull RadioGroup rootView,
      @NonNull RadioGroup dialogCalendarTypeRG, @NonNull RadioButton gregorian,
      @NonNull RadioButton persian) {
    this.rootView = rootView;
    this.dialogCalendarTypeRG = dialogCalendarTypeRG;
    this.gregorian = gregorian;
    this.persian = persian;
  }

  @Override
  @NonNull
  public RadioGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectCalendarTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectCalendarTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the root comes back detached and addView attaches it. A true
    // attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_select_calendar_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectCalendarTypeBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a RadioGroup fails with
      // ClassCastException rather than a missing-view error.
      RadioGroup dialogCalendarTypeRG = (RadioGroup) rootView;

      // gregorian is searched before persian. If both are absent, only gregorian's id reaches the
      // message.
      id = R.id.gregorian;
      RadioButton gregorian = rootView.findViewById(id);
      if (gregorian == null) {
        break missingId;
      }

      id = R.id.persian;
      RadioButton persian = rootView.findViewById(id);
      if (persian == null) {
        break missingId;
      }

      return new DialogSelectCalendarTypeBinding((RadioGroup) rootView, dialogCalendarTypeRG,
          gregorian, persian);
    }
    // getResourceName converts the failing id to its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
