/*
 * Gives typed access to the dialog_select_default_tab layout, whose root is a RadioGroup holding
 * two RadioButtons. inflate builds the tree and passes it to bind. bind finds the buttons by id
 * and takes the group from the root itself. If a button is missing, it throws a
 * NullPointerException naming the id that failed.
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

public final class DialogSelectDefaultTabBinding implements ViewBinding {
  @NonNull
  private final RadioGroup rootView;

  @NonNull
  public final RadioButton dialogDefaultTabHomeRB;

  /**
   * The same object as rootView, since bind casts the root rather than searching for it.
   */
  @NonNull
  public final RadioGroup dialogDefaultTabRG;

  @NonNull
  public final RadioButton dialogDefaultTabShowcaseRB;

  private DialogSelectDefaultTabBinding(@NonNull RadioGroup rootView,
      @NonNull RadioButton dialogDefaultTabHomeRB, @NonNull RadioGroup dialogDefaultTabRG,
      @NonNull RadioButton dialogDefaultTabShowcaseRB) {
    this.rootView = rootView;
    this.dialogDefaultTabHomeRB = dialogDefaultTabHomeRB;
    this.dialogDefaultTabRG = dialogDefaultTabRG;
    this.dialogDefaultTabShowcaseRB = dialogDefaultTabShowcaseRB;
  }

  @Override
  @NonNull
  public RadioGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectDefaultTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectDefaultTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so parent only provides layout params. addView attaches
    // afterward and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_select_default_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectDefaultTabBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // The home button is searched first. If it is missing, the block breaks before the root is
      // cast, so the error is the missing-view NullPointerException, not a ClassCastException.
      id = R.id.dialogDefaultTabHomeRB;
      RadioButton dialogDefaultTabHomeRB = rootView.findViewById(id);
      if (dialogDefaultTabHomeRB == null) {
        break missingId;
      }

      // This cast sits between the two lookups. A root that is not a RadioGroup fails here only
      // after the home button was found, and before the showcase button is searched.
      RadioGroup dialogDefaultTabRG = (RadioGroup) rootView;

      id = R.id.dialogDefaultTabShowcaseRB;
      RadioButton dialogDefaultTabShowcaseRB = rootView.findViewById(id);
      if (dialogDefaultTabShowcaseRB == null) {
        break missingId;
      }

      return new DialogSelectDefaultTabBinding((RadioGroup) rootView, dialogDefaultTabHomeRB,
          dialogDefaultTabRG, dialogDefaultTabShowcaseRB);
    }
    // getResourceName supplies the full package:type/entry name of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
