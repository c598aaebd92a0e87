package im.actor.sdk.controllers.group

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.CheckBox

import im.actor.core.entity.GroupPermissions
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.util.ActorSDKMessenger

/**
 * A screen of check boxes on a group (argument "group_id"), each a bit of the group's permissions:
 * a spinner until they have loaded once, then the boxes and the "next" menu, which saves them.
 */
abstract class PermissionBoxesFragment : BaseFragment() {
    protected var groupId: Int = 0
    private var permissions: GroupPermissions? = null

    init {
        isRootFragment = true
        isHomeAsUp = true
        isShowHome = true
    }

    /** The spinner, the form that replaces it, and each box with the bit of the permissions it shows. */
    protected abstract fun progress(): View

    protected abstract fun form(): View

    protected abstract fun boxes(): List<Pair<CheckBox, Int>>

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        groupId = requireArguments().getInt("group_id")
    }

    override fun onResume() {
        super.onResume()

        if (permissions == null) {
            progress().visibility = View.VISIBLE
            form().visibility = View.GONE

            wrap(ActorSDKMessenger.messenger().loadGroupPermissions(groupId)).then { v: GroupPermissions ->
                goneView(progress())
                showView(form())
                this.permissions = v
                // Rebuilds the menu so that "next" appears now that permissions is set.
                activity?.invalidateOptionsMenu()
                for ((box, bit) in boxes()) {
                    box.isChecked = v.has(bit)
                }
            }
        } else {
            progress().visibility = View.GONE
            form().visibility = View.VISIBLE
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (permissions != null) {
            inflater.inflate(R.menu.next, menu)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            next()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    private fun next() {
        // The bits this screen does not show are kept as loaded.
        var value = permissions!!.permissions
        for ((box, bit) in boxes()) {
            value = if (box.isChecked) value or (1L shl bit) else value and (1L shl bit).inv()
        }
        execute(ActorSDKMessenger.messenger().editGroupPermissions(groupId, value)).then {
            finishActivity()
        }
    }
}
