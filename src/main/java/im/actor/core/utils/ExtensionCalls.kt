package im.actor.core.utils

import android.view.ViewGroup

// The plain-call forms, f(receiver, args), of the extensions in Extensions.kt that Kotlin callers
// use (Kotlin cannot call an extension with its receiver as the first argument).

fun readOnlyTheme(view: ViewGroup): ViewGroup = view.readOnlyTheme()
