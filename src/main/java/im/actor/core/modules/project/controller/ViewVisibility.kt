package im.actor.core.modules.project.controller

import android.view.View
import im.actor.sdk.util.ViewUtils

// The receiver forms, view.showView() / view.hideView(), of the fragment's showView(view) and
// hideView(view): shown fades in when animated, hidden turns invisible (keeping its place).

fun View.showView(animated: Boolean = true) {
    ViewUtils.showView(this, animated)
}

fun View.hideView() {
    if (visibility == View.INVISIBLE) return
    animate().cancel()
    visibility = View.INVISIBLE
}
