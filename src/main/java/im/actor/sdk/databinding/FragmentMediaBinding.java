/*
 * Wraps the fragment_media layout so callers get its root FrameLayout and two child views, a
 * RecyclerView and a ProgressBar, as typed fields instead of repeated lookups. Either inflate
 * method builds the view tree and hands it to bind, or a caller passes an already inflated view to
 * bind directly. bind finds each child by id and fails fast with a NullPointerException naming the
 * first id it cannot find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class FragmentMediaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView mediaFragmentRV;

  @NonNull
  public final ProgressBar mediaLoadingPB;

  private FragmentMediaBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView mediaFragmentRV, @NonNull ProgressBar mediaLoadingPB) {
    this.rootView = rootView;
    this.mediaFragmentRV = mediaFragmentRV;
    this.mediaLoadingPB = mediaLoadingPB;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build layout params from, and the root is
    // left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater create layout params suited to
    // that parent while attaching is left to the flag below. When attachToParent is true the
    // parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id left in 'id'.
    int id;
    missingId: {
      id = R.id.mediaFragmentRV;
      RecyclerView mediaFragmentRV = rootView.findViewById(id);
      if (mediaFragmentRV == null) {
        break missingId;
      }

      id = R.id.mediaLoadingPB;
      ProgressBar mediaLoadingPB = rootView.findViewById(id);
      if (mediaLoadingPB == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout and runs only after both children were
      // found.
      return new FragmentMediaBinding((FrameLayout) rootView, mediaFragmentRV, mediaLoadingPB);
    }
    // getResourceName turns the numeric id left by the break into its resource name, so a missing
    // progress bar reports the mediaLoadingPB entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
