/*
 * Gives typed access to the dialog_select_lang layout, whose root is a RadioGroup holding three
 * RadioButtons. inflate builds the tree and passes it to bind. bind finds each button by id and
 * then takes the group from the root itself. If a button is missing, it throws a
 * NullPointerException naming the first id not found.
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

public final class DialogSelectLangBinding implements ViewBinding {
  @NonNull
  private final RadioGroup rootView;

  @NonNull
  public final RadioButton ar;

  @NonNull
  public final RadioButton en;

  @NonNull
  public final RadioButton fa;

  /**
   * The same object as rootView, because bind casts the root instead of looking it up.
   */
  @NonNull
  public final RadioGroup language;

  private DialogSelectLangBinding(@NonNull RadioGroup rootView, @NonNull RadioButton ar,
      @NonNull RadioButton en, @NonNull RadioButton fa, @NonNull RadioGroup language) {
    this.rootView = rootView;
    this.ar = ar;
    this.en = en;
    this.fa = fa;
    this.language = language;
  }

  @Override
  @NonNull
  public RadioGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectLangBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectLangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When asked, addView attaches the root afterward, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_select_lang, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectLangBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // Buttons are searched as ar, en, fa. If en is missing, id holds R.id.en at the break and fa
      // is never searched.
      id = R.id.ar;
      RadioButton ar = rootView.findViewById(id);
      if (ar == null) {
        break missingId;
      }

      id = R.id.en;
      RadioButton en = rootView.findViewById(id);
      if (en == null) {
        break missingId;
      }

      id = R.id.fa;
      RadioButton fa = rootView.findViewById(id);
      if (fa == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a missing button is reported
      // before a wrong root type could raise ClassCastException.
      RadioGroup language = (RadioGroup) rootView;

      return new DialogSelectLangBinding((RadioGroup) rootView, ar, en, fa, language);
    }
    // getResourceName gives the full package:type/entry name of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
