/*
 * Shows one user's profile inside an education screen. onCreate reads the user id from the
 * activity intent. onCreateView places a ChatToolbarFragment for that user, with the profile menu,
 * above a LessonsFragment in the content area.
 */
package im.actor.core.modules.education.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import im.actor.core.entity.Peer
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.education.EducationModule
import im.actor.sdk.R
import im.actor.sdk.controllers.conversation.toolbar.ChatToolbarFragment
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ViewUtils

class EducationProfileInfoFragment :
    EntityFragment<EducationModule>(ActorSDKMessenger.messenger().educationModule, false) {

    private var userPeer: Peer? = null

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        val userId = requireActivity().intent.getIntExtra("PARAM_1", 0)
        // Zero is the getIntExtra default, meaning "PARAM_1" was absent. The activity is finished
        // and userPeer stays null.
        if (userId == 0) {
            finishActivity()
            return
        }
        userPeer = Peer.user(userId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = ViewUtils.inflate(R.layout.education_profile_info_fragment, container)
        // Child fragments share this fragment's lifecycle. The toolbar receives userPeer, so
        // onCreate must already have set it.
        childFragmentManager.beginTransaction()
            .add(
                R.id.eduProInfoToolbar,
                ChatToolbarFragment.create(this.userPeer, R.menu.education_profile_info_menu)
            )
            .add(R.id.eduProInfoContent, LessonsFragment())
            .commit()
        return view
    }

}
