/*
 * Holds the integer codes for form screens and the string keys for form metadata, added to the
 * shared entity constants through the companion object.
 */
package im.actor.core.modules.form.util

import im.actor.core.modules.common.util.EntityConstants

class FormConstants : EntityConstants() {
    companion object {
        /**
         * Screen codes are not numbered in order (for example 116 and 115 come after 120, and 201
         * sits among the 12x codes), and each value here is distinct.
         */
        const val FRAG_EDITOR = 101
        const val FRAG_TABLE_EDITOR = 102
        const val FRAG_ENTRIES = 103
        const val FRAG_ENTRY = 104
        const val FRAG_ENTRY_EDITOR = 105
        const val FRAG_TABLE_ENTRY_EDITOR = 106
        const val FRAG_EDIT_FIELD = 107
        const val FRAG_COUNTRY_ENTRY_EDITOR = 108
        const val FRAG_EDIT_CONDITION = 110
        const val FRAG_CASCADE_ENTRY_EDITOR = 120
        const val FRAG_SETTINGS = 116
        const val FRAG_ENTRIES_ROOT = 115
        const val FRAG_FORWARDED_FORM = 117
        const val FRAG_QUESTION_RESULT = 118
        const val FRAG_SURVEY_RESULT = 119
        const val FRAG_SETTINGS_EXPORT = 201
        const val FRAG_FORMULA_EDITOR = 121
        const val FRAG_PAGE_EDITOR = 122

        /**
         * Metas & parameters
         */
        const val META_SCHEMA = "meta-schema"
        /**
         * These meta keys are plain hyphenated strings, while the value-passing parameter uses a
         * different style.
         */
        const val META_HOME_PAGE = "meta-home-page"
        const val META_SETTINGS = "meta-settings"
        const val META_PAGES = "meta-pages"
        const val META_RECEIVER_USER_ID = "receiver-id"
        const val PARAMETER_PASSING_KEY = "formvalues"
    }
}
