/*
 * Holds shared constants for the education screens: the kinds of education item, two metadata
 * keys, and the numeric fragment ids that EducationIntents puts in the router's FRAGMENT_ID extra.
 */
package im.actor.core.modules.education.util

import im.actor.core.modules.common.util.EntityConstants

class EducationConstants : EntityConstants() {
    /**
     * Five kinds of education item; their ordinals and names follow this declaration order.
     */
    enum class EducationItemType {
        SECTION,
        EXAM,
        SURVEY,
        FORM,
        LESSON
    }

    companion object {
        const val META_IS_PUBLIC_KEY = "is-public"
        const val META_RECEIVER_USER_ID = "receiver-id"

        /**
         * The ids are not declared in numeric order. Two screens given the same number would reach
         * RouterActivity as the same FRAGMENT_ID value.
         */
        const val FRAG_CREATE_ITEM = 101
        const val FRAG_EXAM_SUBMISSIONS = 104
        const val FRAG_EXAM = 103
        const val FRAG_MANAGEMENT = 106
        const val FRAG_EXAM_QUESTIONS = 107
        const val FRAG_EXAM_EDIT_QUESTION = 108
        const val FRAG_EXAM_EDIT_CHOICE = 109
        const val FRAG_EXAM_FINISH_PAGE = 110
        const val FRAG_EXAM_PAGE = 111
        const val FRAG_EXAM_SUBMISSION = 112
        const val FRAG_EXAM_ANSWER_CORRECTION = 113
        const val FRAG_PROFILE_INFO = 114
        const val FRAG_LESSONS_EDIT = 115
        const val FRAG_SECTION = 116
    }

}
