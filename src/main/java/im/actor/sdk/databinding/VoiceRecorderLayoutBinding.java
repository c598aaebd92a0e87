/*
 * Collects the thirteen named children of voice_recorder_layout, whose root is a FrameLayout, into
 * one holder, so recording UI code can change image views, text views and containers without
 * repeated lookups. inflate builds the tree and passes its root to bind, which resolves every ID
 * in a fixed order, stops at the first miss and reports that ID by resource name. The constructor
 * is private and only bind calls it, so every instance has all fields non-null.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class VoiceRecorderLayoutBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot(), which is typed as FrameLayout, so they need
   * no cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView voiceRecArrowUpIV;

  @NonNull
  public final LinearLayout voiceRecAudioContainerLL;

  @NonNull
  public final AppCompatImageView voiceRecAudioIV;

  @NonNull
  public final AppCompatImageView voiceRecAudioShapeIV;

  @NonNull
  public final AppCompatTextView voiceRecCancelClickTV;

  @NonNull
  public final AppCompatTextView voiceRecCancelSlideTV;

  @NonNull
  public final AppCompatImageView voiceRecDelPreviewIV;

  @NonNull
  public final AppCompatTextView voiceRecDelPreviewTimeTV;

  @NonNull
  public final AppCompatImageView voiceRecLockIV;

  @NonNull
  public final LinearLayout voiceRecLockLL;

  @NonNull
  public final AppCompatImageView voiceRecPointIV;

  @NonNull
  public final LinearLayout voiceRecPreviewContainerLL;

  @NonNull
  public final AppCompatTextView voiceRecTimerTV;

  /**
   * Arguments arrive in the same alphabetical order as the lookups in bind. Many parameters share
   * a type, so swapping two of them would still type-check and would bind the wrong views.
   */
  private VoiceRecorderLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView voiceRecArrowUpIV,
      @NonNull LinearLayout voiceRecAudioContainerLL, @NonNull AppCompatImageView voiceRecAudioIV,
      @NonNull AppCompatImageView voiceRecAudioShapeIV,
      @NonNull AppCompatTextView voiceRecCancelClickTV,
      @NonNull AppCompatTextView voiceRecCancelSlideTV,
      @NonNull AppCompatImageView voiceRecDelPreviewIV,
      @NonNull AppCompatTextView voiceRecDelPreviewTimeTV,
      @NonNull AppCompatImageView voiceRecLockIV, @NonNull LinearLayout voiceRecLockLL,
      @NonNull AppCompatImageView voiceRecPointIV,
      @NonNull LinearLayout voiceRecPreviewContainerLL,
      @NonNull AppCompatTextView voiceRecTimerTV) {
    this.rootView = rootView;
    this.voiceRecArrowUpIV = voiceRecArrowUpIV;
    this.voiceRecAudioContainerLL = voiceRecAudioContainerLL;
    this.voiceRecAudioIV = voiceRecAudioIV;
    this.voiceRecAudioShapeIV = voiceRecAudioShapeIV;
    this.voiceRecCancelClickTV = voiceRecCancelClickTV;
    this.voiceRecCancelSlideTV = voiceRecCancelSlideTV;
    this.voiceRecDelPreviewIV = voiceRecDelPreviewIV;
    this.voiceRecDelPreviewTimeTV = voiceRecDelPreviewTimeTV;
    this.voiceRecLockIV = voiceRecLockIV;
    this.voiceRecLockLL = voiceRecLockLL;
    this.voiceRecPointIV = voiceRecPointIV;
    this.voiceRecPreviewContainerLL = voiceRecPreviewContainerLL;
    this.voiceRecTimerTV = voiceRecTimerTV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceRecorderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached, so getRoot() must be added to a container, for example through
    // setContentView or addView, before it can be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceRecorderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the FrameLayout root keep the layout_width
    // and layout_height from the XML. addView below then attaches it as the parent's last child.
    View root = inflater.inflate(R.layout.voice_recorder_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceRecorderLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from top to bottom and the first null breaks out, so only one missing view is
    // reported even when several are absent. A layout missing both voiceRecLockIV and
    // voiceRecTimerTV reports only voiceRecLockIV.
    missingId: {
      // Each assignment to id comes before its lookup, which keeps id pointing at the view being
      // checked when the break fires.
      id = R.id.voiceRecArrowUpIV;
      AppCompatImageView voiceRecArrowUpIV = rootView.findViewById(id);
      if (voiceRecArrowUpIV == null) {
        break missingId;
      }

      id = R.id.voiceRecAudioContainerLL;
      LinearLayout voiceRecAudioContainerLL = rootView.findViewById(id);
      if (voiceRecAudioContainerLL == null) {
        break missingId;
      }

      id = R.id.voiceRecAudioIV;
      AppCompatImageView voiceRecAudioIV = rootView.findViewById(id);
      if (voiceRecAudioIV == null) {
        break missingId;
      }

      id = R.id.voiceRecAudioShapeIV;
      AppCompatImageView voiceRecAudioShapeIV = rootView.findViewById(id);
      if (voiceRecAudioShapeIV == null) {
        break missingId;
      }

      id = R.id.voiceRecCancelClickTV;
      AppCompatTextView voiceRecCancelClickTV = rootView.findViewById(id);
      if (voiceRecCancelClickTV == null) {
        break missingId;
      }

      id = R.id.voiceRecCancelSlideTV;
      AppCompatTextView voiceRecCancelSlideTV = rootView.findViewById(id);
      if (voiceRecCancelSlideTV == null) {
        break missingId;
      }

      id = R.id.voiceRecDelPreviewIV;
      AppCompatImageView voiceRecDelPreviewIV = rootView.findViewById(id);
      if (voiceRecDelPreviewIV == null) {
        break missingId;
      }

      id = R.id.voiceRecDelPreviewTimeTV;
      AppCompatTextView voiceRecDelPreviewTimeTV = rootView.findViewById(id);
      if (voiceRecDelPreviewTimeTV == null) {
        break missingId;
      }

      id = R.id.voiceRecLockIV;
      AppCompatImageView voiceRecLockIV = rootView.findViewById(id);
      if (voiceRecLockIV == null) {
        break missingId;
      }

      id = R.id.voiceRecLockLL;
      LinearLayout voiceRecLockLL = rootView.findViewById(id);
      if (voiceRecLockLL == null) {
        break missingId;
      }

      id = R.id.voiceRecPointIV;
      AppCompatImageView voiceRecPointIV = rootView.findViewById(id);
      if (voiceRecPointIV == null) {
        break missingId;
      }

      id = R.id.voiceRecPreviewContainerLL;
      LinearLayout voiceRecPreviewContainerLL = rootView.findViewById(id);
      if (voiceRecPreviewContainerLL == null) {
        break missingId;
      }

      id = R.id.voiceRecTimerTV;
      AppCompatTextView voiceRecTimerTV = rootView.findViewById(id);
      if (voiceRecTimerTV == null) {
        break missingId;
      }

      // The FrameLayout cast comes last, after all thirteen lookups succeed, so a different root
      // type fails here with a ClassCastException rather than with the NullPointerException below.
      return new VoiceRecorderLayoutBinding((FrameLayout) rootView, voiceRecArrowUpIV,
          voiceRecAudioContainerLL, voiceRecAudioIV, voiceRecAudioShapeIV, voiceRecCancelClickTV,
          voiceRecCancelSlideTV, voiceRecDelPreviewIV, voiceRecDelPreviewTimeTV, voiceRecLockIV,
          voiceRecLockLL, voiceRecPointIV, voiceRecPreviewContainerLL, voiceRecTimerTV);
    }
    // The message ends with the entry name, so a missing timer gives a resource name ending in
    // id/voiceRecTimerTV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
