/*
 * Builds the notification settings screen from six checkbox rows and a sound picker row. setupRow
 * wires each checkbox row to a getter and setter pair on the Messenger. The rows read the stored
 * value back after each change, so a box shows what the messenger holds. The group row also
 * refreshes whether the only-mentions row can be used. The sound row opens the system ringtone
 * picker, stores the chosen Uri as a string, and labels itself with that ringtone's title.
 */
package im.actor.sdk.controllers.settings;

import android.app.Activity;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import im.actor.core.Messenger;
import im.actor.sdk.R;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.databinding.FrSettingsNotificationsBinding;
import im.actor.sdk.util.ActorSDKMessenger;

/**
 * The notification settings of the messenger: sound (and which sound), vibration, message
 * text shown, group chats (and only mentions there), tones inside an open chat. A tap on a row or
 * its box changes the stored setting, and the box shows it again.
 */
public class NotificationsSettingsFragment extends BaseFragment {

    /**
     * Request code matched in onActivityResult to recognise the ringtone picker's answer.
     */
    private static final int REQUEST_SOUND = 1;

    private FrSettingsNotificationsBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FrSettingsNotificationsBinding.inflate(inflater, container, false);
        Messenger m = ActorSDKMessenger.messenger();
        setupRow(binding.soundCont, binding.enableSound, binding.settingsSoundTitle, binding.settingsSoundHint,
                R.string.settings_notifications_sound, R.string.settings_notifications_sound_hint,
                m::isNotificationSoundEnabled, m::changeNotificationSoundEnabled);
        setupRow(binding.vibrationCont, binding.enableVibration, binding.settingsVibrationTitle, binding.settingsVibrationHint,
                R.string.settings_notifications_vibration, R.string.settings_notifications_vibration_hint,
                m::isNotificationVibrationEnabled, m::changeNotificationVibrationEnabled);
        setupRow(binding.titlesCont, binding.enableTitles, binding.settingsTitlesTitle, binding.settingsTitlesHint,
                R.string.settings_notifications_titles, R.string.settings_notifications_titles_hint,
                m::isShowNotificationsText, m::changeShowNotificationTextEnabled);
        setupRow(binding.groupCont, binding.enableGroup, binding.settingsGroupTitle, binding.settingsGroupHint,
                R.string.settings_notifications_group, R.string.settings_notifications_group_hint,
                m::isGroupNotificationsEnabled, on -> {
                    m.changeGroupNotificationsEnabled(on);
                    updateMentions();
                });
        setupRow(binding.groupMentionsCont, binding.enableGroupMentions, binding.settingsGroupMentionsTitle,
                binding.settingsGroupMentionsHint, R.string.settings_notifications_group_mentions,
                R.string.settings_notifications_group_mentions_hint,
                m::isGroupNotificationsOnlyMentionsEnabled, m::changeGroupNotificationsOnlyMentionsEnabled);
        setupRow(binding.conversationTonesCont, binding.enableConversationTones, binding.settingsConversationTonesTitle,
                binding.settingsConversationTonesHint, R.string.settings_notifications_tones,
                R.string.settings_notifications_tones_hint,
                m::isConversationTonesEnabled, m::changeConversationTonesEnabled);
        // Sets the mentions row's starting enabled state from the stored group setting.
        updateMentions();

        binding.settingsSoundPickerTitle.setText(R.string.settings_notifications_sound_picker);
        updateSoundName();
        binding.soundPickerCont.setOnClickListener(v -> {
            // The empty string means no sound has been chosen; the picker then preselects the
            // default notification sound, otherwise the stored Uri.
            String current = m.getGlobalNotificationSound();
            // The picker lists notification sounds only and hides the silent choice.
            startActivityForResult(new Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
                    .putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION)
                    .putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false)
                    .putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, current.isEmpty()
                            ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) : Uri.parse(current)),
                    REQUEST_SOUND);
        });
        return binding.getRoot();
    }

    /**
     * Sets the row's texts and the box's starting state from checker, then gives the box and the
     * whole row one shared listener.
     */
    private void setupRow(View row, CheckBox box, TextView title, TextView hint, int titleText, int hintText,
                          BooleanSupplier checker, Consumer<Boolean> changer) {
        title.setText(titleText);
        hint.setText(hintText);
        box.setChecked(checker.getAsBoolean());
        View.OnClickListener listener = v -> {
            // Toggles the stored value, not the box, then shows the value read back. With stored
            // true, a tap stores false and the box is set unchecked, whether the tap hit the box
            // or the row.
            changer.accept(!checker.getAsBoolean());
            box.setChecked(checker.getAsBoolean());
        };
        box.setOnClickListener(listener);
        row.setOnClickListener(listener);
    }

    /**
     * Only mentions is a choice within group notifications: it can't be changed while those are off.
     */
    private void updateMentions() {
        boolean group = ActorSDKMessenger.messenger().isGroupNotificationsEnabled();
        // Only the enabled state changes; the box keeps its checked value while group
        // notifications are off.
        binding.groupMentionsCont.setEnabled(group);
        binding.enableGroupMentions.setEnabled(group);
    }

    private void updateSoundName() {
        String uri = ActorSDKMessenger.messenger().getGlobalNotificationSound();
        // The label falls back to the default sound name when nothing is stored, when no ringtone
        // is found for the Uri, or when its title is null or empty.
        Ringtone ringtone = uri.isEmpty() ? null : RingtoneManager.getRingtone(getContext(), Uri.parse(uri));
        String name = ringtone != null ? ringtone.getTitle(getContext()) : null;
        binding.settingsSoundPickerHint.setText(name != null && !name.isEmpty() ? name
                : getString(R.string.settings_notifications_sound_default));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK answer from the sound picker with data counts; cancelling leaves the stored
        // sound unchanged.
        if (requestCode == REQUEST_SOUND && resultCode == Activity.RESULT_OK && data != null) {
            Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            // A null picked Uri is stored as the empty string, which this screen shows as the
            // default sound.
            ActorSDKMessenger.messenger().changeGlobalNotificationSound(uri != null ? uri.toString() : "");
            updateSoundName();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the fragment holds no views after its view is destroyed.
        binding = null;
    }
}
