package im.actor.core.modules.forum.util

import android.app.Activity
import android.content.Intent
import im.actor.core.modules.common.util.EntityIntents
import im.actor.core.modules.forum.controller.ForumActivity
import im.actor.core.modules.forum.controller.RouterActivity

/**
 * Builds intents for RouterActivity, which picks the screen from "FRAGMENT_ID": 101 create or
 * edit an item, 102 a subject, 103 item management.
 */
class ForumIntents : EntityIntents() {
    companion object {

        private fun route(activity: Activity, fragmentId: Int): Intent {
            val intent = createIntent(activity, RouterActivity::class.java)
            intent.putExtra("FRAGMENT_ID", fragmentId)
            return intent
        }

        /**
         * Brings the forum's own activity back to the front, finishing the screens above it.
         */
        fun openRoot(activity: Activity): Intent {
            val intent = createIntent(activity, ForumActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            return intent
        }

        /**
         * PARAM_1 is the ForumItemType ordinal of the item to create.
         */
        fun openCreateItem(activity: Activity, itemType: Int): Intent {
            return route(activity, 101).putExtra("PARAM_1", itemType)
        }

        /**
         * PARAM_2 is the random id of the item to edit.
         */
        fun openEditItem(activity: Activity, itemType: Int, randomId: Long): Intent {
            return route(activity, 101).putExtra("PARAM_1", itemType).putExtra("PARAM_2", randomId)
        }

        fun openSubjectAndScroll(activity: Activity, subjectId: Long, messageId: Long): Intent {
            return route(activity, 102).putExtra("parent_id", subjectId).putExtra("message_id_to_scroll", messageId)
        }
    }
}
