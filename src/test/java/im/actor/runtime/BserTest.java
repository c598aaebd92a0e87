/*
 * Round-trips a generated API request, RequestWalletTransactions, through its binary encoding and
 * checks that cut-off data is rejected with an IOException. The constructor takes offset, limit,
 * account number and the ascending flag, in that order.
 */
package im.actor.runtime;

import org.junit.Test;

import java.io.IOException;
import java.util.Arrays;

import im.actor.core.api.rpc.RequestWalletTransactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class BserTest {

    @Test
    public void apiRequestRoundTrips() throws IOException {
        RequestWalletTransactions request = new RequestWalletTransactions(20, 10, "IR12-345", true);
        RequestWalletTransactions read = RequestWalletTransactions.fromBytes(request.toByteArray());
        assertEquals(20, read.getOffset());
        assertEquals(10, read.getLimit());
        assertEquals("IR12-345", read.getAccountNumber());
        assertTrue(read.ascending());

        // The optional account number is left out when null and reads back as null.
        RequestWalletTransactions noAccount = RequestWalletTransactions.fromBytes(
                new RequestWalletTransactions(-1, 0, null, false).toByteArray());
        // A negative offset survives the encoding unchanged.
        assertEquals(-1, noAccount.getOffset());
        assertNull(noAccount.getAccountNumber());
        assertFalse(noAccount.ascending());
    }

    @Test
    public void truncatedBytesFail() {
        byte[] data = new RequestWalletTransactions(1L << 40, 10, "IR12-345", true).toByteArray();
        try {
            // Dropping the last 3 bytes cuts into the encoded fields, so fromBytes must throw
            // instead of returning a partial request.
            RequestWalletTransactions.fromBytes(Arrays.copyOf(data, data.length - 3));
            fail("Truncated data parsed");
        } catch (IOException e) {
            // expected
        }
    }
}
