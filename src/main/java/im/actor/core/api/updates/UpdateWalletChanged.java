/*
 * Carries the full list of the user's wallet accounts as a Bser update with header 0x311c, stored
 * as repeated objects in field 1.
 */
package im.actor.core.api.updates;

import im.actor.core.api.ApiWalletAccount;
import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's wallet accounts changed.
 */
public class UpdateWalletChanged extends Update {

    public static final int HEADER = 0x311c;
    public static UpdateWalletChanged fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateWalletChanged(), data);
    }

    private List<ApiWalletAccount> accounts;

    public UpdateWalletChanged(List<ApiWalletAccount> accounts) {
        this.accounts = accounts;
    }

    public UpdateWalletChanged() {

    }

    public List<ApiWalletAccount> getAccounts() {
        return this.accounts;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // getRepeatedObj fills objects it is given, so parse first makes one empty
        // ApiWalletAccount per entry of field 1. With three entries the list holds three blanks
        // before they are filled.
        List<ApiWalletAccount> _accounts = new ArrayList<ApiWalletAccount>();
        for (int i = 0; i < values.getRepeatedCount(1); i ++) {
            _accounts.add(new ApiWalletAccount());
        }
        this.accounts = values.getRepeatedObj(1, _accounts);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Writes each account in the list as an entry of field 1, the form that parse reads back.
        writer.writeRepeatedObj(1, this.accounts);
    }

    @Override
    public String toString() {
        String res = "update WalletChanged{";
        res += "accounts=" + this.accounts;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
