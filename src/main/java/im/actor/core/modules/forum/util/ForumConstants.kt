package im.actor.core.modules.forum.util

class ForumConstants {

    /**
     * The ordinal travels in intents (PARAM_1/PARAM_2) and as the id of the home menu items.
     */
    enum class ForumItemType {
        SECTION,
        SUBJECT
    }
}
