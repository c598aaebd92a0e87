/*
 * Binds the fragment_voice layout, a FrameLayout root with a RecyclerView and a ProgressBar, to
 * typed fields. The inflate overloads inflate the layout and pass the root to bind. bind requires
 * both children and throws a NullPointerException naming the first one not found.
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

public final class FragmentVoiceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView voiceFragmentRV;

  @NonNull
  public final ProgressBar voiceLoadingPB;

  private FragmentVoiceBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView voiceFragmentRV, @NonNull ProgressBar voiceLoadingPB) {
    this.rootView = rootView;
    this.voiceFragmentRV = voiceFragmentRV;
    this.voiceLoadingPB = voiceLoadingPB;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the inflater returns the inflated root, not the parent. The
    // parent, if non-null, only supplies layout params before the optional manual addView.
    View root = inflater.inflate(R.layout.fragment_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoiceBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The RecyclerView is checked first. If both views are absent, the message names
    // voiceFragmentRV, never voiceLoadingPB.
    missingId: {
      id = R.id.voiceFragmentRV;
      RecyclerView voiceFragmentRV = rootView.findViewById(id);
      if (voiceFragmentRV == null) {
        break missingId;
      }

      id = R.id.voiceLoadingPB;
      ProgressBar voiceLoadingPB = rootView.findViewById(id);
      if (voiceLoadingPB == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException after both lookups
      // have already succeeded.
      return new FragmentVoiceBinding((FrameLayout) rootView, voiceFragmentRV, voiceLoadingPB);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
