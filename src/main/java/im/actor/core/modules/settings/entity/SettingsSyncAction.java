/*
 * Holds one pending setting change as a key and an optional value, and converts it to and from
 * Bser bytes. fromBytes fills a blank instance through parse, and serialize writes the key as
 * field 1.
 */
package im.actor.core.modules.settings.entity;

import java.io.IOException;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

/**
 * One setting change waiting to be synced: its key and new value.
 */
public class SettingsSyncAction extends BserObject {

    public static SettingsSyncAction fromBytes(byte[] data) throws IOException {
        return Bser.parse(new SettingsSyncAction(), data);
    }

    private String key;
    private String value;

    public SettingsSyncAction(String key, String value) {
        this.key = key;
        this.value = value;
    }

    private SettingsSyncAction() {
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        key = values.getString(1);
        // The value is read as optional because serialize leaves out field 2 when the value is
        // null, so a null value comes back as null.
        value = values.optString(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeString(1, key);
        if (value != null) {
            writer.writeString(2, value);
        }
    }
}
