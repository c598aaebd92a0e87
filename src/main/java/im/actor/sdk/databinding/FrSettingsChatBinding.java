/*
 * Binds the chat settings layout to typed fields. These are checkboxes for auto-download of
 * animations, audio, documents, images and video, for animation auto-play and for sending by
 * Enter, together with their row containers, title and hint texts, and two dividers. Either
 * inflate overload builds the tree and passes its root to bind, which finds 25 required children
 * by ID and throws if any is absent. The root must be a ScrollView; it is both getRoot's value and
 * the scrollContainer field, so those two refer to one object. All references are set once in the
 * private constructor.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

/**
 * A view binding class for view fr_settings_chat.xml
 */
public final class FrSettingsChatBinding implements ViewBinding {
  /**
   * The root as given to bind; it is the same object as scrollContainer.
   */
  private final ScrollView rootView;

  /**
   * Each public field holds the child bound under the matching ID in bind. None is null in any
   * instance, since bind throws before construction otherwise.
   */
  public final CheckBox animationAutoDownload;

  public final LinearLayout animationAutoDownloadCont;

  public final CheckBox animationAutoPlay;

  public final LinearLayout animationAutoPlayCont;

  public final CheckBox audioAutoDownload;

  public final LinearLayout audioAutoDownloadCont;

  /**
   * Declared as plain View, so bind does no cast for the dividers and accepts a view of any type
   * with these IDs.
   */
  public final View dividerBot;

  public final View dividerTop;

  public final CheckBox docAutoDownload;

  public final LinearLayout docAutoDownloadCont;

  public final CheckBox imageAutoDownload;

  public final LinearLayout imageAutoDownloadCont;

  /**
   * Not looked up: bind assigns the root itself, so this is just a second typed handle on the same
   * object getRoot returns.
   */
  public final ScrollView scrollContainer;

  public final CheckBox sendByEnter;

  public final LinearLayout sendByEnterCont;

  public final TextView settingsAnimationAutoPlayHint;

  public final TextView settingsAnimationAutoPlayTitle;

  public final TextView settingsAnimationDownloadTitle;

  public final TextView settingsAudioDownloadTitle;

  public final TextView settingsDocDownloadTitle;

  public final TextView settingsImageDownloadTitle;

  public final TextView settingsSendByEnterTitle;

  public final TextView settingsSetByEnterHint;

  public final TextView settingsVideoDownloadTitle;

  public final CheckBox videoAutoDownload;

  public final LinearLayout videoAutoDownloadCont;

  /**
   * Private; bind is its only caller and passes views it has already checked, and the constructor
   * just stores them.
   */
  private FrSettingsChatBinding(@NonNull ScrollView rootView,
      @NonNull CheckBox animationAutoDownload, @NonNull LinearLayout animationAutoDownloadCont,
      @NonNull CheckBox animationAutoPlay, @NonNull LinearLayout animationAutoPlayCont,
      @NonNull CheckBox audioAutoDownload, @NonNull LinearLayout audioAutoDownloadCont,
      @NonNull View dividerBot, @NonNull View dividerTop, @NonNull CheckBox docAutoDownload,
      @NonNull LinearLayout docAutoDownloadCont, @NonNull CheckBox imageAutoDownload,
      @NonNull LinearLayout imageAutoDownloadCont, @NonNull ScrollView scrollContainer,
      @NonNull CheckBox sendByEnter, @NonNull LinearLayout sendByEnterCont,
      @NonNull TextView settingsAnimationAutoPlayHint,
      @NonNull TextView settingsAnimationAutoPlayTitle,
      @NonNull TextView settingsAnimationDownloadTitle,
      @NonNull TextView settingsAudioDownloadTitle, @NonNull TextView settingsDocDownloadTitle,
      @NonNull TextView settingsImageDownloadTitle, @NonNull TextView settingsSendByEnterTitle,
      @NonNull TextView settingsSetByEnterHint, @NonNull TextView settingsVideoDownloadTitle,
      @NonNull CheckBox videoAutoDownload, @NonNull LinearLayout videoAutoDownloadCont) {
    this.rootView = rootView;
    this.animationAutoDownload = animationAutoDownload;
    this.animationAutoDownloadCont = animationAutoDownloadCont;
    this.animationAutoPlay = animationAutoPlay;
    this.animationAutoPlayCont = animationAutoPlayCont;
    this.audioAutoDownload = audioAutoDownload;
    this.audioAutoDownloadCont = audioAutoDownloadCont;
    this.dividerBot = dividerBot;
    this.dividerTop = dividerTop;
    this.docAutoDownload = docAutoDownload;
    this.docAutoDownloadCont = docAutoDownloadCont;
    this.imageAutoDownload = imageAutoDownload;
    this.imageAutoDownloadCont = imageAutoDownloadCont;
    this.scrollContainer = scrollContainer;
    this.sendByEnter = sendByEnter;
    this.sendByEnterCont = sendByEnterCont;
    this.settingsAnimationAutoPlayHint = settingsAnimationAutoPlayHint;
    this.settingsAnimationAutoPlayTitle = settingsAnimationAutoPlayTitle;
    this.settingsAnimationDownloadTitle = settingsAnimationDownloadTitle;
    this.settingsAudioDownloadTitle = settingsAudioDownloadTitle;
    this.settingsDocDownloadTitle = settingsDocDownloadTitle;
    this.settingsImageDownloadTitle = settingsImageDownloadTitle;
    this.settingsSendByEnterTitle = settingsSendByEnterTitle;
    this.settingsSetByEnterHint = settingsSetByEnterHint;
    this.settingsVideoDownloadTitle = settingsVideoDownloadTitle;
    this.videoAutoDownload = videoAutoDownload;
    this.videoAutoDownloadCont = videoAutoDownloadCont;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FrSettingsChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent, so the caller adds getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrSettingsChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that inflate returns the layout's root rather than the parent, while
    // parent still supplies layout parameters. Adding the view by hand below keeps root pointing
    // at the layout's own root for bind.
    View root = inflater.inflate(R.layout.fr_settings_chat, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; the view is added before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrSettingsChatBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so the code after the block can name the first one not found.
    // The root-based scrollContainer step does not change it.
    int id;
    // Breaking from this labeled block skips the return and falls into the throw; complete success
    // returns from inside the block and never reaches the throw.
    missingId: {
      id = R.id.animationAutoDownload;
      CheckBox animationAutoDownload = (CheckBox) rootView.findViewById(id);
      if (animationAutoDownload == null) {
        break missingId;
      }

      id = R.id.animationAutoDownloadCont;
      LinearLayout animationAutoDownloadCont = (LinearLayout) rootView.findViewById(id);
      if (animationAutoDownloadCont == null) {
        break missingId;
      }

      id = R.id.animationAutoPlay;
      CheckBox animationAutoPlay = (CheckBox) rootView.findViewById(id);
      if (animationAutoPlay == null) {
        break missingId;
      }

      id = R.id.animationAutoPlayCont;
      LinearLayout animationAutoPlayCont = (LinearLayout) rootView.findViewById(id);
      if (animationAutoPlayCont == null) {
        break missingId;
      }

      id = R.id.audioAutoDownload;
      CheckBox audioAutoDownload = (CheckBox) rootView.findViewById(id);
      if (audioAutoDownload == null) {
        break missingId;
      }

      id = R.id.audioAutoDownloadCont;
      LinearLayout audioAutoDownloadCont = (LinearLayout) rootView.findViewById(id);
      if (audioAutoDownloadCont == null) {
        break missingId;
      }

      id = R.id.dividerBot;
      // No cast: the View result of findViewById is kept as it is, matching the View-typed field.
      View dividerBot = rootView.findViewById(id);
      if (dividerBot == null) {
        break missingId;
      }

      id = R.id.dividerTop;
      View dividerTop = rootView.findViewById(id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.docAutoDownload;
      CheckBox docAutoDownload = (CheckBox) rootView.findViewById(id);
      if (docAutoDownload == null) {
        break missingId;
      }

      id = R.id.docAutoDownloadCont;
      LinearLayout docAutoDownloadCont = (LinearLayout) rootView.findViewById(id);
      if (docAutoDownloadCont == null) {
        break missingId;
      }

      id = R.id.imageAutoDownload;
      CheckBox imageAutoDownload = (CheckBox) rootView.findViewById(id);
      if (imageAutoDownload == null) {
        break missingId;
      }

      id = R.id.imageAutoDownloadCont;
      LinearLayout imageAutoDownloadCont = (LinearLayout) rootView.findViewById(id);
      if (imageAutoDownloadCont == null) {
        break missingId;
      }

      // The root is cast directly instead of searched for, so there is no ID and no null check.
      // The cast throws ClassCastException if the root is not a ScrollView, before the remaining
      // lookups run. Views checked earlier would already have thrown a NullPointerException if any
      // were missing.
      ScrollView scrollContainer = (ScrollView) rootView;

      id = R.id.sendByEnter;
      CheckBox sendByEnter = (CheckBox) rootView.findViewById(id);
      if (sendByEnter == null) {
        break missingId;
      }

      id = R.id.sendByEnterCont;
      LinearLayout sendByEnterCont = (LinearLayout) rootView.findViewById(id);
      if (sendByEnterCont == null) {
        break missingId;
      }

      // Snake-case XML IDs such as settings_animation_auto_play_hint map to camel-case fields, and
      // an error message names the XML form.
      id = R.id.settings_animation_auto_play_hint;
      TextView settingsAnimationAutoPlayHint = (TextView) rootView.findViewById(id);
      if (settingsAnimationAutoPlayHint == null) {
        break missingId;
      }

      id = R.id.settings_animation_auto_play_title;
      TextView settingsAnimationAutoPlayTitle = (TextView) rootView.findViewById(id);
      if (settingsAnimationAutoPlayTitle == null) {
        break missingId;
      }

      id = R.id.settings_animation_download_title;
      TextView settingsAnimationDownloadTitle = (TextView) rootView.findViewById(id);
      if (settingsAnimationDownloadTitle == null) {
        break missingId;
      }

      id = R.id.settings_audio_download_title;
      TextView settingsAudioDownloadTitle = (TextView) rootView.findViewById(id);
      if (settingsAudioDownloadTitle == null) {
        break missingId;
      }

      id = R.id.settings_doc_download_title;
      TextView settingsDocDownloadTitle = (TextView) rootView.findViewById(id);
      if (settingsDocDownloadTitle == null) {
        break missingId;
      }

      id = R.id.settings_image_download_title;
      TextView settingsImageDownloadTitle = (TextView) rootView.findViewById(id);
      if (settingsImageDownloadTitle == null) {
        break missingId;
      }

      id = R.id.settings_send_by_enter_title;
      TextView settingsSendByEnterTitle = (TextView) rootView.findViewById(id);
      if (settingsSendByEnterTitle == null) {
        break missingId;
      }

      id = R.id.settings_set_by_enter_hint;
      TextView settingsSetByEnterHint = (TextView) rootView.findViewById(id);
      if (settingsSetByEnterHint == null) {
        break missingId;
      }

      id = R.id.settings_video_download_title;
      TextView settingsVideoDownloadTitle = (TextView) rootView.findViewById(id);
      if (settingsVideoDownloadTitle == null) {
        break missingId;
      }

      id = R.id.videoAutoDownload;
      CheckBox videoAutoDownload = (CheckBox) rootView.findViewById(id);
      if (videoAutoDownload == null) {
        break missingId;
      }

      id = R.id.videoAutoDownloadCont;
      LinearLayout videoAutoDownloadCont = (LinearLayout) rootView.findViewById(id);
      if (videoAutoDownloadCont == null) {
        break missingId;
      }

      // Reached only after all 25 lookups succeed. rootView is cast again here and passed both as
      // the root and, through scrollContainer, as a field, so getRoot() == scrollContainer.
      return new FrSettingsChatBinding((ScrollView) rootView, animationAutoDownload,
          animationAutoDownloadCont, animationAutoPlay, animationAutoPlayCont, audioAutoDownload,
          audioAutoDownloadCont, dividerBot, dividerTop, docAutoDownload, docAutoDownloadCont,
          imageAutoDownload, imageAutoDownloadCont, scrollContainer, sendByEnter, sendByEnterCont,
          settingsAnimationAutoPlayHint, settingsAnimationAutoPlayTitle,
          settingsAnimationDownloadTitle, settingsAudioDownloadTitle, settingsDocDownloadTitle,
          settingsImageDownloadTitle, settingsSendByEnterTitle, settingsSetByEnterHint,
          settingsVideoDownloadTitle, videoAutoDownload, videoAutoDownloadCont);
    }
    // For example, if docAutoDownloadCont is the first view absent, id still holds
    // R.id.docAutoDownloadCont and the message ends with "id/docAutoDownloadCont". Any missing
    // view stops binding with a NullPointerException instead of producing null fields.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
