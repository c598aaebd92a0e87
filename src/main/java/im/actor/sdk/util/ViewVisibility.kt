package im.actor.sdk.util

import android.view.View

// The plain-call forms, visible(view) / gone(view) / invisible(view), of the View extensions in
// Extensions.kt (Kotlin cannot call an extension with its receiver as the argument).

fun visible(view: View) {
    view.visibility = View.VISIBLE
}

fun gone(view: View) {
    view.visibility = View.GONE
}

fun invisible(view: View) {
    view.visibility = View.INVISIBLE
}
