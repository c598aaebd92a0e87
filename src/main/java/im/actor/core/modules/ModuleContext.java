/*
 * The interface every module is built with, so that modules reach shared services and each other
 * through it instead of holding direct references; Modules is the implementation shown.
 */
package im.actor.core.modules;

import im.actor.core.Configuration;
import im.actor.core.modules.auth.AuthModule;
import im.actor.core.modules.calls.CallsModule;
import im.actor.core.modules.conductor.Conductor;
import im.actor.core.modules.contacts.ContactsModule;
import im.actor.core.modules.file.FilesModule;
import im.actor.core.modules.groups.GroupsModule;
import im.actor.core.modules.messaging.MessagesModule;
import im.actor.core.modules.presence.PresenceModule;
import im.actor.core.modules.settings.SettingsModule;
import im.actor.core.modules.updates.UpdatesModule;
import im.actor.core.modules.users.UsersModule;
import im.actor.core.modules.wallet.WalletModule;
import im.actor.core.network.ActorApi;
import im.actor.core.viewmodel.AppStateVM;
import im.actor.core.viewmodel.GlobalStateVM;
import im.actor.runtime.eventbus.EventBus;
import im.actor.runtime.storage.PreferencesStorage;

/**
 * What every module is given: the configuration, the connection, storage, the event bus, the
 * conductor and the other modules.
 */
public interface ModuleContext {

    Configuration getConfiguration();

    /**
     * The messenger these modules make up (handed to the notification provider).
     */
    im.actor.core.Messenger getMessenger();

    /**
     * In Modules this returns null until run has opened the connection, which happens after every
     * module has run.
     */
    ActorApi getActorApi();

    /**
     * In Modules these preferences are scoped to the configuration's storage scope when one is
     * set.
     */
    PreferencesStorage getPreferences();

    EventBus getEvents();

    Conductor getConductor();

    /**
     * In Modules, asking for a module from the constructor of a module built before it returns
     * null.
     */
    AuthModule getAuthModule();

    UsersModule getUsersModule();

    GroupsModule getGroupsModule();

    ContactsModule getContactsModule();

    SettingsModule getSettingsModule();

    PresenceModule getPresenceModule();

    UpdatesModule getUpdatesModule();

    FilesModule getFilesModule();

    WalletModule getWalletModule();

    CallsModule getCallsModule();
    MessagesModule getMessagesModule();

    AppStateVM getAppState();

    GlobalStateVM getGlobalState();
}
