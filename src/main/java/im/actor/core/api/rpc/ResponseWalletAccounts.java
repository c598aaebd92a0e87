/*
 * Carries a list of wallet accounts in repeated field 1 of a Bser message. parse rebuilds it from
 * blank ApiWalletAccount templates, and serialize writes it back.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiWalletAccount;
import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The current user's wallet accounts.
 */
public class ResponseWalletAccounts extends Response {

    public static final int HEADER = 0x8A;
    public static ResponseWalletAccounts fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseWalletAccounts(), data);
    }

    private List<ApiWalletAccount> accounts;

    public ResponseWalletAccounts(List<ApiWalletAccount> accounts) {
        this.accounts = accounts;
    }

    public ResponseWalletAccounts() {

    }

    public List<ApiWalletAccount> getAccounts() {
        return this.accounts;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // The loop creates one blank account per entry counted in field 1, so getRepeatedObj has a
        // target for each; no entries give an empty list.
        List<ApiWalletAccount> _accounts = new ArrayList<ApiWalletAccount>();
        for (int i = 0; i < values.getRepeatedCount(1); i++) {
            _accounts.add(new ApiWalletAccount());
        }
        this.accounts = values.getRepeatedObj(1, _accounts);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeRepeatedObj(1, this.accounts);
    }

    /**
     * Builds the text in a single expression and labels it as a tuple rather than as a response.
     */
    @Override
    public String toString() {
        return "tuple WalletAccounts{accounts=" + this.accounts + "}";
    }

    /**
     * Returns the class constant, so every instance reports the same key.
     */
    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
