/*
 * Carries two independent lists in one Bser message, users in field 1 and groups in field 2. parse
 * fills each list from blank templates counted per field, and serialize writes users before groups
 * under the same numbers.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiGroup;
import im.actor.core.api.ApiUser;
import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The users and groups a peer search found.
 */
public class ResponseSearchPeers extends Response {

    public static final int HEADER = 0x110d;
    public static ResponseSearchPeers fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseSearchPeers(), data);
    }

    /**
     * Users and groups are separate lists; nothing here links an entry in one list to an entry in
     * the other.
     */
    private List<ApiUser> users;
    private List<ApiGroup> groups;

    public ResponseSearchPeers(List<ApiUser> users, List<ApiGroup> groups) {
        this.users = users;
        this.groups = groups;
    }

    public ResponseSearchPeers() {

    }

    public List<ApiUser> getUsers() {
        return this.users;
    }

    public List<ApiGroup> getGroups() {
        return this.groups;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Each field is counted on its own, so two users and zero groups give a two-item users
        // list and an empty groups list.
        List<ApiUser> _users = new ArrayList<ApiUser>();
        for (int i = 0; i < values.getRepeatedCount(1); i ++) {
            _users.add(new ApiUser());
        }
        this.users = values.getRepeatedObj(1, _users);
        // The same template pattern repeats for field 2, using ApiGroup instances.
        List<ApiGroup> _groups = new ArrayList<ApiGroup>();
        for (int i = 0; i < values.getRepeatedCount(2); i ++) {
            _groups.add(new ApiGroup());
        }
        this.groups = values.getRepeatedObj(2, _groups);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Users go out under field 1 and groups under field 2, the numbers parse expects.
        writer.writeRepeatedObj(1, this.users);
        writer.writeRepeatedObj(2, this.groups);
    }

    @Override
    public String toString() {
        String res = "response SearchPeers{";
        res += "users=" + this.users;
        res += ", groups=" + this.groups;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
