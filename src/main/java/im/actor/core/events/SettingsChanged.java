package im.actor.core.events;

import im.actor.runtime.eventbus.Event;

/**
 * Posted on the messenger's event bus after a setting was written.
 */
public class SettingsChanged extends Event {

    public static final String EVENT = "settings_changed";

    private final String key;

    public SettingsChanged(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    @Override
    public String getType() {
        return EVENT;
    }
}
