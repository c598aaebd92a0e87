/*
 * Holds a title, a key and a list of ApiDialogShort entries. parse fills them from tags 1 to 3 and
 * serialize writes them back in that order, throwing IOException before anything further is
 * written if title or key is null.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A titled group of dialogs.
 */
public class ApiDialogGroup extends BserObject {

    public static ApiDialogGroup fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiDialogGroup(), data);
    }

    private String title;
    private String key;
    private List<ApiDialogShort> dialogs;

    public ApiDialogGroup(String title, String key, List<ApiDialogShort> dialogs) {
        this.title = title;
        this.key = key;
        this.dialogs = dialogs;
    }

    public ApiDialogGroup() {

    }

    public String getTitle() {
        return this.title;
    }

    public String getKey() {
        return this.key;
    }

    public List<ApiDialogShort> getDialogs() {
        return this.dialogs;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.title = values.getString(1);
        this.key = values.getString(2);
        // getRepeatedObj fills the instances it is given, so one blank ApiDialogShort is added per
        // entry first; with 3 entries under tag 3 the loop adds 3, and with none the list stays
        // empty.
        List<ApiDialogShort> _dialogs = new ArrayList<ApiDialogShort>();
        for (int i = 0; i < values.getRepeatedCount(3); i ++) {
            _dialogs.add(new ApiDialogShort());
        }
        this.dialogs = values.getRepeatedObj(3, _dialogs);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (this.title == null) {
            throw new IOException();
        }
        writer.writeString(1, this.title);
        if (this.key == null) {
            throw new IOException();
        }
        writer.writeString(2, this.key);
        // dialogs is written without a null check, unlike title and key above.
        writer.writeRepeatedObj(3, this.dialogs);
    }

    @Override
    public String toString() {
        String res = "struct DialogGroup{";
        res += "title=" + this.title;
        res += ", key=" + this.key;
        res += ", dialogs=" + this.dialogs;
        res += "}";
        return res;
    }
}
