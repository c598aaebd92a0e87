/*
 * Wraps the views of the fr_settings_notifications layout, whose root is a ScrollView, in one
 * immutable holder. Callers reach each notification row's container, check box, title and hint
 * through final fields. Both inflate methods inflate the layout and pass the root to bind, which
 * runs twenty-eight id lookups in a fixed order and throws NullPointerException naming the first
 * id not found. Only bind calls the private constructor, so every returned instance has all thirty
 * fields set. getRoot returns the ScrollView that bind received, which scrollContainer also holds.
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
import im.actor.sdk.view.DividerView;

public final class FrSettingsNotificationsBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns it as a ScrollView for the ViewBinding
   * contract.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout conversationTonesCont;

  /**
   * Typed as the module's own DividerView; bind assigns the lookup result to this type, so a view
   * of another class under this id fails with ClassCastException there.
   */
  @NonNull
  public final DividerView divider;

  /**
   * One of six CheckBox fields (conversation tones, group, group mentions, sound, titles,
   * vibration), each paired with a container and a title/hint pair below.
   */
  @NonNull
  public final CheckBox enableConversationTones;

  @NonNull
  public final CheckBox enableGroup;

  @NonNull
  public final CheckBox enableGroupMentions;

  @NonNull
  public final CheckBox enableSound;

  @NonNull
  public final CheckBox enableTitles;

  @NonNull
  public final CheckBox enableVibration;

  @NonNull
  public final LinearLayout groupCont;

  @NonNull
  public final LinearLayout groupMentionsCont;

  /**
   * The root itself under a second name: bind sets it by casting rootView, not by an id lookup.
   */
  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final TextView settingsConversationTonesHint;

  @NonNull
  public final TextView settingsConversationTonesTitle;

  @NonNull
  public final TextView settingsGroupHint;

  @NonNull
  public final TextView settingsGroupMentionsHint;

  @NonNull
  public final TextView settingsGroupMentionsTitle;

  @NonNull
  public final TextView settingsGroupTitle;

  @NonNull
  public final TextView settingsSoundHint;

  /**
   * The sound picker row has a container, title and hint but no check box in this binding, so it
   * has seven containers against six check boxes.
   */
  @NonNull
  public final TextView settingsSoundPickerHint;

  @NonNull
  public final TextView settingsSoundPickerTitle;

  @NonNull
  public final TextView settingsSoundTitle;

  @NonNull
  public final TextView settingsTitlesHint;

  @NonNull
  public final TextView settingsTitlesTitle;

  @NonNull
  public final TextView settingsVibrationHint;

  @NonNull
  public final TextView settingsVibrationTitle;

  @NonNull
  public final LinearLayout soundCont;

  @NonNull
  public final LinearLayout soundPickerCont;

  @NonNull
  public final LinearLayout titlesCont;

  @NonNull
  public final LinearLayout vibrationCont;

  /**
   * Called only from bind after every argument has passed its null check; it stores the references
   * as given.
   */
  private FrSettingsNotificationsBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout conversationTonesCont, @NonNull DividerView divider,
      @NonNull CheckBox enableConversationTones, @NonNull CheckBox enableGroup,
      @NonNull CheckBox enableGroupMentions, @NonNull CheckBox enableSound,
      @NonNull CheckBox enableTitles, @NonNull CheckBox enableVibration,
      @NonNull LinearLayout groupCont, @NonNull LinearLayout groupMentionsCont,
      @NonNull ScrollView scrollContainer, @NonNull TextView settingsConversationTonesHint,
      @NonNull TextView settingsConversationTonesTitle, @NonNull TextView settingsGroupHint,
      @NonNull TextView settingsGroupMentionsHint, @NonNull TextView settingsGroupMentionsTitle,
      @NonNull TextView settingsGroupTitle, @NonNull TextView settingsSoundHint,
      @NonNull TextView settingsSoundPickerHint, @NonNull TextView settingsSoundPickerTitle,
      @NonNull TextView settingsSoundTitle, @NonNull TextView settingsTitlesHint,
      @NonNull TextView settingsTitlesTitle, @NonNull TextView settingsVibrationHint,
      @NonNull TextView settingsVibrationTitle, @NonNull LinearLayout soundCont,
      @NonNull LinearLayout soundPickerCont, @NonNull LinearLayout titlesCont,
      @NonNull LinearLayout vibrationCont) {
    this.rootView = rootView;
    this.conversationTonesCont = conversationTonesCont;
    this.divider = divider;
    this.enableConversationTones = enableConversationTones;
    this.enableGroup = enableGroup;
    this.enableGroupMentions = enableGroupMentions;
    this.enableSound = enableSound;
    this.enableTitles = enableTitles;
    this.enableVibration = enableVibration;
    this.groupCont = groupCont;
    this.groupMentionsCont = groupMentionsCont;
    this.scrollContainer = scrollContainer;
    this.settingsConversationTonesHint = settingsConversationTonesHint;
    this.settingsConversationTonesTitle = settingsConversationTonesTitle;
    this.settingsGroupHint = settingsGroupHint;
    this.settingsGroupMentionsHint = settingsGroupMentionsHint;
    this.settingsGroupMentionsTitle = settingsGroupMentionsTitle;
    this.settingsGroupTitle = settingsGroupTitle;
    this.settingsSoundHint = settingsSoundHint;
    this.settingsSoundPickerHint = settingsSoundPickerHint;
    this.settingsSoundPickerTitle = settingsSoundPickerTitle;
    this.settingsSoundTitle = settingsSoundTitle;
    this.settingsTitlesHint = settingsTitlesHint;
    this.settingsTitlesTitle = settingsTitlesTitle;
    this.settingsVibrationHint = settingsVibrationHint;
    this.settingsVibrationTitle = settingsVibrationTitle;
    this.soundCont = soundCont;
    this.soundPickerCont = soundPickerCont;
    this.titlesCont = titlesCont;
    this.vibrationCont = vibrationCont;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root has no container layout params and is not attached; the
   * caller must add it to a hierarchy.
   */
  @NonNull
  public static FrSettingsNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrSettingsNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attachToRoot false lets the inflater derive layout params from parent
    // while attachment is left to the addView below, so the return value is always the layout's
    // root. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fr_settings_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing id throws after the root is already in parent.
    return bind(root);
  }

  @NonNull
  public static FrSettingsNotificationsBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id kept for the error below.
    int id;
    // Lookups run in field order, each setting id first. If only enableSound is missing, the first
    // five lookups succeed and the break leaves id at R.id.enableSound. If vibrationCont were also
    // missing, it would not be reported, because later ids are never reached.
    missingId: {
      id = R.id.conversationTonesCont;
      LinearLayout conversationTonesCont = rootView.findViewById(id);
      if (conversationTonesCont == null) {
        break missingId;
      }

      id = R.id.divider;
      DividerView divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.enableConversationTones;
      CheckBox enableConversationTones = rootView.findViewById(id);
      if (enableConversationTones == null) {
        break missingId;
      }

      id = R.id.enableGroup;
      CheckBox enableGroup = rootView.findViewById(id);
      if (enableGroup == null) {
        break missingId;
      }

      id = R.id.enableGroupMentions;
      CheckBox enableGroupMentions = rootView.findViewById(id);
      if (enableGroupMentions == null) {
        break missingId;
      }

      id = R.id.enableSound;
      CheckBox enableSound = rootView.findViewById(id);
      if (enableSound == null) {
        break missingId;
      }

      id = R.id.enableTitles;
      CheckBox enableTitles = rootView.findViewById(id);
      if (enableTitles == null) {
        break missingId;
      }

      id = R.id.enableVibration;
      CheckBox enableVibration = rootView.findViewById(id);
      if (enableVibration == null) {
        break missingId;
      }

      id = R.id.groupCont;
      LinearLayout groupCont = rootView.findViewById(id);
      if (groupCont == null) {
        break missingId;
      }

      id = R.id.groupMentionsCont;
      LinearLayout groupMentionsCont = rootView.findViewById(id);
      if (groupMentionsCont == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a non-ScrollView root throws ClassCastException
      // here, after the first ten lookups have passed.
      ScrollView scrollContainer = (ScrollView) rootView;

      // Each title and hint is fetched as a plain TextView, so any TextView subclass under these
      // ids is accepted.
      id = R.id.settings_conversation_tones_hint;
      TextView settingsConversationTonesHint = rootView.findViewById(id);
      if (settingsConversationTonesHint == null) {
        break missingId;
      }

      id = R.id.settings_conversation_tones_title;
      TextView settingsConversationTonesTitle = rootView.findViewById(id);
      if (settingsConversationTonesTitle == null) {
        break missingId;
      }

      id = R.id.settings_group_hint;
      TextView settingsGroupHint = rootView.findViewById(id);
      if (settingsGroupHint == null) {
        break missingId;
      }

      id = R.id.settings_group_mentions_hint;
      TextView settingsGroupMentionsHint = rootView.findViewById(id);
      if (settingsGroupMentionsHint == null) {
        break missingId;
      }

      id = R.id.settings_group_mentions_title;
      TextView settingsGroupMentionsTitle = rootView.findViewById(id);
      if (settingsGroupMentionsTitle == null) {
        break missingId;
      }

      id = R.id.settings_group_title;
      TextView settingsGroupTitle = rootView.findViewById(id);
      if (settingsGroupTitle == null) {
        break missingId;
      }

      id = R.id.settings_sound_hint;
      TextView settingsSoundHint = rootView.findViewById(id);
      if (settingsSoundHint == null) {
        break missingId;
      }

      id = R.id.settings_sound_picker_hint;
      TextView settingsSoundPickerHint = rootView.findViewById(id);
      if (settingsSoundPickerHint == null) {
        break missingId;
      }

      id = R.id.settings_sound_picker_title;
      TextView settingsSoundPickerTitle = rootView.findViewById(id);
      if (settingsSoundPickerTitle == null) {
        break missingId;
      }

      id = R.id.settings_sound_title;
      TextView settingsSoundTitle = rootView.findViewById(id);
      if (settingsSoundTitle == null) {
        break missingId;
      }

      id = R.id.settings_titles_hint;
      TextView settingsTitlesHint = rootView.findViewById(id);
      if (settingsTitlesHint == null) {
        break missingId;
      }

      id = R.id.settings_titles_title;
      TextView settingsTitlesTitle = rootView.findViewById(id);
      if (settingsTitlesTitle == null) {
        break missingId;
      }

      id = R.id.settings_vibration_hint;
      TextView settingsVibrationHint = rootView.findViewById(id);
      if (settingsVibrationHint == null) {
        break missingId;
      }

      id = R.id.settings_vibration_title;
      TextView settingsVibrationTitle = rootView.findViewById(id);
      if (settingsVibrationTitle == null) {
        break missingId;
      }

      // The last four lookups fetch the row containers for sound, sound picker, titles and
      // vibration.
      id = R.id.soundCont;
      LinearLayout soundCont = rootView.findViewById(id);
      if (soundCont == null) {
        break missingId;
      }

      id = R.id.soundPickerCont;
      LinearLayout soundPickerCont = rootView.findViewById(id);
      if (soundPickerCont == null) {
        break missingId;
      }

      id = R.id.titlesCont;
      LinearLayout titlesCont = rootView.findViewById(id);
      if (titlesCont == null) {
        break missingId;
      }

      id = R.id.vibrationCont;
      LinearLayout vibrationCont = rootView.findViewById(id);
      if (vibrationCont == null) {
        break missingId;
      }

      // Reached only when all twenty-eight lookups returned non-null; rootView is cast again for
      // the private root field.
      return new FrSettingsNotificationsBinding((ScrollView) rootView, conversationTonesCont,
          divider, enableConversationTones, enableGroup, enableGroupMentions, enableSound,
          enableTitles, enableVibration, groupCont, groupMentionsCont, scrollContainer,
          settingsConversationTonesHint, settingsConversationTonesTitle, settingsGroupHint,
          settingsGroupMentionsHint, settingsGroupMentionsTitle, settingsGroupTitle,
          settingsSoundHint, settingsSoundPickerHint, settingsSoundPickerTitle, settingsSoundTitle,
          settingsTitlesHint, settingsTitlesTitle, settingsVibrationHint, settingsVibrationTitle,
          soundCont, soundPickerCont, titlesCont, vibrationCont);
    }
    // Reached only through a break, so id is the first missing view; getResourceName gives its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
