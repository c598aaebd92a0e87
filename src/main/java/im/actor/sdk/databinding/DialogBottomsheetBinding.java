/*
 * Binds the dialog_bottomsheet layout, rooted at a LinearLayout, to its one required child, a
 * standard ListView. inflate creates the layout and hands the root to bind, which finds the list
 * by id or throws with that id's resource name.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class DialogBottomsheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView bottomSheetList;

  /**
   * Private; bind calls it only after finding the list, so bottomSheetList is never null.
   */
  private DialogBottomsheetBinding(@NonNull LinearLayout rootView,
      @NonNull ListView bottomSheetList) {
    this.rootView = rootView;
    this.bottomSheetList = bottomSheetList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns this layout's root rather than the parent; attaching
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomsheetBinding bind(@NonNull View rootView) {
    int id = R.id.bottomSheetList;
    ListView bottomSheetList = rootView.findViewById(id);
    if (bottomSheetList == null) {
      // A missing list is reported when bind runs, not later when the field is used.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // Casting requires the root to be a LinearLayout.
    return new DialogBottomsheetBinding((LinearLayout) rootView, bottomSheetList);
  }
}
