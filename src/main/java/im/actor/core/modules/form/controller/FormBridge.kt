package im.actor.core.modules.form.controller

/**
 * Tells the screens that host an embedded entry editor (a child, not a screen of its own) that an
 * entry was sent from it, so they can move on, e.g. to the list of the user's entries.
 */
object FormBridge {

    val registry = SubmitRegistry()

    class SubmitRegistry {
        /** Called on the main thread after each submit from an embedded editor. */
        val listeners: MutableList<() -> Unit> = mutableListOf()

        fun notifySubmit() {
            listeners.toList().forEach { it() }
        }
    }
}
