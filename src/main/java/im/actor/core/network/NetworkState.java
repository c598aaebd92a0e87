package im.actor.core.network;

/**
 * Kind of network the device is on, as the connectivity watcher reports it.
 */
public enum NetworkState {
    NO_CONNECTION,
    WI_FI,
    MOBILE,
    UNKNOWN
}
