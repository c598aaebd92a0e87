/*
 * Hosts a WorkspaceCalendarFragment in the workspace layout and forwards activation and back
 * presses to it.
 */
package im.actor.core.modules.workspace.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import im.actor.core.modules.workspace.calendar.WorkspaceCalendarFragment
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment

class WorkspaceFragment : BaseFragment() {

    private var workspaceCalendarFragment: WorkspaceCalendarFragment? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.workspace_fragment, container, false) as View
        workspaceCalendarFragment = WorkspaceCalendarFragment()
        // commitNow attaches the child synchronously, so active() and onBackPressed() reach it as
        // soon as onCreateView returns. Each new view replaces the previous child.
        childFragmentManager.beginTransaction()
            .replace(R.id.calendar, workspaceCalendarFragment!!)
            .commitNow()
        return view
    }

    fun active() {
        workspaceCalendarFragment?.active()
    }

    /**
     * Returns true only when the calendar child consumed the press. Before onCreateView runs the
     * field is null, so the result is false.
     */
    fun onBackPressed(): Boolean {
        workspaceCalendarFragment?.let {
            if (it.onBackPressed()) {
                return true;
            }
        }
        return false;
    }
}
