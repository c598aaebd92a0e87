package im.actor.sdk.controllers.dialogs

/**
 * Where a chat list takes its dialogs from: the home list, a network, an organization or the list of
 * organizations, a signal channel, or the picker a share opens.
 */
enum class DialogsSource {
    Home, Network, Organ, Organs, Share, Signal
}
