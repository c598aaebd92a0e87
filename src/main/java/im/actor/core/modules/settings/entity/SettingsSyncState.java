/*
 * Holds the list of pending settings sync actions in Bser form. fromBytes parses into a fresh
 * instance, parse turns each repeated field 1 entry into an action, and serialize writes every
 * action back under field 1 in list order.
 */
package im.actor.core.modules.settings.entity;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SettingsSyncState extends BserObject {

    public static SettingsSyncState fromBytes(byte[] data) throws IOException {
        return Bser.parse(new SettingsSyncState(), data);
    }

    /**
     * The getter returns this same list, so callers change the pending actions in place.
     */
    private List<SettingsSyncAction> pendingActions = new ArrayList<>();

    public List<SettingsSyncAction> getPendingActions() {
        return pendingActions;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Entries are appended to the existing list, not used to replace it.
        List<byte[]> b = values.getRepeatedBytes(1);
        for (int i = 0; i < b.size(); i++) {
            pendingActions.add(SettingsSyncAction.fromBytes(b.get(i)));
        }
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        for (SettingsSyncAction x : pendingActions) {
            writer.writeObject(1, x);
        }
    }
}
