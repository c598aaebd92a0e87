package im.actor.core.modules.settings;

import im.actor.core.api.ApiStringValue;
import im.actor.core.entity.Group;
import im.actor.core.entity.Peer;
import im.actor.core.events.SettingsChanged;
import im.actor.core.modules.AbsModule;
import im.actor.core.modules.ModuleContext;
import im.actor.runtime.actors.messages.Void;
import im.actor.runtime.promise.Promise;
import im.actor.sdk.util.GlobalUtils;

/**
 * The user's settings, kept in preferences: chat options, automatic downloads, notifications per
 * peer, the home list's pinned dialogs and custom filters. Each write posts SettingsChanged. A
 * network's pinned dialogs and custom filters, set by its admins, are kept on the network group's
 * ext, as its colour and features are, so that every member's copy has them.
 */
public class SettingsModule extends AbsModule {

    private static final String SEND_BY_ENTER = "settings.send_by_enter";
    private static final String ANIMATION_AUTO_PLAY = "settings.animation_auto_play";
    private static final String AUTO_DOWNLOAD = "settings.auto_download.";
    private static final String NOTIFICATIONS = "settings.notifications.";
    private static final String NOTIFICATION = "settings.notification.";
    private static final String PINNED_DIALOGS = "settings.pinned_dialogs";
    private static final String CUSTOM_FILTER = "settings.custom_filter";
    // the keys on which an open network screen (NetworkFragment) reloads its pins and filters
    private static final String NETWORK_PINNED_DIALOGS = "pinned_dialogs";
    private static final String NETWORK_CUSTOM_FILTER = "dialogs_custom_filter";

    public SettingsModule(ModuleContext context) {
        super(context);
    }

    @Override
    public void run() {
        context().getAppState().onSettingsLoaded();
    }

    private boolean getBool(String key, boolean def) {
        return context().getPreferences().getBool(key, def);
    }

    private void setBool(String key, boolean value) {
        context().getPreferences().putBool(key, value);
        context().getEvents().post(new SettingsChanged(key));
    }

    private String getString(String key) {
        String res = context().getPreferences().getString(key);
        return res != null ? res : "";
    }

    private void setString(String key, String value) {
        context().getPreferences().putString(key, value);
        context().getEvents().post(new SettingsChanged(key));
    }

    private String getNetworkString(int networkId, String key) {
        Group network = context().getGroupsModule().getGroups().getValue(networkId);
        ApiStringValue value = network != null ? (ApiStringValue) GlobalUtils.getExtValue(network.getExt(), key) : null;
        return value != null ? value.getText() : "";
    }

    /**
     * Resolves once the network's ext holds the value. An empty one is kept too, not removed, so that
     * an open network screen, which reloads on its key, sees the pins or filters cleared.
     */
    private Promise<Void> setNetworkString(int networkId, String key, String value) {
        return context().getGroupsModule().addExt(networkId, key, new ApiStringValue(value));
    }

    public boolean isSendByEnterEnabled() {
        return getBool(SEND_BY_ENTER, false);
    }

    public void changeSendByEnter(boolean value) {
        setBool(SEND_BY_ENTER, value);
    }

    public boolean isAnimationAutoPlayEnabled() {
        return getBool(ANIMATION_AUTO_PLAY, true);
    }

    public void changeAnimationAutoPlayEnabled(boolean value) {
        setBool(ANIMATION_AUTO_PLAY, value);
    }

    /**
     * Images download by themselves unless turned off; other kinds only when turned on.
     */
    public boolean isAutoDownloadEnabled(String kind) {
        return getBool(AUTO_DOWNLOAD + kind, "image".equals(kind));
    }

    public void changeAutoDownloadEnabled(String kind, boolean value) {
        setBool(AUTO_DOWNLOAD + kind, value);
    }

    public boolean isNotificationsEnabled(Peer peer) {
        return getBool(NOTIFICATIONS + peer.getUniqueId(), true);
    }

    public void changeNotificationsEnabled(Peer peer, boolean value) {
        setBool(NOTIFICATIONS + peer.getUniqueId(), value);
    }

    /**
     * The device-wide notification settings (the notifications settings screen): sound, vibration,
     * message text shown, group chats, mentions only in groups, in-chat tones; each is on unless
     * turned off, but mentions only.
     */
    public boolean isNotificationEnabled(String kind) {
        return getBool(NOTIFICATION + kind, !"group_mentions".equals(kind));
    }

    public void changeNotificationEnabled(String kind, boolean value) {
        setBool(NOTIFICATION + kind, value);
    }

    /**
     * The notification sound (a ringtone uri) for the peer, or for all when peer is null; empty:
     * the default sound.
     */
    public String getNotificationSound(Peer peer) {
        return getString(NOTIFICATION + "sound_uri" + (peer != null ? "." + peer.getUniqueId() : ""));
    }

    public void changeNotificationSound(Peer peer, String uri) {
        setString(NOTIFICATION + "sound_uri" + (peer != null ? "." + peer.getUniqueId() : ""), uri != null ? uri : "");
    }

    public String getPinnedDialogsRawJson() {
        return getString(PINNED_DIALOGS);
    }

    public void setPinnedDialogsRawJson(String rawJson) {
        setString(PINNED_DIALOGS, rawJson);
    }

    public String getNetworkPinnedDialogsRawJson(int networkId) {
        return getNetworkString(networkId, NETWORK_PINNED_DIALOGS);
    }

    public Promise<Void> setNetworkPinnedDialogsRawJson(int networkId, String rawJson) {
        return setNetworkString(networkId, NETWORK_PINNED_DIALOGS, rawJson);
    }

    public String getCustomFilterRawJson() {
        return getString(CUSTOM_FILTER);
    }

    public void setCustomFilterRawJson(String rawJson) {
        setString(CUSTOM_FILTER, rawJson);
    }

    public String getNetworkCustomFilterRawJson(int networkId) {
        return getNetworkString(networkId, NETWORK_CUSTOM_FILTER);
    }

    public Promise<Void> setNetworkCustomFilterRawJson(int networkId, String rawJson) {
        return setNetworkString(networkId, NETWORK_CUSTOM_FILTER, rawJson);
    }
}
