/*
 * Small factory functions that build, for an AudioView or a VoiceView, the player-service helpers
 * of the chat mode and run the setup of the list mode. Each factory returns a new helper tied to
 * the given view, content, peer and service. The list-mode functions run their setup at once
 * instead of returning it.
 */
package im.actor.sdk.controllers.media.view

import android.widget.SeekBar
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.VoiceContent
import im.actor.sdk.controllers.media.controller.AudioModel
import im.actor.sdk.controllers.media.controller.AudioPlayerService
import im.actor.sdk.controllers.media.controller.UpdateUi
import im.actor.sdk.controllers.media.controller.VoicePlayerService
import im.actor.sdk.controllers.media.controller.VoiceUiUpdater

/*
 * What an AudioView or a VoiceView hands to the player service of its kind: the updaters and
 * listeners of the chat mode (the message playing is the one shown) and the setup of the list mode.
 */

// AudioView

fun createSeekBarTask(serviceInstance: AudioPlayerService?, audioView: AudioView): Runnable? =
    AudioViewChatModeSeekRunnable(serviceInstance, audioView)

/**
 * Built per call, so each bound document gets its own updater for this view, doc and peer.
 */
fun createUpdater(
    audioView: AudioView,
    doc: DocumentContent,
    peer: Peer,
    pickMode: Boolean,
    serviceInstance: AudioPlayerService
): UpdateUi? = AudioViewChatModeUpdateUi(audioView, doc, peer, pickMode, serviceInstance)

/**
 * duration and currentAudio are captured at creation, so the view needs a new listener when it
 * shows other audio.
 */
fun createSeekBarListener(
    audioView: AudioView,
    duration: Int,
    currentAudio: AudioModel,
    serviceInstance: AudioPlayerService
): SeekBar.OnSeekBarChangeListener = AudioViewChatModeSeekBarListener(audioView, duration, currentAudio, serviceInstance)

fun bindServiceListMode(
    serviceInstance: AudioPlayerService,
    audioView: AudioView,
    pickMode: Boolean,
    currentAudio: AudioModel,
    doc: DocumentContent,
    peer: Peer
) {
    // Runs the setup immediately, on the calling thread.
    AudioViewListModeSetup(serviceInstance, audioView, pickMode, currentAudio, doc, peer).run()
}

fun playbackUpdater(audioView: AudioView): UpdateUi = AudioViewPlayAudioUi(audioView)

// VoiceView

fun VoiceView.newChatCallBack(
    voice: VoiceContent,
    peer: Peer,
    pickMode: Boolean,
    serviceInstance: VoicePlayerService
): VoiceUiUpdater? = ChatModeVoiceUiUpdater(this, voice, peer, pickMode, serviceInstance)

fun VoiceView.newSeekListener(
    duration: Int,
    currentMessage: Message,
    serviceInstance: VoicePlayerService
): SeekBar.OnSeekBarChangeListener = ChatModeSeekBarListener(this, duration, currentMessage, serviceInstance)

/**
 * The waveform counterpart of newSeekListener, built from the same duration, message and service.
 */
fun VoiceView.newProgressListener(
    duration: Int,
    currentMessage: Message,
    serviceInstance: VoicePlayerService
): WaveFormSeekBar.SeekBarOnProgressChanged = ChatModeWaveFormListener(this, duration, currentMessage, serviceInstance)

fun VoiceView.bindServiceForListMode(
    serviceInstance: VoicePlayerService,
    pickMode: Boolean,
    voice: VoiceContent,
    peer: Peer
) {
    // Delegates to bindToServiceForListModeBody with the arguments unchanged.
    bindToServiceForListModeBody(serviceInstance, pickMode, voice, peer)
}
