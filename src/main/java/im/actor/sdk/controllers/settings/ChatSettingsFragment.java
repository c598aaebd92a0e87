/*
 * Chat settings screen where each checkbox is bound to a messenger getter and a flip action. Every
 * checkbox takes its value from the messenger when the view is created. A click on the checkbox or
 * on its surrounding row flips the stored setting and then reads it back, so the checkbox shows
 * what the messenger holds rather than its own toggled state. Send-by-enter is wired inline in the
 * same way; the six media and animation settings go through setupCheckbox.
 */
package im.actor.sdk.controllers.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.util.ActorSDKMessenger;

public class ChatSettingsFragment extends BaseFragment {

    /**
     * Reads the current value of one setting from the messenger.
     */
    private interface Checker {
        boolean check();
    }

    /**
     * Flips one setting in the messenger.
     */
    private interface OnClLstnr {
        void onClick();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View res = inflater.inflate(R.layout.fr_settings_chat, container, false);
        res.findViewById(R.id.dividerTop).setBackgroundColor(ActorSDK.sharedActor().style.getDividerColor());
        res.findViewById(R.id.dividerBot).setBackgroundColor(ActorSDK.sharedActor().style.getDividerColor());

        final CheckBox sendByEnter = (CheckBox) res.findViewById(R.id.sendByEnter);
        sendByEnter.setChecked(ActorSDKMessenger.messenger().isSendByEnterEnabled());
        // The checkbox and its container share this listener. A CheckBox toggles itself on click,
        // and the setChecked call that follows then overwrites that with the stored value.
        View.OnClickListener sendByEnterLstnr = view -> {
            ActorSDKMessenger.messenger().changeSendByEnter(!ActorSDKMessenger.messenger().isSendByEnterEnabled());
            sendByEnter.setChecked(ActorSDKMessenger.messenger().isSendByEnterEnabled());
        };
        sendByEnter.setOnClickListener(sendByEnterLstnr);
        res.findViewById(R.id.sendByEnterCont).setOnClickListener(sendByEnterLstnr);

        // Each call pairs a flip with its getter; if the getter read a different setting from the
        // one the flip changes, the checkbox would show the wrong state.
        setupCheckbox(res, R.id.animationAutoPlay, R.id.animationAutoPlayCont, R.id.settings_animation_auto_play_title,
                () -> ActorSDKMessenger.messenger().changeAnimationAutoPlayEnabled(!ActorSDKMessenger.messenger().isAnimationAutoPlayEnabled()),
                () -> ActorSDKMessenger.messenger().isAnimationAutoPlayEnabled()
        );

        setupCheckbox(res, R.id.animationAutoDownload, R.id.animationAutoDownloadCont, R.id.settings_animation_download_title,
                () -> ActorSDKMessenger.messenger().changeAnimationAutoDownloadEnabled(!ActorSDKMessenger.messenger().isAnimationAutoDownloadEnabled()),
                () -> ActorSDKMessenger.messenger().isAnimationAutoDownloadEnabled()
        );

        setupCheckbox(res, R.id.imageAutoDownload, R.id.imageAutoDownloadCont, R.id.settings_image_download_title,
                () -> ActorSDKMessenger.messenger().changeImageAutoDownloadEnabled(!ActorSDKMessenger.messenger().isImageAutoDownloadEnabled()),
                () -> ActorSDKMessenger.messenger().isImageAutoDownloadEnabled()
        );

        setupCheckbox(res, R.id.videoAutoDownload, R.id.videoAutoDownloadCont, R.id.settings_video_download_title,
                () -> ActorSDKMessenger.messenger().changeVideoAutoDownloadEnabled(!ActorSDKMessenger.messenger().isVideoAutoDownloadEnabled()),
                () -> ActorSDKMessenger.messenger().isVideoAutoDownloadEnabled()
        );

        setupCheckbox(res, R.id.audioAutoDownload, R.id.audioAutoDownloadCont, R.id.settings_audio_download_title,
                () -> ActorSDKMessenger.messenger().changeAudioAutoDownloadEnabled(!ActorSDKMessenger.messenger().isAudioAutoDownloadEnabled()),
                () -> ActorSDKMessenger.messenger().isAudioAutoDownloadEnabled()
        );

        setupCheckbox(res, R.id.docAutoDownload, R.id.docAutoDownloadCont, R.id.settings_doc_download_title,
                () -> ActorSDKMessenger.messenger().changeDocAutoDownloadEnabled(!ActorSDKMessenger.messenger().isDocAutoDownloadEnabled()),
                () -> ActorSDKMessenger.messenger().isDocAutoDownloadEnabled()
        );

        return res;
    }

    /**
     * rowId is the id of the row around the checkbox, which toggles the same setting.
     */
    private void setupCheckbox(View root, int checkboxId, int rowId, int title, OnClLstnr lstnr, Checker checker) {
        // The initial state comes from the getter, not from the layout.
        final CheckBox cb = (CheckBox) root.findViewById(checkboxId);
        cb.setChecked(checker.check());
        // The flip runs before the read-back, so the checkbox ends up matching the stored value
        // even if the flip did not change it.
        View.OnClickListener lsnr = view -> {
            lstnr.onClick();
            cb.setChecked(checker.check());
        };
        cb.setOnClickListener(lsnr);
        // A click on the row does not toggle the checkbox itself; the listener sets it from the
        // getter instead.
        root.findViewById(rowId).setOnClickListener(lsnr);
    }
}
