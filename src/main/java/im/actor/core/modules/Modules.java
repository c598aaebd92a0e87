/*
 * Builds the shared services and every module in a fixed order, handing itself to each module as
 * its ModuleContext. run then starts the modules in the same order and only afterwards creates and
 * starts the ActorApi. Core modules come first; the add-ons that come before messaging sit between
 * files and wallet, the after-messaging add-ons follow messages, and forms and surveys come last.
 * Preferences, the event bus, the conductor and the view models are made before any module, so
 * module constructors can use them.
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
import im.actor.core.network.AuthKeyStorage;
import im.actor.core.viewmodel.AppStateVM;
import im.actor.core.viewmodel.GlobalStateVM;
import im.actor.runtime.Storage;
import im.actor.runtime.eventbus.EventBus;
import im.actor.runtime.storage.PreferencesStorage;

/**
 * The module set of one messenger: makes and runs every module, then opens the connection, whose
 * updates go to the updates module.
 */
public class Modules implements ModuleContext {

    /**
     * Preference key under which the connection's auth id is kept, inside the scoped preferences
     * when a scope is set.
     */
    private static final String KEY_AUTH_ID = "network.auth_id";

    private final Configuration configuration;
    private final im.actor.core.Messenger messenger;
    private final PreferencesStorage preferences;
    /**
     * Field initializers run before the constructor body, so these exist before any module is
     * made.
     */
    private final EventBus events = new EventBus();
    private final Conductor conductor = new Conductor();
    private final AppStateVM appState;
    private final GlobalStateVM globalState = new GlobalStateVM();
    private final AuthModule authModule;
    private final UsersModule usersModule;
    private final GroupsModule groupsModule;
    private final ContactsModule contactsModule;
    private final SettingsModule settingsModule;
    private final UpdatesModule updatesModule;
    private final PresenceModule presenceModule;
    private final FilesModule filesModule;
    private final WalletModule walletModule;
    private final CallsModule callsModule;
    private final MessagesModule messagesModule;
    /**
     * Not final: it is assigned only in run and is null before that.
     */
    private ActorApi actorApi;

    public Modules(im.actor.core.Messenger messenger, Configuration configuration) {
        this.messenger = messenger;
        this.configuration = configuration;
        PreferencesStorage base = Storage.createPreferencesStorage();
        // An empty storage scope uses the plain storage; any other scope wraps it in
        // ScopedPreferences with that scope, and everything read through getPreferences, the auth
        // id included, goes through that wrapper.
        preferences = configuration.getStorageScope().isEmpty() ? base : new ScopedPreferences(base, configuration.getStorageScope());
        // AppStateVM takes the chosen preferences, so it is made after them and before any module.
        appState = new AppStateVM(preferences);
        // Each module receives this object while it is still being built. A constructor that asks
        // for a module made after it gets null, so the order below is all that constructors can
        // rely on.
        authModule = new AuthModule(this);
        usersModule = new UsersModule(this);
        groupsModule = new GroupsModule(this);
        contactsModule = new ContactsModule(this);
        settingsModule = new SettingsModule(this);
        updatesModule = new UpdatesModule(this);
        presenceModule = new PresenceModule(this);
        filesModule = new FilesModule(this);
        // This add-on group is made after files and before wallet, calls and messages.
        createAddOnModulesBeforeMessaging();
        walletModule = new WalletModule(this);
        callsModule = new CallsModule(this);
        messagesModule = new MessagesModule(this);
        createAddOnModulesAfterMessaging();
        createFormModules();
    }

    /**
     * Runs the modules, then opens the connection: its first updates find every processor in
     * place.
     */
    public void run() {
        // Every module's run happens before actorApi exists, so getActorApi returns null inside
        // any run call.
        authModule.run();
        usersModule.run();
        groupsModule.run();
        contactsModule.run();
        settingsModule.run();
        updatesModule.run();
        presenceModule.run();
        filesModule.run();
        runAddOnModulesBeforeMessaging();
        walletModule.run();
        callsModule.run();
        messagesModule.run();
        runAddOnModulesAfterMessaging();
        runFormModules();
        // The key storage reads and writes the auth id under KEY_AUTH_ID in the preferences chosen
        // in the constructor, so it goes through the same scope as every other preference.
        actorApi = new ActorApi(configuration.getEndpoints(), new AuthKeyStorage() {
            @Override
            public long getAuthKey() {
                return preferences.getLong(KEY_AUTH_ID, 0);
            }

            @Override
            public void saveAuthKey(long key) {
                preferences.putLong(KEY_AUTH_ID, key);
            }
        }, updatesModule);
        // Started only after it has been created and assigned, so getActorApi already returns it
        // by the time start runs.
        actorApi.start();
        // Contacts and dialogs load only when the user is already logged in at this point; nothing
        // here loads them after a later login.
        if (authModule.isLoggedIn()) {
            contactsModule.loadContacts();
            messagesModule.loadDialogs();
        }
    }

    // Add-on modules: forum, signal, and the wallet's account mirror. Each mirrors the
    // JSON messages (or updates) of its group type, so each runs (registers its processor) with
    // the others.

    private im.actor.core.modules.forum.ForumModule forumModule;
    private im.actor.core.modules.signal.SignalModule signalModule;
    private im.actor.core.modules.wallet.WalletModuleAndroid walletModuleAndroid;

    /**
     * These fields have no initializers and are set once in createAddOnModulesBeforeMessaging, so
     * their getters return null until the constructor reaches that call.
     */
    private im.actor.core.modules.shop.ShopModule shopModule;
    private im.actor.core.modules.meeting.MeetingModule meetingModule;
    private im.actor.core.modules.showcase.ShowcaseModule showcaseModule;
    private im.actor.core.modules.mailbox.MailboxModule mailboxModule;
    private im.actor.core.modules.network.NetworkModule networkModule;
    private im.actor.core.modules.organ.OrganModule organModule;

    /**
     * Modules are made in this order, and runAddOnModulesBeforeMessaging runs them in the same
     * order. A module added to only one of the two lists is either never run or is run while still
     * null.
     */
    private void createAddOnModulesBeforeMessaging() {
        forumModule = new im.actor.core.modules.forum.ForumModule(this);
        signalModule = new im.actor.core.modules.signal.SignalModule(this);
        walletModuleAndroid = new im.actor.core.modules.wallet.WalletModuleAndroid(this);
        shopModule = new im.actor.core.modules.shop.ShopModule(this);
        meetingModule = new im.actor.core.modules.meeting.MeetingModule(this);
        showcaseModule = new im.actor.core.modules.showcase.ShowcaseModule(this);
        mailboxModule = new im.actor.core.modules.mailbox.MailboxModule(this);
        networkModule = new im.actor.core.modules.network.NetworkModule(this);
        organModule = new im.actor.core.modules.organ.OrganModule(this);
    }

    /**
     * Called from run between files and wallet, the same place its create method holds in the
     * constructor.
     */
    private void runAddOnModulesBeforeMessaging() {
        forumModule.run();
        signalModule.run();
        walletModuleAndroid.run();
        shopModule.run();
        meetingModule.run();
        showcaseModule.run();
        mailboxModule.run();
        networkModule.run();
        organModule.run();
    }

    /**
     * The add-on getters exist only on Modules and not on ModuleContext, so a caller needs this
     * class rather than the interface to reach them.
     */
    public im.actor.core.modules.shop.ShopModule getShopModule() {
        return shopModule;
    }

    public im.actor.core.modules.meeting.MeetingModule getMeetingModule() {
        return meetingModule;
    }

    public im.actor.core.modules.showcase.ShowcaseModule getShowcaseModule() {
        return showcaseModule;
    }

    public im.actor.core.modules.mailbox.MailboxModule getMailboxModule() {
        return mailboxModule;
    }

    public im.actor.core.modules.network.NetworkModule getNetworkModule() {
        return networkModule;
    }

    public im.actor.core.modules.organ.OrganModule getOrganModule() {
        return organModule;
    }

    public im.actor.core.modules.forum.ForumModule getForumModule() {
        return forumModule;
    }

    public im.actor.core.modules.signal.SignalModule getSignalModule() {
        return signalModule;
    }

    // Add-on modules: form, survey. Each mirrors the JSON messages of its group type.

    private im.actor.core.modules.form.FormModule formModule;
    private im.actor.core.modules.survey.SurveyModule surveyModule;

    /**
     * Called last in the constructor, so forms and surveys are made after every other module.
     */
    private void createFormModules() {
        formModule = new im.actor.core.modules.form.FormModule(this);
        surveyModule = new im.actor.core.modules.survey.SurveyModule(this);
    }

    /**
     * Called last among the runs, just before the connection is created.
     */
    private void runFormModules() {
        formModule.run();
        surveyModule.run();
    }

    public im.actor.core.modules.form.FormModule getFormModule() {
        return formModule;
    }

    public im.actor.core.modules.survey.SurveyModule getSurveyModule() {
        return surveyModule;
    }

    /**
     * The overrides below hand out the fields above; among them only getActorApi can return a
     * different value after the constructor has finished.
     */
    @Override
    public Configuration getConfiguration() {
        return configuration;
    }

    @Override
    public im.actor.core.Messenger getMessenger() {
        return messenger;
    }

    @Override
    public ActorApi getActorApi() {
        return actorApi;
    }

    @Override
    public PreferencesStorage getPreferences() {
        return preferences;
    }

    @Override
    public EventBus getEvents() {
        return events;
    }

    @Override
    public Conductor getConductor() {
        return conductor;
    }

    @Override
    public AuthModule getAuthModule() {
        return authModule;
    }

    @Override
    public UsersModule getUsersModule() {
        return usersModule;
    }

    @Override
    public GroupsModule getGroupsModule() {
        return groupsModule;
    }

    @Override
    public ContactsModule getContactsModule() {
        return contactsModule;
    }

    @Override
    public SettingsModule getSettingsModule() {
        return settingsModule;
    }

    @Override
    public PresenceModule getPresenceModule() {
        return presenceModule;
    }

    @Override
    public UpdatesModule getUpdatesModule() {
        return updatesModule;
    }

    @Override
    public FilesModule getFilesModule() {
        return filesModule;
    }

    @Override
    public WalletModule getWalletModule() {
        return walletModule;
    }

    @Override
    public CallsModule getCallsModule() {
        return callsModule;
    }

    @Override
    public MessagesModule getMessagesModule() {
        return messagesModule;
    }

    @Override
    public AppStateVM getAppState() {
        return appState;
    }

    @Override
    public GlobalStateVM getGlobalState() {
        return globalState;
    }

    // Add-on modules: project, finance, exam, education, workgroup. Each mirrors the JSON
    // messages of its group type, so each runs (registers its processor) with the others.

    private im.actor.core.modules.education.EducationModule educationModule;
    private im.actor.core.modules.workgroup.WorkgroupModule workgroupModule;

    private im.actor.core.modules.project.ProjectModule projectModule;
    private im.actor.core.modules.finance.FinanceModule financeModule;
    private im.actor.core.modules.exam.ExamModule examModule;

    /**
     * Made right after the messages module in this order, and runAddOnModulesAfterMessaging
     * repeats that order after messages has run.
     */
    private void createAddOnModulesAfterMessaging() {
        educationModule = new im.actor.core.modules.education.EducationModule(this);
        workgroupModule = new im.actor.core.modules.workgroup.WorkgroupModule(this);
        projectModule = new im.actor.core.modules.project.ProjectModule(this);
        financeModule = new im.actor.core.modules.finance.FinanceModule(this);
        examModule = new im.actor.core.modules.exam.ExamModule(this);
    }

    /**
     * Runs after messages and before the form modules.
     */
    private void runAddOnModulesAfterMessaging() {
        educationModule.run();
        workgroupModule.run();
        projectModule.run();
        financeModule.run();
        examModule.run();
    }




    /**
     * Null until createAddOnModulesAfterMessaging has run in the constructor.
     */
    public im.actor.core.modules.project.ProjectModule getProjectModule() {
        return projectModule;
    }

    public im.actor.core.modules.finance.FinanceModule getFinanceModule() {
        return financeModule;
    }

    public im.actor.core.modules.exam.ExamModule getExamModule() {
        return examModule;
    }

    public im.actor.core.modules.education.EducationModule getEducationModule() {
        return educationModule;
    }

    public im.actor.core.modules.workgroup.WorkgroupModule getWorkgroupModule() {
        return workgroupModule;
    }
}
