/*
 * Carries a list of phone numbers as longs. The constructor stores the given list, parse replaces
 * it with the repeated longs of field 1, and serialize writes the held list back under that field.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.List;

/**
 * Imports phone numbers of the phone book; registered ones become contacts.
 */
public class RequestImportContacts extends Request<ResponseLoadUsers> {

    public static final int HEADER = 0x1008;
    public static RequestImportContacts fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestImportContacts(), data);
    }

    private List<Long> phones;

    public RequestImportContacts(List<Long> phones) {
        // Keeps the caller's list reference without copying it, so later changes to that list show
        // up in what serialize writes and in getPhones.
        this.phones = phones;
    }

    public RequestImportContacts() {

    }

    public List<Long> getPhones() {
        return this.phones;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.phones = values.getRepeatedLong(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeRepeatedLong(1, this.phones);
    }

    @Override
    public String toString() {
        String res = "rpc ImportContacts{";
        // String concatenation calls the list's toString, so a standard list of 1 and 2 gives
        // "phones=[1, 2]" and a null list gives "phones=null".
        res += "phones=" + this.phones;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
