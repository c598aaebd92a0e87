/*
 * loadPhoneBook starts a daemon thread that may first wait, then calls read and hands the list to
 * the callback. read runs three ContentResolver queries: contacts ordered by display name, phone
 * numbers, and e-mail addresses. Numbers and addresses are grouped by contact id, then joined to
 * the names. A contact with neither a usable number nor an address is left out.
 */
package im.actor.sdk.core;

import android.Manifest;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import im.actor.core.entity.PhoneBookContact;
import im.actor.core.entity.PhoneBookEmail;
import im.actor.core.entity.PhoneBookPhone;
import im.actor.runtime.android.AndroidContext;

/**
 * Reads the device's contacts (names, phone numbers, e-mails) on a background thread. By default
 * it waits a little first, so that reading a large phone book does not slow the app's start.
 */
public class AndroidPhoneBook {

    /**
     * Wait before reading, in milliseconds: 5 seconds.
     */
    private static final long READ_DELAY = 5000;

    /**
     * Read by the loading thread when it starts, so set it before calling loadPhoneBook.
     */
    private boolean useDelay = true;

    public void useDelay(boolean useDelay) {
        this.useDelay = useDelay;
    }

    /**
     * The callback gets the contacts on the background thread; empty without the contacts
     * permission.
     */
    public void loadPhoneBook(final Callback callback) {
        Thread thread = new Thread(() -> {
            if (useDelay) {
                try {
                    Thread.sleep(READ_DELAY);
                } catch (InterruptedException e) {
                    // An interrupt during the wait ends the thread without calling the callback.
                    return;
                }
            }
            callback.onLoaded(read());
        }, "phone-book");
        // A daemon thread does not keep the process's JVM alive while it waits or reads.
        thread.setDaemon(true);
        thread.start();
    }

    private List<PhoneBookContact> read() {
        if (ContextCompat.checkSelfPermission(AndroidContext.getContext(), Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            // Without the permission the callback still runs, with an empty list.
            return new ArrayList<>();
        }
        ContentResolver resolver = AndroidContext.getContext().getContentResolver();
        // LinkedHashMap keeps insertion order, so the result follows the display-name order of the
        // first query.
        Map<Long, String> names = new LinkedHashMap<>();
        Map<Long, List<PhoneBookPhone>> phones = new LinkedHashMap<>();
        Map<Long, List<PhoneBookEmail>> emails = new LinkedHashMap<>();
        try (Cursor c = resolver.query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME},
                null, null, ContactsContract.Contacts.DISPLAY_NAME)) {
            // A null cursor skips the loop; try-with-resources accepts a null resource.
            while (c != null && c.moveToNext()) {
                names.put(c.getLong(0), c.getString(1));
            }
        }
        try (Cursor c = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone._ID, ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                        ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null)) {
            while (c != null && c.moveToNext()) {
                // Keeps only digits, so "+1 (555) 010-0100" becomes "15550100100".
                String digits = c.getString(2) == null ? "" : c.getString(2).replaceAll("[^0-9]", "");
                // Skips empty numbers and those over 18 digits. 18 digits stay below
                // Long.MAX_VALUE (19 digits), so parseLong below cannot overflow.
                if (digits.isEmpty() || digits.length() > 18) {
                    continue;
                }
                // Grouped by CONTACT_ID (column 1); column 0 is the phone row's own id, kept in
                // the PhoneBookPhone.
                List<PhoneBookPhone> list = phones.get(c.getLong(1));
                if (list == null) {
                    phones.put(c.getLong(1), list = new ArrayList<>());
                }
                list.add(new PhoneBookPhone(c.getLong(0), Long.parseLong(digits)));
            }
        }
        try (Cursor c = resolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Email._ID, ContactsContract.CommonDataKinds.Email.CONTACT_ID,
                        ContactsContract.CommonDataKinds.Email.ADDRESS}, null, null, null)) {
            while (c != null && c.moveToNext()) {
                // Grouped by contact id like the phones; the address is kept as the provider
                // returns it.
                List<PhoneBookEmail> list = emails.get(c.getLong(1));
                if (list == null) {
                    emails.put(c.getLong(1), list = new ArrayList<>());
                }
                list.add(new PhoneBookEmail(c.getLong(0), c.getString(2)));
            }
        }
        List<PhoneBookContact> res = new ArrayList<>();
        // Only ids found by the first query are used, so numbers or addresses of any other id are
        // dropped.
        for (Map.Entry<Long, String> e : names.entrySet()) {
            List<PhoneBookPhone> p = phones.get(e.getKey());
            List<PhoneBookEmail> m = emails.get(e.getKey());
            if (p == null && m == null) {
                continue;
            }
            res.add(new PhoneBookContact(e.getKey(), e.getValue(), null,
                    p != null ? p : new ArrayList<>(), m != null ? m : new ArrayList<>()));
        }
        return res;
    }

    public interface Callback {
        void onLoaded(List<PhoneBookContact> contacts);
    }
}
