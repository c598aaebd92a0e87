/*
 * An empty request whose reply type is ResponseWalletAccounts. Parse and serialize do nothing, so
 * the body carries no data and HEADER alone identifies it.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Asks for the current user's wallet accounts.
 */
public class RequestWalletAccounts extends Request<ResponseWalletAccounts> {

    public static final int HEADER = 0x89;
    public static RequestWalletAccounts fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestWalletAccounts(), data);
    }

    public RequestWalletAccounts() {

    }

    @Override
    public void parse(BserValues values) throws IOException {
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
    }

    @Override
    public String toString() {
        // A constant string, since there are no fields to print; it has the same form that the
        // other empty requests build by appending.
        return "rpc WalletAccounts{}";
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
