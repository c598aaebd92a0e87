package im.actor.core.modules.project.controller

import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

/**
 * Zero hides the badge; counts above 99 show a capped label, e.g. 150 shows "99+" in FA layout and
 * "+99" otherwise.
 */
internal fun TaskEditFragment.updateUnreadBadge(badgeCounter: Int) {
    unreadBadge?.apply {
        if (badgeCounter == 0) {
            gone()
        } else {
            if (badgeCounter > 99) {
                if (LayoutUtil.isFA()) {
                    text = LayoutUtil.formatNumber("99+")
                } else {
                    text = LayoutUtil.formatNumber("+99")
                }
            } else {
                text = LayoutUtil.formatNumber(badgeCounter)
            }
            visible()
        }
    }
}
