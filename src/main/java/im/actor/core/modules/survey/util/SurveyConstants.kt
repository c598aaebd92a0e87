/*
 * Numeric screen identifiers that SurveyIntents puts in the FRAGMENT_ID extra of intents bound for
 * RouterActivity, plus the string key META_SCHEMA.
 */
package im.actor.core.modules.survey.util

import im.actor.core.modules.common.util.EntityConstants

class SurveyConstants : EntityConstants() {
    companion object {
        /**
         * The values are not in numeric order and skip some numbers. Each identifier here is
         * distinct, so a new one needs an unused number.
         */
        const val FRAG_PAGE = 101
        const val FRAG_INFORMATION = 102
        const val FRAG_SETTINGS = 201
        const val FRAG_SUBMISSIONS = 202
        const val FRAG_QUESTIONS = 203
        const val FRAG_FINISH_PAGE = 204
        const val FRAG_EDIT_QUESTION = 205
        const val FRAG_EDIT_CHOICE = 206
        const val FRAG_RESULTS = 207
        const val FRAG_EDIT_INFORMATION = 208
        const val FRAG_SUBMISSION = 209
        const val FRAG_ENTRY_INFORMATION =210
        const val FRAG_QUESTION_RESULT =212
        const val FRAG_ANSWER_CORRECTION =211
        const val FRAG_DESCRIPTIVE_QUESTION_RESULT =216
        const val FRAG_EXPORT = 213
        const val FRAG_EDIT_CONDITION_RESULT = 302

        const val META_SCHEMA = "meta-schema"
    }
}
