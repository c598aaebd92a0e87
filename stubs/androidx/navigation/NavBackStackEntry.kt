// Stands in for androidx.navigation (Navigation component), which no registry here serves: one
// destination on the back stack.
package androidx.navigation

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle

class NavBackStackEntry(val destinationId: Int, val arguments: Bundle?) {
    val savedStateHandle = SavedStateHandle()
}
