/*
 * Binds the files_item row, a LinearLayout whose tree contains a FileView and a selection
 * CheckBox, so callers can reach both without searching. bind looks up fileFV and then
 * fileSelectCB, and throws a NullPointerException naming the first one missing.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.view.FileView;

public final class FilesItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FileView fileFV;

  @NonNull
  public final CheckBox fileSelectCB;

  private FilesItemBinding(@NonNull LinearLayout rootView, @NonNull FileView fileFV,
      @NonNull CheckBox fileSelectCB) {
    this.rootView = rootView;
    this.fileFV = fileFV;
    this.fileSelectCB = fileSelectCB;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. The view is attached by addView below, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.files_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilesItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was looked up last.
    int id;
    missingId: {
      id = R.id.fileFV;
      FileView fileFV = (FileView) rootView.findViewById(id);
      if (fileFV == null) {
        break missingId;
      }

      id = R.id.fileSelectCB;
      CheckBox fileSelectCB = (CheckBox) rootView.findViewById(id);
      if (fileSelectCB == null) {
        break missingId;
      }

      // A root other than a LinearLayout makes this cast throw ClassCastException, after both
      // lookups have succeeded.
      return new FilesItemBinding((LinearLayout) rootView, fileFV, fileSelectCB);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
