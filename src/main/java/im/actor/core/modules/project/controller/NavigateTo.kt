package im.actor.core.modules.project.controller

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

/**
 * Goes to the destination with the arguments, then runs then() while it is the current entry, so
 * then() can hand it values through the entry's savedStateHandle.
 */
suspend fun Fragment.navigateTo(destinationId: Int, args: Bundle, then: suspend () -> Unit) {
    findNavController().navigate(destinationId, args)
    then()
}
