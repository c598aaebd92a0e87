// Stands in for androidx.navigation (Navigation component), which no registry here serves: a
// back stack of destinations, each entry with its arguments and a SavedStateHandle for results.
// No destination screen is shown.
package androidx.navigation

import android.os.Bundle

class NavController {
    private val backStack = ArrayList<NavBackStackEntry>()

    val currentBackStackEntry: NavBackStackEntry?
        get() = backStack.lastOrNull()

    fun navigate(resId: Int, args: Bundle?) {
        backStack.add(NavBackStackEntry(resId, args))
    }
}
