/*
 * Holds the fragment ids that ExamIntents puts in the FRAGMENT_ID extra for RouterActivity, plus a
 * meta-schema key.
 */
package im.actor.core.modules.exam.util

import im.actor.core.modules.common.util.EntityConstants

class ExamConstants : EntityConstants() {

    companion object {
        const val META_SCHEMA = "meta-schema"

        /**
         * The ids fall in two ranges, 101 to 102 and 202 to 212, and any new screen needs an id
         * that none of them uses.
         */
        const val FRAG_PAGE = 101

        const val FRAG_INFORMATION = 102

        const val FRAG_SUBMISSIONS = 202

        const val FRAG_QUESTIONS = 203

        const val FRAG_FINISH_PAGE = 204

        const val FRAG_EDIT_QUESTION = 205

        const val FRAG_EDIT_CHOICE = 206

        const val FRAG_EDIT_FIELD = 207

        const val FRAG_EDIT_INFORMATION = 208

        const val FRAG_SUBMISSION = 209

        const val FRAG_ENTRY_INFORMATION = 210

        const val FRAG_ANSWER_CORRECTION = 211

        const val FRAG_EXPORT = 212
    }
}
