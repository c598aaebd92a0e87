/*
 * Binds the dialog_color_picker layout, a LinearLayout root holding a ColorPalette and a reset
 * Button. Both inflate overloads lead to bind, which finds each view by id. It then either returns
 * a binding whose fields are all non-null or throws.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.util.colors.picker.ColorPalette;

public final class DialogColorPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ColorPalette palette;

  @NonNull
  public final Button reset;

  private DialogColorPickerBinding(@NonNull LinearLayout rootView, @NonNull ColorPalette palette,
      @NonNull Button reset) {
    this.rootView = rootView;
    this.palette = palette;
    this.reset = reset;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the view is inflated detached, with no parent layout
    // parameters applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_color_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogColorPickerBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      // The ids are checked in this order, so if both palette and reset are missing the error
      // names palette.
      id = R.id.palette;
      ColorPalette palette = rootView.findViewById(id);
      if (palette == null) {
        break missingId;
      }

      id = R.id.reset;
      Button reset = rootView.findViewById(id);
      if (reset == null) {
        break missingId;
      }

      return new DialogColorPickerBinding((LinearLayout) rootView, palette, reset);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message shows
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
