package im.actor.core.viewmodel;

import im.actor.runtime.mvvm.ValueModel;

/**
 * State of the whole messenger the screens show: whether the connection is being made.
 */
public class GlobalStateVM {

    private final ValueModel<Boolean> isConnecting = new ValueModel<>("global.connecting", true);

    public ValueModel<Boolean> getIsConnecting() {
        return isConnecting;
    }
}
