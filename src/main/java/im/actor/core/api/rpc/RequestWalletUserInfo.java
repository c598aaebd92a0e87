/*
 * Requests wallet user info with no fields, answered by ResponseWalletUserInfo, so the request is
 * identified only by HEADER.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestWalletUserInfo extends Request<ResponseWalletUserInfo> {

    public static final int HEADER = 0x8c;
    public static RequestWalletUserInfo fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestWalletUserInfo(), data);
    }

    public RequestWalletUserInfo() {

    }

    /**
     * Both methods are empty, so serialize adds nothing to the writer and parse ignores every tag
     * in the values.
     */
    @Override
    public void parse(BserValues values) throws IOException {
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
    }

    @Override
    public String toString() {
        String res = "rpc WalletUserInfo{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
