/*
 * Hosts a survey conversation. onCreate takes the peer from the "chat_peer" extra and picks the
 * first screen from the survey schema: the questions editor when there are no questions, otherwise
 * the home screen. onBuild, from SurveyEvents, redoes the home setup on the UI thread with an
 * extra true flag.
 */
package im.actor.core.modules.survey.controller

import android.os.Bundle

import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.modules.common.controller.EntityActivity
import im.actor.core.modules.survey.SurveyModule
import im.actor.core.modules.survey.controller.settings.QuestionsFragment
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger

class SurveyActivity : EntityActivity<SurveyModule>(GroupType.SURVEY), SurveyEvents {

    /**
     * Set in onCreate; onBuild reads it, so calling onBuild before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var module: SurveyModule

    override fun onBuild() {
        runOnUiThread {
            initialize(module, HomeFragment::class.java, true, R.menu.survey, true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val peer = Peer.fromUniqueId(intent.getLongExtra("chat_peer", 0))
        // The schema lookup runs between onConversationOpen and onConversationClosed for the same
        // peer.
        ActorSDKMessenger.messenger().onConversationOpen(peer)
        module = ActorSDKMessenger.messenger().surveyModule
        // Without any questions yet, go straight to editing them
        if (module.getSchema(this.peer).questions.isNullOrEmpty()) {
            showFragment(QuestionsFragment(), false)
        } else {
            initialize(module, HomeFragment::class.java, true, R.menu.survey)
        }
        ActorSDKMessenger.messenger().onConversationClosed(peer)
    }
}
