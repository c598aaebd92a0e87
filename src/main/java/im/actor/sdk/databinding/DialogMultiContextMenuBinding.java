/*
 * Gives typed access to the dialog_multi_context_menu layout, a LinearLayout root holding one
 * RecyclerView. inflate builds the tree and calls bind, which finds the list by id and wraps it
 * together with the root. If the list is absent, bind throws a NullPointerException naming the id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class DialogMultiContextMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView bottomSheetList;

  private DialogMultiContextMenuBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView bottomSheetList) {
    this.rootView = rootView;
    this.bottomSheetList = bottomSheetList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMultiContextMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMultiContextMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The root is added with addView afterward, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_multi_context_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMultiContextMenuBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.bottomSheetList;
      RecyclerView bottomSheetList = rootView.findViewById(id);
      if (bottomSheetList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when the list
      // was found.
      return new DialogMultiContextMenuBinding((LinearLayout) rootView, bottomSheetList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
