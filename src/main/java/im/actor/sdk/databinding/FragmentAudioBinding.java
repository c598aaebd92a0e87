/*
 * Binds the fragment_audio layout: a FrameLayout root holding a RecyclerView and a ProgressBar.
 * The inflate overloads build the tree and pass it to bind. bind finds audioFragmentRV, then
 * audioLoadingPB, and builds the holder only when both exist; otherwise it throws a
 * NullPointerException naming the first missing id.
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

public final class FragmentAudioBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView audioFragmentRV;

  @NonNull
  public final ProgressBar audioLoadingPB;

  private FragmentAudioBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView audioFragmentRV, @NonNull ProgressBar audioLoadingPB) {
    this.rootView = rootView;
    this.audioFragmentRV = audioFragmentRV;
    this.audioLoadingPB = audioLoadingPB;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation, with no parent for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the parent must be non-null, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.fragment_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Reaching the constructor call proves both lookups succeeded; any break leaves id pointing at
    // the one that failed.
    missingId: {
      id = R.id.audioFragmentRV;
      RecyclerView audioFragmentRV = rootView.findViewById(id);
      if (audioFragmentRV == null) {
        break missingId;
      }

      id = R.id.audioLoadingPB;
      ProgressBar audioLoadingPB = rootView.findViewById(id);
      if (audioLoadingPB == null) {
        break missingId;
      }

      // The layout root must be a FrameLayout, or the cast throws a ClassCastException.
      return new FragmentAudioBinding((FrameLayout) rootView, audioFragmentRV, audioLoadingPB);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
