/*
 * Saves the edits from the banner item edit screen into a RowItemModel and sends it through the
 * module's updateRowItem call. run first deals with a nested showcase the row may own. It then
 * copies the picture fields and reads the type radio buttons. Only the chosen type's fields are
 * filled and the rest are set to null. The screen's activity finishes once the update future
 * completes.
 */
package im.actor.core.modules.showcase.controller.settings

import im.actor.core.modules.showcase.entity.Showcase
import im.actor.core.modules.showcase.storage.RowItemModel
import im.actor.core.modules.showcase.storage.ShowcaseModel
import im.actor.core.util.RandomUtils
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger

/**
 * The row is edited in place through its setters before it is sent, so the caller's instance sees
 * every change.
 */
class NextSaveCoroutine(
    val fragment: BannerItemEditFragment,
    val rowItemModel: RowItemModel
) {

    /**
     * Reads live view state, so it must run after binding; returning early leaves the row
     * untouched and sends nothing.
     */
    suspend fun run() {
        // Leaving the nested type: drop the internal showcase, but only when it is empty
        if (!fragment.binding.showcaseNestedRB.isChecked &&
                rowItemModel.hasInternalShowcase == true) {

            // The child showcase is looked up with the row's randomId as its parent key.
            val internalShowcase: ShowcaseModel? = fragment.viewModel
                    .getShowcaseByParent(fragment.requirePeer(), rowItemModel.randomId)

            // If no child is found, nothing is deleted and the save goes on; the chosen type's
            // branch below still clears the flag.
            if (internalShowcase != null) {

                val isEmpty: Boolean = fragment.viewModel.isShowcaseEmpty(fragment.requirePeer(),
                        internalShowcase)

                // The child is deleted as a message identified by its randomId, before the row
                // itself is saved.
                if (isEmpty) {
                    fragment.module.deleteMessages(fragment.requirePeer(),
                            longArrayOf(internalShowcase.randomId))
                } else {
                    // A non-empty child blocks the whole save: the user is warned and the stored
                    // row is not changed.
                    fragment.toast(R.string.showcase_alert_delete_not_empty)
                    return
                }
            }
        }
        // The picture fields are copied for every type, even when no type button is checked.
        rowItemModel.imageId           = fragment.imageId
        rowItemModel.accessHash        = fragment.accessHash
        rowItemModel.fileName          = fragment.fileName
        rowItemModel.fileSize          = fragment.fileSize

        // Branches are tried in order and the first checked button wins. Each branch sets the
        // other types' fields to null, so a stale value from a former type is not saved. If no
        // button is checked, only the picture fields change.
        when {
            fragment.binding.showcaseServicesRB.isChecked -> {
                rowItemModel.uid               = null
                rowItemModel.url               = null
                rowItemModel.isSSOEnabled      = null
                rowItemModel.liveStreamUrl     = null
                rowItemModel.hasInternalShowcase = null
                // With no uid picked on the screen, uid stays null from the line above.
                if (fragment.uid != null) {
                    rowItemModel.uid = fragment.uid
                }
                rowItemModel.media             = null
                rowItemModel.text              = null
            }
            fragment.binding.showcaseFreeRB.isChecked -> {
                rowItemModel.uid               = null
                rowItemModel.hasInternalShowcase = null
                rowItemModel.url               = "${fragment.binding.showcaseFreeET.text}"
                // The single sign-on flag is kept only when the configuration has an ssoBotId;
                // otherwise it is null whatever the checkbox shows.
                rowItemModel.isSSOEnabled      =
                        if (ActorSDKMessenger.messenger().moduleContext.configuration.ssoBotId != null) {
                            fragment.binding.showcaseFreeLinkSsoCB.isChecked
                        } else {
                            null
                        }
                rowItemModel.liveStreamUrl     = null
                rowItemModel.media             = null
                rowItemModel.text              = null
            }
            fragment.binding.showcaseLiveStreamRB.isChecked -> {
                rowItemModel.uid               = null
                rowItemModel.hasInternalShowcase = null
                rowItemModel.url               = null
                rowItemModel.isSSOEnabled      = null
                rowItemModel.liveStreamUrl     = "${fragment.binding.showcaseLiveStreamET.text}"
                rowItemModel.media             = null
                rowItemModel.text              = null
            }
            fragment.binding.showcaseNestedRB.isChecked -> {
                rowItemModel.uid               = null
                rowItemModel.url               = null
                rowItemModel.isSSOEnabled      = null
                rowItemModel.liveStreamUrl     = null
                rowItemModel.media             = null
                rowItemModel.text              = null
                // On the first switch to nested, a child showcase is created from the row's
                // randomId and the entered title, with a fresh rid. Setting the flag makes the
                // next save take the else path.
                if (rowItemModel.hasInternalShowcase != true) {
                    val rid = RandomUtils.nextRid()
                    fragment.module.addInternalShowcase(
                            fragment.requirePeer(),
                            Showcase(
                                    rowItemModel.randomId,
                                    "${fragment.binding.showcaseNestedET.text}"
                            ), rid,
                            rowItemModel.randomId)
                    rowItemModel.hasInternalShowcase = true
                } else {
                    // An existing child only gets its title updated, and only when the text
                    // differs; a missing child is skipped.
                    val existingNested: ShowcaseModel? = fragment.viewModel.getShowcaseByParent(
                            fragment.requirePeer(),
                            rowItemModel.randomId)
                    if (existingNested != null) {
                        if (existingNested.title != "${fragment.binding.showcaseNestedET.text}") {
                            existingNested.title = "${fragment.binding.showcaseNestedET.text}"
                            fragment.module.updateShowcase(fragment.requirePeer(), existingNested)
                        }
                    }
                }
            }
            (fragment.binding.showcasePhoneRB.isChecked) -> {
                // The number is stored in url with a tel: prefix, so entering 5551234 stores
                // tel:5551234.
                rowItemModel.uid               = null
                rowItemModel.hasInternalShowcase = null
                rowItemModel.url               = "tel:${fragment.binding.showcasePhoneET.text}"
                rowItemModel.isSSOEnabled      = null
                rowItemModel.liveStreamUrl     = null
                rowItemModel.media             = null
                rowItemModel.text              = null
            }
            // Video, audio and file share one branch that stores the media picked earlier on the
            // screen.
            fragment.binding.showcaseVideoRB.isChecked ||
                    fragment.binding.showcaseAudioRB.isChecked ||
                    fragment.binding.showcaseFileRB.isChecked -> {
                rowItemModel.uid               = null
                rowItemModel.hasInternalShowcase = null
                rowItemModel.url               = null
                rowItemModel.isSSOEnabled      = null
                rowItemModel.liveStreamUrl     = null
                rowItemModel.media             = fragment.media
                rowItemModel.text              = null
            }
            fragment.binding.showcaseTextRB.isChecked -> {
                rowItemModel.uid               = null
                rowItemModel.hasInternalShowcase = null
                rowItemModel.url               = null
                rowItemModel.isSSOEnabled      = null
                rowItemModel.liveStreamUrl     = null
                rowItemModel.text              = "${fragment.binding.showcaseTextET.text}"
                rowItemModel.media             = null
            }
        }

        val future = fragment.execute(
                fragment.module.updateRowItem(
                        fragment.requirePeer(),
                        rowItemModel
                )
        )
        // The screen closes only from the future's then callback, not right after sending.
        future.then {
            fragment.finishActivity()
        }
    }
}
