/*
 * Tracks which parts of the first sync have finished and whether the contact list is empty, and
 * exposes each as an observable value model. The constructor seeds the three loaded flags from
 * preferences, so after a restart earlier progress shows at once. Each on…Loaded call writes its
 * preference and then flips its model, and nothing here ever sets a flag back to false.
 */
package im.actor.core.viewmodel;

import im.actor.runtime.mvvm.ValueModel;
import im.actor.runtime.storage.PreferencesStorage;

/**
 * What the first sync has loaded so far (dialogs, contacts, settings) and whether the contact
 * list is empty. The loaded flags survive a restart in preferences.
 */
public class AppStateVM {

    private static final String DIALOGS_LOADED = "app.dialogs_loaded";
    private static final String CONTACTS_LOADED = "app.contacts_loaded";
    private static final String SETTINGS_LOADED = "app.settings_loaded";

    private final PreferencesStorage preferences;
    private final ValueModel<Boolean> isDialogsLoaded;
    private final ValueModel<Boolean> isContactsLoaded;
    private final ValueModel<Boolean> isSettingsLoaded;
    private final ValueModel<Boolean> isContactsEmpty;

    public AppStateVM(PreferencesStorage preferences) {
        this.preferences = preferences;
        isDialogsLoaded = new ValueModel<>("app.dialogs.loaded", preferences.getBool(DIALOGS_LOADED, false));
        isContactsLoaded = new ValueModel<>("app.contacts.loaded", preferences.getBool(CONTACTS_LOADED, false));
        isSettingsLoaded = new ValueModel<>("app.settings.loaded", preferences.getBool(SETTINGS_LOADED, false));
        // Not persisted: after every start this reads true until onContactsLoaded reports a count.
        isContactsEmpty = new ValueModel<>("app.contacts.empty", true);
    }

    public boolean isDialogsLoaded() {
        return isDialogsLoaded.get();
    }

    public boolean isContactsLoaded() {
        return isContactsLoaded.get();
    }

    public boolean isSettingsLoaded() {
        return isSettingsLoaded.get();
    }

    public ValueModel<Boolean> getIsContactsEmpty() {
        return isContactsEmpty;
    }

    public void onDialogsLoaded() {
        preferences.putBool(DIALOGS_LOADED, true);
        isDialogsLoaded.change(true);
    }

    public void onContactsLoaded(int count) {
        preferences.putBool(CONTACTS_LOADED, true);
        isContactsLoaded.change(true);
        // Only a count of exactly 0 marks the list empty, so 0 gives true and 5 gives false.
        isContactsEmpty.change(count == 0);
    }

    public void onSettingsLoaded() {
        preferences.putBool(SETTINGS_LOADED, true);
        isSettingsLoaded.change(true);
    }
}
