/*
 * Uploads the screen's bannerPath picture as gif; bannerPath must be non-null.
 */
package im.actor.core.modules.showcase.controller.settings

class OnActivityResultGifCoroutine(
    private val fragment: BannerItemEditFragment
) {

    fun run() = fragment.uploadPic(fragment.bannerPath!!, "gif")

}
