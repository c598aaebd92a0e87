/*
 * Binds the fragment_audio_player layout, a CoordinatorLayout root with a track list, a bottom
 * sheet, an included header and a cancel frame. inflate builds the tree and hands it to bind,
 * which finds each child in a fixed order. The header view is passed to
 * AudioPlayerHeadBinding.bind, so its inner views are exposed through a nested binding. The first
 * missing id stops the search and is reported by resource name in a NullPointerException.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class FragmentAudioPlayerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Bound from R.id.AudioPlayerFragmentMusicsRV; the field keeps that id's capitalised spelling.
   */
  @NonNull
  public final RecyclerView AudioPlayerFragmentMusicsRV;

  @NonNull
  public final LinearLayout audioPlayerFragmentBottomSheet;

  /**
   * Holds a nested binding rather than a raw view; the included header's own children are reached
   * through it.
   */
  @NonNull
  public final AudioPlayerHeadBinding audioPlayerFragmentHeaderView;

  @NonNull
  public final FrameLayout audioPlayerFragmentSheetCancel;

  private FragmentAudioPlayerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView AudioPlayerFragmentMusicsRV,
      @NonNull LinearLayout audioPlayerFragmentBottomSheet,
      @NonNull AudioPlayerHeadBinding audioPlayerFragmentHeaderView,
      @NonNull FrameLayout audioPlayerFragmentSheetCancel) {
    this.rootView = rootView;
    this.AudioPlayerFragmentMusicsRV = AudioPlayerFragmentMusicsRV;
    this.audioPlayerFragmentBottomSheet = audioPlayerFragmentBottomSheet;
    this.audioPlayerFragmentHeaderView = audioPlayerFragmentHeaderView;
    this.audioPlayerFragmentSheetCancel = audioPlayerFragmentSheetCancel;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; the view is attached by hand when asked, and a null
    // parent then throws at addView.
    View root = inflater.inflate(R.layout.fragment_audio_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioPlayerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.AudioPlayerFragmentMusicsRV;
      RecyclerView AudioPlayerFragmentMusicsRV = rootView.findViewById(id);
      if (AudioPlayerFragmentMusicsRV == null) {
        break missingId;
      }

      id = R.id.audioPlayerFragmentBottomSheet;
      LinearLayout audioPlayerFragmentBottomSheet = rootView.findViewById(id);
      if (audioPlayerFragmentBottomSheet == null) {
        break missingId;
      }

      id = R.id.audioPlayerFragmentHeaderView;
      // Looked up as a plain View; the nested binding created from it holds the typed children.
      View audioPlayerFragmentHeaderView = rootView.findViewById(id);
      if (audioPlayerFragmentHeaderView == null) {
        break missingId;
      }
      // This runs before audioPlayerFragmentSheetCancel is checked, so if the nested bind throws,
      // that error surfaces first. The missing-id error below only ever reports ids assigned in
      // this method.
      AudioPlayerHeadBinding binding_audioPlayerFragmentHeaderView = AudioPlayerHeadBinding.bind(audioPlayerFragmentHeaderView);

      id = R.id.audioPlayerFragmentSheetCancel;
      FrameLayout audioPlayerFragmentSheetCancel = rootView.findViewById(id);
      if (audioPlayerFragmentSheetCancel == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout for this cast to succeed.
      return new FragmentAudioPlayerBinding((CoordinatorLayout) rootView,
          AudioPlayerFragmentMusicsRV, audioPlayerFragmentBottomSheet,
          binding_audioPlayerFragmentHeaderView, audioPlayerFragmentSheetCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
