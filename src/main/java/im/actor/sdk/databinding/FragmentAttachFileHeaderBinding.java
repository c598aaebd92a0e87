/*
 * Binds the fragment_attach_file_header layout, exposing two LinearLayout children, galleryLL and
 * internalStorageLL, under a LinearLayout root. inflate builds the tree and defers to bind. bind
 * checks galleryLL first, then internalStorageLL, and stops at the first absent one with a
 * NullPointerException carrying its resource name.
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

public final class FragmentAttachFileHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout galleryLL;

  @NonNull
  public final LinearLayout internalStorageLL;

  private FragmentAttachFileHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout galleryLL, @NonNull LinearLayout internalStorageLL) {
    this.rootView = rootView;
    this.galleryLL = galleryLL;
    this.internalStorageLL = internalStorageLL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAttachFileHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAttachFileHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params; the view is added explicitly so the returned
    // binding always wraps the inflated root.
    View root = inflater.inflate(R.layout.fragment_attach_file_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAttachFileHeaderBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // If both children are missing, only galleryLL is reported, since the search stops at the
    // first failure.
    missingId: {
      id = R.id.galleryLL;
      LinearLayout galleryLL = rootView.findViewById(id);
      if (galleryLL == null) {
        break missingId;
      }

      id = R.id.internalStorageLL;
      LinearLayout internalStorageLL = rootView.findViewById(id);
      if (internalStorageLL == null) {
        break missingId;
      }

      // The root, galleryLL and internalStorageLL must all be LinearLayouts; the cast on the root
      // is unchecked.
      return new FragmentAttachFileHeaderBinding((LinearLayout) rootView, galleryLL,
          internalStorageLL);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
