/*
 * Registers a module for GroupType.SIGNAL and stores its entities as SQLiteSignal through
 * EntityModule. getPosts builds its list in memory and never touches storage. The act,
 * updateMessage, deleteMessage and changes overrides have empty bodies, so message events passed
 * to this module change nothing. getGroupShortcuts always returns an empty array.
 */
package im.actor.core.modules.signal

import android.app.Activity

import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.ServiceContent
import im.actor.core.modules.ModuleContext
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.groups.entity.Shortcut
import im.actor.core.modules.signal.storage.SQLiteSignal
import im.actor.core.modules.signal.view.entity.HomeVM
import im.actor.core.modules.signal.view.entity.SignalPost

class SignalModule(context: ModuleContext) : EntityModule<SQLiteSignal?>(context, GroupType.SIGNAL, SQLiteSignal::class.java) {

    /**
     * Each call builds a new HomeVM from eighteen posts made from literal strings. The only thing
     * taken from the peer is its uniqueId.
     */
    fun getPosts(peer: Peer) : HomeVM {
        var list =  ArrayList<SignalPost>()

        list.add(SignalPost("salam"))
        list.add(SignalPost("bye"))
        list.add(SignalPost("bashe"))
        list.add(SignalPost("bashe"))
        list.add(SignalPost("bashe"))
        list.add(SignalPost("bashe"))
        list.add(SignalPost("bashe"))
        list.add(SignalPost("bashe"))
        list.add(SignalPost("bashe"))
        list.add(SignalPost("bashe"))
        list.add(SignalPost("bashe"))
        list.add(SignalPost("bashe"))
        list.add(SignalPost("bashe"))
        list.add(SignalPost("bashe"))
        list.add(SignalPost("bashe"))
        list.add(SignalPost("bashe"))
        list.add(SignalPost("bashe"))
        list.add(SignalPost("bashe"))


        return HomeVM(peer.uniqueId, list)
    }

    override fun act(peer: Peer?, senderUid: Int, date: Long, rid: Long, content: ServiceContent?, isLoading: Boolean) {

    }

    override fun updateMessage(peer: Peer, message: Message, rawJson: String, type: ChangeType) {

    }

    override fun deleteMessage(peer: Peer?, rid: Long, rawJson: String?) {
    }

    override fun changes(peer: Peer?, changeType: ChangeType?, message: Message?) {
    }

    /**
     * Returns a zero-length, non-null array for every activity and peer, including nulls, so
     * callers that loop over the result get no shortcuts.
     */
    override fun getGroupShortcuts(activity: Activity?, peer: Peer?): Array<Shortcut?> {
      return arrayOfNulls<Shortcut>(0)
    }
}
