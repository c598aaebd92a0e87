/*
 * Wraps the pinned_dialogs_view layout, a LinearLayout whose one required child is a DragListView
 * from the draglistview library. inflate builds the tree and bind confirms the list exists before
 * the binding is created, so pinnedDialogsViewRV is never null on an instance. Adapters and drag
 * handling are set up by callers.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.woxthebox.draglistview.DragListView;

import im.actor.sdk.R;

public final class PinnedDialogsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DragListView pinnedDialogsViewRV;

  private PinnedDialogsViewBinding(@NonNull LinearLayout rootView,
      @NonNull DragListView pinnedDialogsViewRV) {
    this.rootView = rootView;
    this.pinnedDialogsViewRV = pinnedDialogsViewRV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinnedDialogsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, leaving attachment to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinnedDialogsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters here; attachToParent true requires a non-null
    // parent, since addView is called on it.
    View root = inflater.inflate(R.layout.pinned_dialogs_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinnedDialogsViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception.
    int id;
    missingId: {
      id = R.id.pinnedDialogsViewRV;
      // Besides being present, the view must be a DragListView, or the assignment throws
      // ClassCastException.
      DragListView pinnedDialogsViewRV = rootView.findViewById(id);
      if (pinnedDialogsViewRV == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new PinnedDialogsViewBinding((LinearLayout) rootView, pinnedDialogsViewRV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
