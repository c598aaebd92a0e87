// Stands in for androidx.navigation's fragment part, which no registry here serves: the
// NavController of the fragment's host activity, one per activity while it lives.
package androidx.navigation.fragment

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import java.util.WeakHashMap

private val controllers = WeakHashMap<Activity, NavController>()

fun Fragment.findNavController(): NavController =
    controllers.getOrPut(requireActivity()) { NavController() }
