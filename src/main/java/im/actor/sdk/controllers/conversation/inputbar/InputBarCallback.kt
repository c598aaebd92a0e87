/*
 * Defines the events an input bar reports to its host. AudioFragment calls onAudioSent on its
 * parent fragment only when that parent implements this interface.
 */
package im.actor.sdk.controllers.conversation.inputbar

import android.net.Uri
import im.actor.core.entity.Sticker

interface InputBarCallback {

    fun onUriSent(uri: Uri)

    fun onDocSent()

    fun onExtraMessagePressed()

    fun onAttachPressed()

    fun onTextSent(text: String)

    fun onTextChanged(text: String)

    fun onTyping()

    /**
     * AudioFragment passes its progress as duration, the temp file path, and a null waveForm.
     */
    fun onAudioSent(duration: Int, fileDescriptor: String, waveForm: ByteArray?)

    fun onStickerSent(sticker: Sticker)

    fun afterTyping(text: String)

    fun onTextFocusChanged(isFocused: Boolean)

    fun onAutoCompleteWordChanged(autoCompleteWord: String)
}
