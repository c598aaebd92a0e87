/*
 * Lets the user pick a user or group by typing its username and confirming the match. Next
 * validates the field, then fetch searches peers for the text prefixed with "@" and uses only the
 * first hit. The hit's display name comes from the group or user view models and is shown in a
 * confirmation dialog. On OK, the peer's unique id is returned to the calling activity as
 * RESULT_OK under a "result" extra, which ListEditFragment reads for its PICK_USERNAME request.
 * The soft keyboard is shown for the field while the fragment is resumed and hidden on pause.
 */
package im.actor.core.modules.showcase.controller.settings

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputEditText
import im.actor.core.entity.PeerSearchEntity
import im.actor.core.entity.PeerType
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.showcase.ShowcaseModule
import im.actor.core.util.StringUtil
import im.actor.core.viewmodel.CommandCallback
import im.actor.core.viewmodel.GroupVM
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.showSafe

class PickUsernameFragment : EntityFragment<ShowcaseModule>(ActorSDKMessenger.messenger().getShowcaseModule(), true) {
    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
        setTitle(R.string.showcase_username_hint)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.showcase_settings_pick_username_fragment, container, false)
    }

    override fun onResume() {
        super.onResume()
        KeyboardHelper.setImeVisibility(requireView().findViewById(R.id.showcaseCategoryItemUsernameET), true)
    }

    override fun onPause() {
        super.onPause()
        KeyboardHelper.setImeVisibility(requireView().findViewById(R.id.showcaseCategoryItemUsernameET), false)
    }

    private fun addNewItem() {
        // validate is given the field and an error message resource; the search runs with the
        // field's text only when it passes.
        if (validate(requireView().findViewById(R.id.showcaseCategoryItemUsernameET), R.string.entity_req_title)) {
            fetch(requireView().findViewById<TextInputEditText>(R.id.showcaseCategoryItemUsernameET).text.toString())
        }
    }

    private fun fetch(username: String) {
        // An empty name is reported as not found without running a search.
        if (StringUtil.isNullOrEmpty(username)) {
            toast(getString(R.string.showcase_not_found))
            return
        }
        execute(ActorSDKMessenger.messenger().findPeers("@"+username), R.string.progress_common, object : CommandCallback<List<PeerSearchEntity>> {
            override fun onResult(res: List<PeerSearchEntity>) {
                // Only the first search hit is used; any further matches are ignored.
                val entity = res.firstOrNull()
                if (entity != null) {

                    // The id is taken from the peer before its type is checked, so it is returned
                    // the same way for groups and users.
                    val uid = entity.peer.getUniqueId()
                    var group: GroupVM? = null
                    var user: UserVM? = null
                    if (entity.peer.peerType == PeerType.GROUP) {
                        group = ActorSDKMessenger.groups().getOrNull(entity.peer.peerId.toLong())
                    } else if (entity.peer.peerType == PeerType.PRIVATE) {
                        user = ActorSDKMessenger.users().getOrNull(entity.peer.peerId.toLong())
                    }
                    // Stays empty if the peer is neither a group nor a private user, or if its
                    // view model is not found, so the dialog title then shows no name.
                    var   name =""
                    if (group != null) name = group.name.get()
                    if (user != null) name = user.name.get()
                    AlertDialog.Builder(requireActivity())
                        .setTitle(getString(R.string.showcase_username_ask, name))
                        .setPositiveButton(R.string.dialog_ok) { dialog: DialogInterface?, which: Int ->
                            requireActivity().setResult(Activity.RESULT_OK, Intent()
                                .putExtra("result",uid))
                            finishActivity()
                        }
                        .setNegativeButton(R.string.dialog_cancel,null)
                        .showSafe()
                } else {
                    toast(getString(R.string.showcase_not_found))
                }
            }

            // A failed lookup shows a message and leaves the screen as it is.
            override fun onError(e: Exception) {
                toast(R.string.error_unknown)
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        menu.findItem(R.id.delete).setVisible(false)
        menu.findItem(R.id.edit).setVisible(false)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            addNewItem()
            // Returning true marks Next as consumed, so the superclass does not handle it as well.
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
