package im.actor.core.modules.exam.controller

import android.os.Bundle

import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.modules.common.controller.EntityActivity
import im.actor.core.modules.exam.ExamModule
import im.actor.core.modules.exam.controller.settings.QuestionsFragment
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger

/**
 * Screen of one exam chat (the chat list opens it for an exam group): the exam's home, or, while
 * the exam has no questions yet, the question editor, whose save calls onBuild to show the home.
 */
class ExamActivity : EntityActivity<ExamModule>(GroupType.EXAM), ExamEvents {

    lateinit var module: ExamModule

    /**
     * Called after the questions are saved, possibly off the main thread.
     */
    override fun onBuild() {
        runOnUiThread {
            initialize(module, HomeFragment::class.java, true, R.menu.exam, true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val peer = Peer.fromUniqueId(intent.getLongExtra("chat_peer", 0))
        ActorSDKMessenger.messenger().onConversationOpen(peer)
        module = ActorSDKMessenger.messenger().examModule
        // Without any questions yet, go straight to editing them
        if (module.getSchema(this.peer).questions.isEmpty()) {
            showFragment(QuestionsFragment(), false)
        } else {
            initialize(module, HomeFragment::class.java, true, R.menu.exam)
        }
        ActorSDKMessenger.messenger().onConversationClosed(peer)
    }
}
