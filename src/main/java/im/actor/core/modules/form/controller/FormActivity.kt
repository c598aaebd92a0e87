/*
 * Hosts a form group screen. On first creation it either shows the form builder, when the group
 * has no schema yet and the user can edit admins, or loads the form list through the inherited
 * initializer. onBuild later switches from the builder to the list, reopening the conversation.
 */
package im.actor.core.modules.form.controller

import android.os.Bundle
import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.modules.common.controller.EntityActivity
import im.actor.core.modules.form.FormModule
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger

class FormActivity : EntityActivity<FormModule>(GroupType.FORM), FormEvents {

    private var module: FormModule? = null
    private var chatPeer: Peer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Setup runs only on first creation, not when the activity is recreated with saved state.
        if (savedInstanceState == null) {
            module = ActorSDKMessenger.messenger().getFormModule()
            chatPeer = Peer.fromUniqueId(intent.getLongExtra("chat_peer", 0))

            val vm = ActorSDKMessenger.groups().get(peer.peerId)

            // The schema check and admin rights use the inherited peer, not chatPeer.
            if (!module!!.hasSchema(peer) && vm.isCanEditAdmins.get()) {
                // No schema yet: let an admin build the form while the chat conversation is held open
                ActorSDKMessenger.messenger().onConversationOpen(chatPeer!!)
                showFragment(BuilderFragment(), false)
                ActorSDKMessenger.messenger().onConversationClosed(chatPeer!!)
                return
            }

            loadForm(false)
        }
    }

    /**
     * Only two callers: first load passes false, and onBuild passes true after the builder.
     */
    private fun loadForm(reopenConversation: Boolean) {
        initialize(
            module,
            HomeFragment::class.java,
            true,
            R.menu.form_list,
            reopenConversation
        )
    }

    override fun onBuild() {
        // loadForm always runs on the UI thread, whichever thread calls onBuild.
        runOnUiThread {
            loadForm(true)
        }
    }
}
