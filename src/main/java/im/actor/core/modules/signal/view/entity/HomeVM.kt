/*
 * Holds a peer's signal posts in a value model keyed by peer id, and setSignals replaces them with
 * forceChange.
 */
package im.actor.core.modules.signal.view.entity

import im.actor.runtime.mvvm.ValueModel

class HomeVM(peerId: Long, signals: List<SignalPost>) {

    val signals = ValueModel("HomeVM.signals.$peerId", signals)

    fun setSignals(signals: List<SignalPost>) {
        this.signals.forceChange(signals)
    }
}
