/*
 * Carries a list of language strings as repeated Bser field 1 in a request replied to with
 * ResponseVoid.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The languages the user reads, most preferred first (e.g. "fa-IR", "fa").
 */
public class RequestEditMyPreferredLanguages extends Request<ResponseVoid> {

    public static final int HEADER = 0x150a;
    public static RequestEditMyPreferredLanguages fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestEditMyPreferredLanguages(), data);
    }

    private List<String> preferredLanguages;

    public RequestEditMyPreferredLanguages(List<String> preferredLanguages) {
        // Keeps the caller's list reference, so changes made to it before serialize are sent.
        this.preferredLanguages = preferredLanguages;
    }

    public RequestEditMyPreferredLanguages() {

    }

    public List<String> getPreferredLanguages() {
        return this.preferredLanguages;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Copies what getRepeatedString returns into a new ArrayList, keeping its order, so the
        // getter hands out that copy and not the parser's list.
        this.preferredLanguages = new ArrayList<>(values.getRepeatedString(1));
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Sends the whole list under the one field number that parse reads.
        writer.writeRepeatedString(1, this.preferredLanguages);
    }

    @Override
    public String toString() {
        String res = "rpc EditMyPreferredLanguages{";
        res += "preferredLanguages=" + this.preferredLanguages;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
