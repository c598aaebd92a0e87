/*
 * Starts uploading the picked file through the edit screen, tagged as file media.
 */
package im.actor.core.modules.showcase.controller.settings

import im.actor.core.modules.showcase.entity.MediaType

import java.io.File

class OnActivityResultFileCoroutine(
    private val fragment: BannerItemEditFragment,
    private val file: File
) {

    fun run() = fragment.uploadMedia(file, MediaType.file)

}
