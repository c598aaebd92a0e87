/*
 * Binds the fragment_voice_notification layout, a LinearLayout root with six required children, to
 * typed fields. The children are a DividerView, three image views, a ProgressBar and a title
 * TextView. The inflate overloads inflate the layout and call bind. bind resolves each child in a
 * fixed order and builds the instance through the private constructor only when all six exist.
 * Otherwise it throws a NullPointerException naming the first missing id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

public final class FragmentVoiceNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the project's own divider view type. Its lookup comes first, so a layout without it is
   * reported as missing divider before any other view is checked.
   */
  @NonNull
  public final DividerView divider;

  @NonNull
  public final AppCompatImageView voicePlayerNotificationCloseIV;

  @NonNull
  public final ProgressBar voicePlayerNotificationPB;

  @NonNull
  public final AppCompatImageView voicePlayerNotificationPauseIV;

  @NonNull
  public final AppCompatImageView voicePlayerNotificationSpeedIV;

  @NonNull
  public final TextView voicePlayerNotificationTitleTV;

  /**
   * The constructor is private, so bind is the only source of instances, and each of the six
   * fields holds a view found under the given root.
   */
  private FragmentVoiceNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull DividerView divider, @NonNull AppCompatImageView voicePlayerNotificationCloseIV,
      @NonNull ProgressBar voicePlayerNotificationPB,
      @NonNull AppCompatImageView voicePlayerNotificationPauseIV,
      @NonNull AppCompatImageView voicePlayerNotificationSpeedIV,
      @NonNull TextView voicePlayerNotificationTitleTV) {
    this.rootView = rootView;
    this.divider = divider;
    this.voicePlayerNotificationCloseIV = voicePlayerNotificationCloseIV;
    this.voicePlayerNotificationPB = voicePlayerNotificationPB;
    this.voicePlayerNotificationPauseIV = voicePlayerNotificationPauseIV;
    this.voicePlayerNotificationSpeedIV = voicePlayerNotificationSpeedIV;
    this.voicePlayerNotificationTitleTV = voicePlayerNotificationTitleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoiceNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes no parent, so the root carries no container layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoiceNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so it returns the inflated root itself. A non-null
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_voice_notification, parent, false);
    // Asking to attach with a null parent fails at addView, so a true flag needs a real container.
    // The root is appended after the parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoiceNotificationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The order runs divider, close, progress, pause, speed, then title. The id left in id when a
    // lookup fails is the one the exception reports.
    missingId: {
      id = R.id.divider;
      DividerView divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.voicePlayerNotificationCloseIV;
      AppCompatImageView voicePlayerNotificationCloseIV = rootView.findViewById(id);
      if (voicePlayerNotificationCloseIV == null) {
        break missingId;
      }

      id = R.id.voicePlayerNotificationPB;
      ProgressBar voicePlayerNotificationPB = rootView.findViewById(id);
      if (voicePlayerNotificationPB == null) {
        break missingId;
      }

      id = R.id.voicePlayerNotificationPauseIV;
      AppCompatImageView voicePlayerNotificationPauseIV = rootView.findViewById(id);
      if (voicePlayerNotificationPauseIV == null) {
        break missingId;
      }

      id = R.id.voicePlayerNotificationSpeedIV;
      AppCompatImageView voicePlayerNotificationSpeedIV = rootView.findViewById(id);
      if (voicePlayerNotificationSpeedIV == null) {
        break missingId;
      }

      id = R.id.voicePlayerNotificationTitleTV;
      TextView voicePlayerNotificationTitleTV = rootView.findViewById(id);
      if (voicePlayerNotificationTitleTV == null) {
        break missingId;
      }

      // This point is reached only after all six lookups succeed. The LinearLayout cast throws
      // ClassCastException if the layout's root is of another type.
      return new FragmentVoiceNotificationBinding((LinearLayout) rootView, divider,
          voicePlayerNotificationCloseIV, voicePlayerNotificationPB, voicePlayerNotificationPauseIV,
          voicePlayerNotificationSpeedIV, voicePlayerNotificationTitleTV);
    }
    // For example, with the first four views present and voicePlayerNotificationSpeedIV absent, id
    // holds that view's id and the message ends with its full name in the form
    // package:id/voicePlayerNotificationSpeedIV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
