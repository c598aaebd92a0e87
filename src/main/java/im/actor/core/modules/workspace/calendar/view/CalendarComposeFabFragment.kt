/*
 * Hosts a floating action button that starts reminder composition. A tap hides the button and
 * calls onReminderClicked on the registered listener, and goneFab and showFab let the host hide or
 * restore the button later.
 */
package im.actor.core.modules.workspace.calendar.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.floatingactionbutton.FloatingActionButton

import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment

class CalendarComposeFabFragment : BaseFragment() {
    private var onCalendarComposeClicked: OnCalendarComposeClicked? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.fragment_compose_fab, container, false)

        val fab: FloatingActionButton = v.findViewById(R.id.fabButton)
        fab.setOnClickListener {
            // Finds the same button again through requireView; it is hidden before the listener
            // runs, and with no listener set the tap only hides it.
            requireView().findViewById<FloatingActionButton>(R.id.fabButton).hide()
            onCalendarComposeClicked?.onReminderClicked()
        }
        return v
    }

    fun setOnCalendarComposeClicked(onCalendarComposeClicked: OnCalendarComposeClicked) {
        this.onCalendarComposeClicked = onCalendarComposeClicked
    }

    /**
     * Both methods go through requireView, so calling them before onCreateView returns a view, or
     * after the view is destroyed, throws IllegalStateException.
     */
    fun goneFab() {
        requireView().findViewById<FloatingActionButton>(R.id.fabButton)?.hide()
    }

    fun showFab(){
        requireView().findViewById<FloatingActionButton>(R.id.fabButton)?.show()
    }
    interface OnCalendarComposeClicked {
        fun onReminderClicked()
    }
}
