/*
 * Gives typed access to the dialog_select_font_size layout, whose root is a RadioGroup holding
 * four RadioButtons. inflate builds the tree and passes it to bind. bind takes the group from the
 * root and finds each button by id in a fixed order. At the first miss it throws a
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

public final class DialogSelectFontSizeBinding implements ViewBinding {
  @NonNull
  private final RadioGroup rootView;

  /**
   * The same object as rootView, since bind casts the root rather than searching for a child.
   */
  @NonNull
  public final RadioGroup fontSize;

  @NonNull
  public final RadioButton large;

  @NonNull
  public final RadioButton normal;

  @NonNull
  public final RadioButton small;

  @NonNull
  public final RadioButton xlarge;

  private DialogSelectFontSizeBinding(@NonNull RadioGroup rootView, @NonNull RadioGroup fontSize,
      @NonNull RadioButton large, @NonNull RadioButton normal, @NonNull RadioButton small,
      @NonNull RadioButton xlarge) {
    this.rootView = rootView;
    this.fontSize = fontSize;
    this.large = large;
    this.normal = normal;
    this.small = small;
    this.xlarge = xlarge;
  }

  @Override
  @NonNull
  public RadioGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectFontSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectFontSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so parent only shapes layout params. A true attachToParent adds
    // the root with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_select_font_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectFontSizeBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // The root is cast first, so a root that is not a RadioGroup throws ClassCastException
      // before any button is searched.
      RadioGroup fontSize = (RadioGroup) rootView;

      // Buttons are searched as large, normal, small, xlarge. For example, if normal and xlarge
      // are both missing, id holds R.id.normal at the break, so only normal is reported and small
      // is never searched.
      id = R.id.large;
      RadioButton large = rootView.findViewById(id);
      if (large == null) {
        break missingId;
      }

      id = R.id.normal;
      RadioButton normal = rootView.findViewById(id);
      if (normal == null) {
        break missingId;
      }

      id = R.id.small;
      RadioButton small = rootView.findViewById(id);
      if (small == null) {
        break missingId;
      }

      id = R.id.xlarge;
      RadioButton xlarge = rootView.findViewById(id);
      if (xlarge == null) {
        break missingId;
      }

      return new DialogSelectFontSizeBinding((RadioGroup) rootView, fontSize, large, normal, small,
          xlarge);
    }
    // getResourceName turns the failing id into its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
