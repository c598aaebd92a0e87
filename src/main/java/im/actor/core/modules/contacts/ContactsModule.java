/*
 * Keeps the signed-in user's contact ids as an ordered list guarded by the module's monitor, saved
 * to preferences as a comma-separated string. Server loads, phone imports, removals and contact
 * updates all end in addContacts or removeContacts. These change the list, save it, set the
 * isContact flag on existing user view models and rebuild the sorted display list. The display
 * list engine is created lazily, and until it exists the rebuilds are skipped.
 */
package im.actor.core.modules.contacts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import im.actor.core.api.ApiUser;
import im.actor.core.api.rpc.RequestGetContacts;
import im.actor.core.api.rpc.RequestImportContacts;
import im.actor.core.api.rpc.RequestRemoveContact;
import im.actor.core.api.updates.UpdateContactRegistered;
import im.actor.core.api.updates.UpdateContactsAdded;
import im.actor.core.api.updates.UpdateContactsRemoved;
import im.actor.core.entity.Avatar;
import im.actor.core.entity.Contact;
import im.actor.core.entity.PhoneBookContact;
import im.actor.core.entity.PhoneBookPhone;
import im.actor.core.entity.User;
import im.actor.core.modules.AbsModule;
import im.actor.core.modules.ModuleContext;
import im.actor.core.modules.sequence.processor.SequenceProcessor;
import im.actor.core.network.parser.Update;
import im.actor.core.viewmodel.UserVM;
import im.actor.runtime.Storage;
import im.actor.runtime.actors.messages.Void;
import im.actor.runtime.generic.mvvm.BindedDisplayList;
import im.actor.runtime.promise.Promise;
import im.actor.runtime.storage.ListEngine;
import im.actor.sdk.core.AndroidPhoneBook;

/**
 * The user's contacts: their ids (kept in preferences), loaded from the server, changed by
 * imports, removals and contact updates, and marked on each user's view model.
 */
public class ContactsModule extends AbsModule implements SequenceProcessor {

    /**
     * Holds the uids joined by commas, in list order, as written by save.
     */
    private static final String KEY_CONTACTS = "contacts.list";

    /**
     * Guarded by this; every read and change of the list takes the module's lock.
     */
    private final ArrayList<Integer> contacts = new ArrayList<>();
    private ListEngine<Contact> contactsEngine;

    public ContactsModule(ModuleContext context) {
        super(context);
        String stored = context.getPreferences().getString(KEY_CONTACTS);
        // null or an empty string means no contacts. Each part must parse as an int or the
        // constructor throws.
        if (stored != null && !stored.isEmpty()) {
            for (String s : stored.split(",")) {
                contacts.add(Integer.parseInt(s));
            }
        }
    }

    @Override
    public void run() {

    }

    public synchronized boolean isContact(int uid) {
        return contacts.contains(uid);
    }

    public synchronized List<Integer> getContacts() {
        // A copy, so callers can iterate it without holding the lock.
        return new ArrayList<>(contacts);
    }

    /**
     * The contacts sorted by name, kept current as contacts come and go.
     */
    public BindedDisplayList<Contact> buildContactsDisplayList() {
        // The engine is created at most once. Before this, updateContactsList returns early and
        // contact changes reach only the list and preferences.
        synchronized (this) {
            if (contactsEngine == null) {
                contactsEngine = Storage.createListEngine(null, Contact.CREATOR, null);
            }
        }
        // The engine is filled before the display list is built on it.
        updateContactsList();
        return Storage.createDisplayList(contactsEngine, false, null, "Contact");
    }

    /**
     * A contact's shown name changed: the list is sorted again.
     */
    public void onContactNameChanged() {
        updateContactsList();
    }

    private void updateContactsList() {
        ListEngine<Contact> engine;
        List<User> users = new ArrayList<>();
        // Users are collected under the lock, but sorting and writing the engine happen outside
        // it. Contacts whose User is not loaded yet are left out of the list.
        synchronized (this) {
            engine = contactsEngine;
            if (engine == null) {
                return;
            }
            for (Integer uid : contacts) {
                User u = context().getUsersModule().getUsers().getValue(uid);
                if (u != null) {
                    users.add(u);
                }
            }
        }
        // Names are compared ignoring case; a null name compares as the text "null".
        Collections.sort(users, (a, b) -> String.valueOf(a.getName()).compareToIgnoreCase(String.valueOf(b.getName())));
        List<Contact> items = new ArrayList<>();
        for (int i = 0; i < users.size(); i++) {
            User u = users.get(i);
            // The sort key counts down with the sorted position: for three users the first by name
            // gets 3 and the last gets 1. The user's name fills both name fields.
            items.add(new Contact(u.getUid(), users.size() - i, u.getAvatar() != null ? new Avatar(u.getAvatar()) : null,
                    u.getName(), null, u.getName()));
        }
        // The whole engine content is replaced on every rebuild.
        engine.replaceItems(items);
    }

    public Promise<Void> loadContacts() {
        return api(new RequestGetContacts()).map(r -> {
            // The server's list is the full set, so stored contacts missing from it are removed.
            onContactsLoaded(r.getUsers(), true);
            return Void.INSTANCE;
        });
    }

    /**
     * Sends the phone numbers to the server; the users registered with them become contacts.
     */
    public Promise<Void> importPhones(List<Long> phones) {
        return api(new RequestImportContacts(phones)).map(r -> {
            // Imports only add contacts and never remove any.
            onContactsLoaded(r.getUsers(), false);
            return Void.INSTANCE;
        });
    }

    /**
     * Adds a known user by importing the user's phone number.
     */
    public Promise<Void> addContact(int uid) {
        User u = context().getUsersModule().getUsers().getValue(uid);
        // A phone of 0 means the user has none, so there is nothing to import.
        if (u == null || u.getPhone() == 0) {
            return Promise.failure(new RuntimeException("No phone number for user " + uid));
        }
        return importPhones(Collections.singletonList(u.getPhone()));
    }

    public Promise<Void> removeContact(int uid) {
        // The contact is removed locally only after the server confirms.
        return api(new RequestRemoveContact(uid)).map(r -> {
            ArrayList<Integer> removed = new ArrayList<>();
            removed.add(uid);
            removeContacts(removed);
            return Void.INSTANCE;
        });
    }

    /**
     * Reads the device's phone book and imports its numbers: the members registered with them
     * become contacts.
     */
    public void importPhoneBook() {
        new AndroidPhoneBook().loadPhoneBook(book -> {
            List<Long> phones = new ArrayList<>();
            for (PhoneBookContact contact : book) {
                for (PhoneBookPhone phone : contact.getPhones()) {
                    phones.add(phone.getNumber());
                }
            }
            // An empty phone book sends no request.
            if (!phones.isEmpty()) {
                importPhones(phones);
            }
        });
    }

    public void onPhoneBookChanged() {
        // Nothing is sent before sign-in.
        if (context().getAuthModule().isLoggedIn()) {
            loadContacts();
            importPhoneBook();
        }
    }

    private void onContactsLoaded(List<ApiUser> users, boolean replace) {
        // Users are loaded first so that updateContactsList and mark can find them.
        context().getUsersModule().onUsersLoaded(users);
        ArrayList<Integer> uids = new ArrayList<>();
        for (ApiUser u : users) {
            uids.add(u.getId());
        }
        ArrayList<Integer> removed = new ArrayList<>();
        synchronized (this) {
            if (replace) {
                // With stored contacts [1, 2, 3] and a server list [2, 4], 1 and 3 are removed and
                // 4 is added, leaving [2, 4].
                for (Integer uid : contacts) {
                    if (!uids.contains(uid)) {
                        removed.add(uid);
                    }
                }
            }
        }
        // Runs even when nothing was removed; the list is then saved and rebuilt again.
        removeContacts(removed);
        addContacts(uids);
        context().getAppState().onContactsLoaded(getContacts().size());
    }

    private void addContacts(List<Integer> uids) {
        synchronized (this) {
            for (Integer uid : uids) {
                // Duplicates are skipped, so each uid appears once and keeps its first position.
                if (!contacts.contains(uid)) {
                    contacts.add(uid);
                }
            }
            save();
        }
        // Every given uid is marked, including ones already in the list. Marking happens outside
        // the lock.
        mark(uids, true);
        updateContactsList();
    }

    private void removeContacts(List<Integer> uids) {
        synchronized (this) {
            // Uids that are not in the list are ignored.
            contacts.removeAll(uids);
            save();
        }
        mark(uids, false);
        updateContactsList();
    }

    private void mark(List<Integer> uids, boolean isContact) {
        for (Integer uid : uids) {
            // Only view models that already exist are changed; new ones are not created.
            UserVM vm = context().getUsersModule().getUsersCollection().getOrNull(uid);
            if (vm != null) {
                vm.isContact().change(isContact);
            }
        }
    }

    private void save() {
        // Called with the lock held. An empty list is saved as an empty string, which the
        // constructor reads back as no contacts.
        StringBuilder sb = new StringBuilder();
        for (Integer uid : contacts) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(uid);
        }
        context().getPreferences().putString(KEY_CONTACTS, sb.toString());
    }

    @Override
    public Promise<Void> process(Update update) {
        if (update instanceof UpdateContactsAdded) {
            List<Integer> uids = ((UpdateContactsAdded) update).getUids();
            // Missing users are loaded first, so the rebuilt list can include the new contacts.
            return context().getUsersModule().loadMissing(uids).map(v -> {
                addContacts(uids);
                context().getAppState().onContactsLoaded(getContacts().size());
                return Void.INSTANCE;
            });
        } else if (update instanceof UpdateContactsRemoved) {
            removeContacts(((UpdateContactsRemoved) update).getUids());
            context().getAppState().onContactsLoaded(getContacts().size());
            return Promise.success(Void.INSTANCE);
        } else if (update instanceof UpdateContactRegistered) {
            ArrayList<Integer> uids = new ArrayList<>();
            uids.add(((UpdateContactRegistered) update).getUid());
            // Unlike the other two updates, this one does not report the new contact count to the
            // app state.
            return context().getUsersModule().loadMissing(uids).map(v -> {
                addContacts(uids);
                return Void.INSTANCE;
            });
        }
        return null;
    }
}
