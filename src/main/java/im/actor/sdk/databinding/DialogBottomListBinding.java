/*
 * Binds the dialog_bottom_list layout, rooted at a LinearLayout, to its one required child, a
 * BottomSheetListView from the project's util package. inflate creates the layout and passes the
 * root to bind, which finds the list by id and fails with the id's resource name if the layout
 * does not contain it.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.util.BottomSheetListView;

public final class DialogBottomListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomSheetListView listViewBtmSheet;

  /**
   * Private; only bind constructs it, after listViewBtmSheet has been found, so the field is never
   * null.
   */
  private DialogBottomListBinding(@NonNull LinearLayout rootView,
      @NonNull BottomSheetListView listViewBtmSheet) {
    this.rootView = rootView;
    this.listViewBtmSheet = listViewBtmSheet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns this layout's root; when attachToParent is true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.dialog_bottom_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomListBinding bind(@NonNull View rootView) {
    int id = R.id.listViewBtmSheet;
    BottomSheetListView listViewBtmSheet = rootView.findViewById(id);
    // The view at this id must be a BottomSheetListView; a plain list view there would fail with
    // ClassCastException when assigned.
    if (listViewBtmSheet == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // Requires the root itself to be a LinearLayout.
    return new DialogBottomListBinding((LinearLayout) rootView, listViewBtmSheet);
  }
}
