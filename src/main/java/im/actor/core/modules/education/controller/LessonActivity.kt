/*
 * Hosts a lesson chat and closes at once unless a nonzero parent_id extra is present. A
 * rec_user_id of 0 makes the lesson toolbar the activity toolbar with its back control shown. Any
 * other value places the toolbar in the title frame and adds a ChatToolbarFragment for that user.
 * LessonChatFragment sits in R.id.content, and back presses and activity results are forwarded to
 * it. The title text follows the item observed for the chat_peer and parent_id extras.
 */
package im.actor.core.modules.education.controller

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import im.actor.core.entity.Peer
import im.actor.core.modules.education.controller.lesson.LessonChatFragment
import im.actor.core.modules.education.view.viewmodel.EducationViewModel
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseFragmentActivity
import im.actor.sdk.controllers.conversation.toolbar.ChatToolbarFragment
import im.actor.sdk.databinding.EducationLessonActivityBinding
import im.actor.sdk.databinding.EducationLessonToolbarBinding
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class LessonActivity : BaseFragmentActivity() {
    private lateinit var binding: EducationLessonActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EducationLessonActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val recUserId = intent.getIntExtra("rec_user_id", 0)
        val parentId = intent.getLongExtra("parent_id", 0)
        // The return stops the code below from setting up fragments and observers for an activity
        // that is already finishing.
        if (parentId == 0L) {
            finish()
            return
        }
        // Zero means no recipient user was passed.
        if (recUserId == 0) {
            setToolbar(getLessonToolBar(true))
        } else {
            binding.eduLessonTitleFL.addView(
                    getLessonToolBar(false),
                    FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                    )
            )
        }
        // Both fragments are added in the same transaction, so they are committed together.
        supportFragmentManager.beginTransaction().let { trans ->
            trans.add(
                    R.id.content, LessonChatFragment()
            )
            if (recUserId != 0) {
                val photoToolbarFragment: ChatToolbarFragment =
                        ChatToolbarFragment.create(Peer.user(recUserId), R.menu.education_profile_info_menu)
                trans.add(
                        R.id.eduLessonToolbarFL, photoToolbarFragment
                )
            }
            trans.commit()
        }
        // The long extra is decoded with Peer.fromUniqueId, and 0 is the value used when chat_peer
        // is absent.
        val chatPeer = Peer.fromUniqueId(intent.getLongExtra("chat_peer", 0))
        val title = findViewById<AppCompatTextView>(R.id.eduLessonTitleTV)
        ViewModelProvider(this)[EducationViewModel::class.java].apply {
            getItemLive(chatPeer, parentId).observe(this@LessonActivity) {
                // A null item sets the text to null, which clears the title.
                title.text = it?.title
            }
        }

    }

    /**
     * needBack true shows the home image and hides the divider, and false does the reverse.
     */
    private fun getLessonToolBar(needBack: Boolean): View {
        return EducationLessonToolbarBinding.inflate(layoutInflater).apply {
            if (needBack) {
                homeImageRoot.visible()
                eduLessonDividerDV.gone()
            } else {
                homeImageRoot.gone()
                eduLessonDividerDV.visible()
            }
        }.root
    }

    override fun onBackPressed() {
        supportFragmentManager.findFragmentById(R.id.content).let {
            if (it is LessonChatFragment) {
                // The activity's default back handling runs only when the fragment's onBackPressed
                // returns false.
                if (!it.onBackPressed()) {
                    super.onBackPressed()
                }
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results go to the content fragment only when it is a LessonChatFragment; otherwise only
        // the superclass sees them.
        supportFragmentManager.findFragmentById(R.id.content).let {
            if (it is LessonChatFragment) {
                it.onActivityResult(requestCode, resultCode, data)
            }
        }
    }
}
