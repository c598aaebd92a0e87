/*
 * Starts uploading the picked audio file through the edit screen, tagged as audio media.
 */
package im.actor.core.modules.showcase.controller.settings

import im.actor.core.modules.showcase.entity.MediaType

import java.io.File

class OnActivityResultAudioCoroutine(
    private val fragment: BannerItemEditFragment,
    private val file: File
) {

    fun run() = fragment.uploadMedia(file, MediaType.audio)

}
