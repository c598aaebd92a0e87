/*
 * Carries a list of users in repeated field 1 of a Bser message, parsed from blank ApiUser
 * templates and serialized back under the same field.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiUser;
import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Users found for a request.
 */
public class ResponseLoadUsers extends Response {

    public static final int HEADER = 0x1102;
    public static ResponseLoadUsers fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseLoadUsers(), data);
    }

    /**
     * Set only by the constructor or by parse; an instance from the no-arg constructor holds null
     * until parse runs.
     */
    private List<ApiUser> users;

    public ResponseLoadUsers(List<ApiUser> users) {
        this.users = users;
    }

    public ResponseLoadUsers() {

    }

    public List<ApiUser> getUsers() {
        return this.users;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // One blank ApiUser per entry counted by getRepeatedCount(1) is handed to getRepeatedObj,
        // whose result becomes users.
        List<ApiUser> _users = new ArrayList<ApiUser>();
        for (int i = 0; i < values.getRepeatedCount(1); i ++) {
            _users.add(new ApiUser());
        }
        this.users = values.getRepeatedObj(1, _users);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Writes the list under field 1, matching parse.
        writer.writeRepeatedObj(1, this.users);
    }

    @Override
    public String toString() {
        String res = "response LoadUsers{";
        res += "users=" + this.users;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
