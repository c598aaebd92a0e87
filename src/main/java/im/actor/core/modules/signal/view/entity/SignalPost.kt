package im.actor.core.modules.signal.view.entity

/**
 * One post of a signal group's home list.
 */
class SignalPost(val text: String)
