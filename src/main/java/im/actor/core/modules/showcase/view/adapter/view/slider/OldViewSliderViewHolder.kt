/*
 * Binds an older showcase slider row: it hands the row items to OldViewSliderPagerAdapter and
 * turns a tap on a slide into actions chosen from that item's fields. One tap can open the item's
 * peer, its web link and its live stream, because each field is checked on its own rather than as
 * alternatives.
 */
package im.actor.core.modules.showcase.view.adapter.view.slider

import im.actor.core.entity.Peer
import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.storage.RowItemModel
import im.actor.core.modules.showcase.view.adapter.view.ViewRowViewHolder
import im.actor.sdk.ActorSDKLauncher
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.activity.BaseActivity
import im.actor.sdk.databinding.ShowcaseOldViewSliderRowBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.view.markdown.AndroidMarkdown

class OldViewSliderViewHolder(
    private val fragment: BaseShowcaseFragment,
    private val binding: ShowcaseOldViewSliderRowBinding
) : ViewRowViewHolder(binding.root) {

    fun bind(rowItems: List<RowItemModel>) {
        // A new adapter is built on every bind, using the peer of the hosting fragment.
        val sliderAdapter = OldViewSliderPagerAdapter(fragment.requirePeer(), rowItems)
        binding.showcaseSlider.setAdapter(sliderAdapter)
        binding.showcaseSlider.setOnSlideClickListener {
            // With exactly one item the index is pinned to 0 whatever position the listener
            // reports; with three items, a tap on slide 2 reads rowItems[2].
            val index = if (rowItems.size == 1) 0 else it
            if (rowItems[index].uid != null) {
                val peer = Peer.fromUniqueId(rowItems[index].uid!!)
                ActorSDKLauncher.openPeer(fragment.requireActivity() as BaseActivity, peer)
            }
            val rowItemModel = rowItems[index]
            if (!rowItemModel.url.isNullOrBlank()) {
                // The token path needs both the item's SSO flag set to true and an SSO bot id in
                // the messenger configuration; a null flag counts as off.
                if (rowItemModel.isSSOEnabled == true
                    && ActorSDKMessenger.messenger().moduleContext.configuration.ssoBotId != null
                ) {
                    // On success the token is added to the URL as the authentication query
                    // parameter. On failure a toast is shown and the bare URL is opened instead,
                    // so the link still opens.
                    fragment.execute(
                        ActorSDKMessenger.messenger().showcaseModule.getSSOToken(rowItemModel.url!!)
                    ).then { token ->
                        AndroidMarkdown.openChrome(itemView.context,
                            AndroidMarkdown.appendQueryParam(
                                rowItemModel.url, "authentication", token
                            )
                        )
                    }.failure {
                        fragment.toast(R.string.showcase_sso_failed)
                        AndroidMarkdown.openChrome(fragment.requireContext(), rowItemModel.url)
                    }
                } else {
                    AndroidMarkdown.openChrome(fragment.requireContext(), rowItemModel.url)
                }
            }
            if (!rowItemModel.liveStreamUrl.isNullOrBlank()) {
                itemView.context.startActivity(
                    Intents.openLiveStreamPlayer(
                        itemView.context, rowItemModel.liveStreamUrl!!,
                        null)
                )
            }
        }
    }
}
