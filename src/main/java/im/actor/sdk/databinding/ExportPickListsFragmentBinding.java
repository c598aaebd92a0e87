/*
 * Gives typed access to the cancel button, the done button and the list of the
 * export_pick_lists_fragment layout, whose root is a FrameLayout. inflate builds the layout and
 * passes it to bind. bind looks up the three children by id and throws a NullPointerException
 * naming the first missing one. The fields are final and fixed at construction.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class ExportPickListsFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView projectListCancelBT;

  @NonNull
  public final AppCompatImageView projectListDoneBT;

  @NonNull
  public final RecyclerView projectListRV;

  private ExportPickListsFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView projectListCancelBT,
      @NonNull AppCompatImageView projectListDoneBT, @NonNull RecyclerView projectListRV) {
    this.rootView = rootView;
    this.projectListCancelBT = projectListCancelBT;
    this.projectListDoneBT = projectListDoneBT;
    this.projectListRV = projectListRV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExportPickListsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExportPickListsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false and the view is added afterwards, so a null parent is allowed only
    // when attachToParent is false; otherwise addView on null throws a NullPointerException.
    View root = inflater.inflate(R.layout.export_pick_lists_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExportPickListsFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was looked up last.
    int id;
    missingId: {
      // Lookup order decides the reported id: if both buttons are missing, the message names
      // projectListCancelBT.
      id = R.id.projectListCancelBT;
      AppCompatImageView projectListCancelBT = (AppCompatImageView) rootView.findViewById(id);
      if (projectListCancelBT == null) {
        break missingId;
      }

      id = R.id.projectListDoneBT;
      AppCompatImageView projectListDoneBT = (AppCompatImageView) rootView.findViewById(id);
      if (projectListDoneBT == null) {
        break missingId;
      }

      id = R.id.projectListRV;
      // A view found under this id that is not a RecyclerView makes this cast throw
      // ClassCastException instead of reporting the id as missing.
      RecyclerView projectListRV = (RecyclerView) rootView.findViewById(id);
      if (projectListRV == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type makes this cast throw
      // ClassCastException, and only after all three lookups have succeeded.
      return new ExportPickListsFragmentBinding((FrameLayout) rootView, projectListCancelBT,
          projectListDoneBT, projectListRV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
