/*
 * An update carrying a list of dialog groups in repeated field 1. parse builds blank
 * ApiDialogGroup templates sized by getRepeatedCount and lets getRepeatedObj fill them, and
 * serialize writes the list back.
 */
package im.actor.core.api.updates;

import im.actor.core.api.ApiDialogGroup;
import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The grouped dialog list changed.
 */
public class UpdateChatGroupsChanged extends Update {

    public static final int HEADER = 0x3106;
    public static UpdateChatGroupsChanged fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateChatGroupsChanged(), data);
    }

    /**
     * getDialogs returns this same list object.
     */
    private List<ApiDialogGroup> dialogs;

    public UpdateChatGroupsChanged(List<ApiDialogGroup> dialogs) {
        this.dialogs = dialogs;
    }

    public UpdateChatGroupsChanged() {

    }

    public List<ApiDialogGroup> getDialogs() {
        return this.dialogs;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // For four entries in field 1 the loop adds four blank groups; with none, getRepeatedObj
        // receives an empty list.
        List<ApiDialogGroup> _dialogs = new ArrayList<ApiDialogGroup>();
        for (int i = 0; i < values.getRepeatedCount(1); i ++) {
            _dialogs.add(new ApiDialogGroup());
        }
        this.dialogs = values.getRepeatedObj(1, _dialogs);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeRepeatedObj(1, this.dialogs);
    }

    @Override
    public String toString() {
        String res = "update ChatGroupsChanged{";
        res += "dialogs=" + this.dialogs;
        res += "}";
        return res;
    }

    /**
     * Returns the class constant, so the update type has one key for all instances.
     */
    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
