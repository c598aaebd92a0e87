/*
 * Carries a list of dialogs as repeated field 1 of a Bser message. parse rebuilds the list from
 * the entries, and serialize writes it back under the same field number.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiDialog;
import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of the dialog list, newest first.
 */
public class ResponseLoadDialogs extends Response {

    public static final int HEADER = 0x1108;
    public static ResponseLoadDialogs fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseLoadDialogs(), data);
    }

    /**
     * getDialogs returns this same list object, so changes the caller makes to it show here.
     */
    private List<ApiDialog> dialogs;

    public ResponseLoadDialogs(List<ApiDialog> dialogs) {
        this.dialogs = dialogs;
    }

    public ResponseLoadDialogs() {

    }

    public List<ApiDialog> getDialogs() {
        return this.dialogs;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // A blank ApiDialog is added for each repeated entry counted in field 1, giving
        // getRepeatedObj one target per entry; for two entries the list holds two dialogs.
        List<ApiDialog> _dialogs = new ArrayList<ApiDialog>();
        for (int i = 0; i < values.getRepeatedCount(1); i ++) {
            _dialogs.add(new ApiDialog());
        }
        this.dialogs = values.getRepeatedObj(1, _dialogs);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeRepeatedObj(1, this.dialogs);
    }

    /**
     * Prints each dialog through the list's own toString.
     */
    @Override
    public String toString() {
        String res = "response LoadDialogs{";
        res += "dialogs=" + this.dialogs;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
