package im.actor.core;

import im.actor.core.providers.CallsProvider;
import im.actor.core.providers.NotificationProvider;

/**
 * How a messenger is made: the server endpoints (`tcp://host:port`), the bot that signs in to
 * services, and the handler that sees raw updates.
 */
public class Configuration {

    private final String[] endpoints;
    private Integer ssoBotId;
    private RawUpdatesHandler rawUpdatesHandler;
    private String storageScope = "";
    private NotificationProvider notificationProvider;
    private CallsProvider callsProvider;

    public Configuration(String[] endpoints) {
        this.endpoints = endpoints;
    }

    public String[] getEndpoints() {
        return endpoints;
    }

    /**
     * Prefix of the messenger's preference keys and tables; empty for the one messenger of an
     * app, distinct when one process runs several (as tests do).
     */
    public String getStorageScope() {
        return storageScope;
    }

    public void setStorageScope(String storageScope) {
        this.storageScope = storageScope;
    }

    public Integer getSsoBotId() {
        return ssoBotId;
    }

    public void setSsoBotId(Integer ssoBotId) {
        this.ssoBotId = ssoBotId;
    }

    public RawUpdatesHandler getRawUpdatesHandler() {
        return rawUpdatesHandler;
    }

    public void setRawUpdatesHandler(RawUpdatesHandler rawUpdatesHandler) {
        this.rawUpdatesHandler = rawUpdatesHandler;
    }

    /**
     * Shows the notifications of messages that arrive while their conversation is closed; none
     * when not set.
     */
    public NotificationProvider getNotificationProvider() {
        return notificationProvider;
    }

    public void setNotificationProvider(NotificationProvider notificationProvider) {
        this.notificationProvider = notificationProvider;
    }

    /**
     * Shows the calls of this device as they ring, are answered and end; none when not set.
     */
    public CallsProvider getCallsProvider() {
        return callsProvider;
    }

    public void setCallsProvider(CallsProvider callsProvider) {
        this.callsProvider = callsProvider;
    }
}
