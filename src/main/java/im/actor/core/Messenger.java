/*
 * Acts as the client's single front door. The constructor builds the module set from a
 * configuration, and almost every public method forwards to one module (auth, users, groups,
 * contacts, settings, files, calls, messages, updates) through that set. Server work comes back as
 * promises, and some methods wrap a promise in a Command that does nothing until it is started
 * with a callback. A few methods do their own work on top of module data: they page and filter
 * group members, collect mentions, build filtered display lists of dialogs and messages, cache
 * custom-filter lists by their arguments and build a local search list. The lazily made scanner
 * actors and the gallery view model live here and are shared by the gallery and file screens.
 */
package im.actor.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import im.actor.core.api.ApiCopyGroup;
import im.actor.core.api.ApiGroupType;
import im.actor.core.api.ApiMapValue;
import im.actor.core.api.rpc.RequestRegisterPush;
import im.actor.core.api.rpc.RequestCheckAppUpdate;
import im.actor.core.api.rpc.RequestEditMyPreferredLanguages;
import im.actor.core.entity.AuthCodeRes;
import im.actor.core.entity.AuthRes;
import im.actor.core.entity.AuthStartRes;
import im.actor.core.entity.Contact;
import im.actor.core.entity.FileReference;
import im.actor.core.entity.Dialog;
import im.actor.core.entity.Group;
import im.actor.core.entity.GroupMember;
import im.actor.core.entity.GroupMembersSlice;
import im.actor.core.entity.GroupPermissions;
import im.actor.core.entity.GroupType;
import im.actor.core.entity.Message;
import im.actor.core.entity.MessageQuote;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.entity.content.DocumentContent;
import im.actor.core.entity.User;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.DocumentContent;
import im.actor.core.entity.content.ForwardedFormContent;
import im.actor.core.entity.content.LongPostContent;
import im.actor.core.entity.content.LongPostImageContent;
import im.actor.core.i18n.I18nEngine;
import im.actor.core.modules.ModuleContext;
import im.actor.core.modules.Modules;
import im.actor.core.modules.presence.OwnPresenceActor;
import im.actor.core.utils.FileScannerActor;
import im.actor.core.utils.GalleryScannerActor;
import im.actor.core.viewmodel.AppStateVM;
import im.actor.core.viewmodel.CallVM;
import im.actor.core.viewmodel.FileCallback;
import im.actor.core.viewmodel.FileVM;
import im.actor.core.viewmodel.FileVMCallback;
import im.actor.core.viewmodel.Command;
import im.actor.core.viewmodel.GalleryVM;
import im.actor.core.viewmodel.GlobalStateVM;
import im.actor.core.viewmodel.GroupVM;
import im.actor.core.viewmodel.UploadFileCallback;
import im.actor.core.viewmodel.UploadFileVM;
import im.actor.core.viewmodel.UploadFileVMCallback;
import im.actor.core.viewmodel.UserVM;
import im.actor.runtime.Storage;
import im.actor.runtime.actors.ActorRef;
import im.actor.runtime.actors.ActorSystem;
import im.actor.runtime.android.AndroidContext;
import im.actor.runtime.actors.messages.Void;
import im.actor.runtime.eventbus.EventBus;
import im.actor.runtime.generic.mvvm.BindedDisplayList;
import im.actor.runtime.mvvm.MVVMCollection;
import im.actor.runtime.promise.Promise;
import im.actor.runtime.storage.ListEngine;
import im.actor.runtime.storage.ListFilter;
import im.actor.runtime.storage.PreferencesStorage;
import im.actor.sdk.controllers.conversation.pin.PinnedChangedEvent;
import im.actor.sdk.controllers.conversation.pin.PinnedMessage;

/**
 * The messenger: made from a configuration, it signs in, keeps users, groups, contacts and
 * settings in step with the server, and hands out view models. The screens and add-on modules
 * reach everything through it and its module context.
 */
public class Messenger {

    /**
     * Built once in the constructor and handed out as the module context. Every delegate below
     * reaches its module through this field.
     */
    private final Modules modules;
    /**
     * Formats text for screens. It is built from the modules, so it can only exist after them.
     */
    private final I18nEngine formatter;
    /**
     * One view model is fed by both scanner actors, so the gallery and file screens read the same
     * object.
     */
    private final GalleryVM galleryVM = new GalleryVM();
    /**
     * Null until the first call to its getter, then reused. fileScannerActor follows the same
     * rule.
     */
    private ActorRef galleryScannerActor;
    private ActorRef fileScannerActor;

    /**
     * The order matters. Modules are made with this instance, the formatter is made from those
     * modules, and run is called last.
     */
    public Messenger(Configuration configuration) {
        modules = new Modules(this, configuration);
        formatter = new I18nEngine(modules);
        // Started only after both fields are assigned. Anything that calls back into this
        // messenger during start-up therefore finds the formatter set.
        modules.run();
    }

    public I18nEngine getFormatter() {
        return formatter;
    }

    /**
     * The same object as the modules field, typed as the context that add-on modules receive.
     */
    public ModuleContext getModuleContext() {
        return modules;
    }

    /**
     * The event bus of the modules. pinMessage and unpinMessage post PinnedChangedEvent on it.
     */
    public EventBus getEvents() {
        return modules.getEvents();
    }

    // Add-on modules

    public im.actor.core.modules.shop.ShopModule getShopModule() {
        return modules.getShopModule();
    }

    public im.actor.core.modules.meeting.MeetingModule getMeetingModule() {
        return modules.getMeetingModule();
    }

    public im.actor.core.modules.showcase.ShowcaseModule getShowcaseModule() {
        return modules.getShowcaseModule();
    }

    public im.actor.core.modules.mailbox.MailboxModule getMailboxModule() {
        return modules.getMailboxModule();
    }

    public im.actor.core.modules.network.NetworkModule getNetworkModule() {
        return modules.getNetworkModule();
    }

    public im.actor.core.modules.organ.OrganModule getOrganModule() {
        return modules.getOrganModule();
    }

    public im.actor.core.modules.forum.ForumModule getForumModule() {
        return modules.getForumModule();
    }

    public im.actor.core.modules.signal.SignalModule getSignalModule() {
        return modules.getSignalModule();
    }

    public PreferencesStorage getPreferences() {
        return modules.getPreferences();
    }

    /**
     * getAppStateVM below returns this same view model.
     */
    public AppStateVM getAppState() {
        return modules.getAppState();
    }

    public AppStateVM getAppStateVM() {
        return modules.getAppState();
    }

    public GlobalStateVM getGlobalState() {
        return modules.getGlobalState();
    }

    public GalleryVM getGalleryVM() {
        return galleryVM;
    }

    /**
     * The actor that lists the gallery's photos and videos into the gallery view model while it
     * is shown.
     */
    public synchronized ActorRef getGalleryScannerActor() {
        // Because the method is synchronized, the null check and the creation happen as one step:
        // two threads calling at once get the same reference. The actor path ends with the storage
        // scope, so messengers with different scopes ask for different paths.
        if (galleryScannerActor == null) {
            galleryScannerActor = ActorSystem.system().actorOf("actor/gallery/" + modules.getConfiguration().getStorageScope(),
                    () -> new GalleryScannerActor(AndroidContext.getContext(), galleryVM));
        }
        return galleryScannerActor;
    }

    /**
     * The actor that lists the device's files into the gallery view model while they are shown.
     */
    public synchronized ActorRef getFileScannerActor() {
        // Same lazy, synchronized creation as the gallery scanner. This actor also writes into the
        // shared gallery view model, under its own path prefix.
        if (fileScannerActor == null) {
            fileScannerActor = ActorSystem.system().actorOf("actor/files/" + modules.getConfiguration().getStorageScope(),
                    () -> new FileScannerActor(AndroidContext.getContext(), galleryVM));
        }
        return fileScannerActor;
    }

    // Sign-in

    public AuthState getAuthState() {
        // The current step of sign-in, as the auth module holds it. It is one of the four
        // AuthState values.
        return modules.getAuthModule().getAuthState();
    }

    public boolean isLoggedIn() {
        return modules.getAuthModule().isLoggedIn();
    }

    /**
     * The phone number given at the start of sign-in, as the auth module stores it.
     */
    public long getAuthPhone() {
        return modules.getAuthModule().getPhone();
    }

    /**
     * The transaction hash held by the auth module. validateCode and signUp take such a hash as
     * their first argument.
     */
    public String getAuthTransactionHash() {
        return modules.getAuthModule().getTransactionHash();
    }

    /**
     * First step of sign-in. The promise resolves with the auth module's result for that phone.
     */
    public Promise<AuthStartRes> requestStartPhoneAuth(long phone) {
        return modules.getAuthModule().requestStartPhoneAuth(phone);
    }

    /**
     * Checks the code the user typed against the transaction started for the phone.
     */
    public Promise<AuthCodeRes> validateCode(String transactionHash, String code) {
        return modules.getAuthModule().validateCode(transactionHash, code);
    }

    /**
     * Used for a new account: gives the name under the same transaction hash.
     */
    public Promise<AuthRes> signUp(String transactionHash, String name) {
        return modules.getAuthModule().signUp(transactionHash, name);
    }

    public Promise<Void> signOut() {
        return modules.getAuthModule().signOut();
    }

    /**
     * The signed-in user's id, from the auth module. Methods that concern the user's own profile
     * rely on it.
     */
    public int myUid() {
        return modules.getAuthModule().myUid();
    }

    // Users

    public MVVMCollection<User, UserVM> getUsers() {
        // The users collection that getUser reads; it pairs stored users with their view models.
        return modules.getUsersModule().getUsersCollection();
    }

    public UserVM getUser(int uid) {
        // Reads the collection with get. mentions and the search methods below use getOrNull
        // instead where a user may be missing.
        return getUsers().get(uid);
    }

    /**
     * Profile edits for the signed-in user go through the users module and resolve when it is
     * done.
     */
    public Promise<Void> editMyName(String name) {
        return modules.getUsersModule().editMyName(name);
    }

    public Promise<Void> editMyAbout(String about) {
        return modules.getUsersModule().editMyAbout(about);
    }

    public Promise<Void> editMyNick(String nick) {
        return modules.getUsersModule().editMyNick(nick);
    }

    public Promise<Void> changeMyAvatar(String descriptor) {
        return modules.getUsersModule().changeMyAvatar(descriptor);
    }

    public Promise<Void> removeMyAvatar() {
        return modules.getUsersModule().removeMyAvatar();
    }

    /**
     * Loads the user from the server when a screen shows one that is not stored yet.
     */
    public void onUserVisible(int uid) {
        // loadMissing takes a list, so the single uid is wrapped in one.
        ArrayList<Integer> uids = new ArrayList<>();
        uids.add(uid);
        modules.getUsersModule().loadMissing(uids);
    }

    public void onAppVisible() {
        // onAppVisible and onAppHidden both address the path actor/presence/own with the same
        // factory, and differ only in the message they send.
        ActorSystem.system().actorOf("actor/presence/own", () -> new OwnPresenceActor(modules)).send(new OwnPresenceActor.OnAppVisible());
    }

    public void onAppHidden() {
        ActorSystem.system().actorOf("actor/presence/own", () -> new OwnPresenceActor(modules)).send(new OwnPresenceActor.OnAppHidden());
    }

    /**
     * The user types in the conversation, or has stopped (isTyping false): its other members are told.
     */
    public void onTyping(Peer peer, boolean isTyping) {
        // The user's own typing goes to the typing actor of these modules. Other members' typing
        // is read from the presence module in getTyping.
        im.actor.core.modules.presence.TypingActor.get(modules)
                .send(new im.actor.core.modules.presence.TypingActor.OwnTyping(peer, isTyping));
    }

    /**
     * The other members typing in the conversation (their ids).
     */
    public im.actor.runtime.mvvm.ValueModel<ArrayList<Integer>> getTyping(Peer peer) {
        // A value model the screen can watch; it holds the uids currently typing in that peer.
        return modules.getPresenceModule().getTyping(peer);
    }

    // Groups

    public MVVMCollection<Group, GroupVM> getGroups() {
        return modules.getGroupsModule().getGroupsCollection();
    }

    public GroupVM getGroup(int gid) {
        // Looks the group up by id in the groups collection with get.
        return getGroups().get(gid);
    }

    public Promise<Integer> createGroup(String title, String avatarPath, int[] uids, ApiGroupType groupType,
                                        Integer parentId, ApiMapValue ext, ApiCopyGroup copyGroup) {
        // Everything is passed through unchanged; parentId, ext and copyGroup may be null. The
        // promise carries an Integer from the groups module.
        return modules.getGroupsModule().createGroup(title, avatarPath, uids, groupType, parentId, ext, copyGroup);
    }

    public Promise<Void> inviteMember(int gid, int uid) {
        return modules.getGroupsModule().inviteMember(gid, uid);
    }

    public Promise<java.lang.Void> inviteMemberPromise(int gid, int uid) {
        // Same call as inviteMember, but the result is mapped to a null java.lang.Void for callers
        // that work with the JDK type rather than the runtime's Void.
        return modules.getGroupsModule().inviteMember(gid, uid).map(v -> null);
    }

    public Promise<Void> kickMember(int gid, int uid) {
        return modules.getGroupsModule().kickMember(gid, uid);
    }

    public Promise<Void> leaveGroup(int gid) {
        return modules.getGroupsModule().leaveGroup(gid);
    }

    public Promise<Void> leaveAndDeleteGroup(int gid) {
        return modules.getGroupsModule().leaveAndDeleteGroup(gid);
    }

    public Promise<Void> deleteGroup(int gid) {
        return modules.getGroupsModule().deleteGroup(gid);
    }

    public Promise<Void> makeAdmin(int gid, int uid) {
        return modules.getGroupsModule().makeAdmin(gid, uid);
    }

    public Promise<Void> revokeMemberRole(int gid, int uid) {
        // Forwards to dismissAdmin in the groups module.
        return modules.getGroupsModule().dismissAdmin(gid, uid);
    }

    public Promise<Void> transferOwnership(int gid, int uid) {
        // Hands ownership of the group to the given member through the groups module.
        return modules.getGroupsModule().transferOwnership(gid, uid);
    }

    public Promise<Void> editParentId(int gid, int parentId) {
        // Sets the group's parent id, the id the dialog filters below use to place a group under a
        // network or organ.
        return modules.getGroupsModule().editParentId(gid, parentId);
    }

    public Promise<Void> editGroupTitle(int gid, String title) {
        return modules.getGroupsModule().editTitle(gid, title);
    }

    public Promise<Void> editGroupAbout(int gid, String about) {
        return modules.getGroupsModule().editAbout(gid, about);
    }

    public Promise<Void> changeGroupAvatar(int gid, String descriptor) {
        return modules.getGroupsModule().changeAvatar(gid, descriptor);
    }

    public Promise<Void> removeGroupAvatar(int gid) {
        return modules.getGroupsModule().removeAvatar(gid);
    }

    public Promise<String> requestInviteLink(int gid) {
        return modules.getGroupsModule().requestInviteLink(gid);
    }

    public Promise<GroupPermissions> loadGroupPermissions(int gid) {
        return modules.getGroupsModule().loadPermissions(gid);
    }

    public Promise<Void> editGroupPermissions(int gid, long permissions) {
        // Permissions go to the groups module as one long; loadGroupPermissions reads them back as
        // GroupPermissions.
        return modules.getGroupsModule().editPermissions(gid, permissions);
    }

    /**
     * A page of the group's members whose name holds the query (all when it is empty); next is
     * the key given with the previous page, null for the first.
     */
    public Promise<GroupMembersSlice> loadMembers(int gid, int limit, byte[] next, String query) {
        // Reloads the group first, so the member list read below is the one after the reload
        // completes.
        return modules.getGroupsModule().reload(gid).map(v -> {
            // The page key is the offset into the matching list, stored as four big-endian bytes.
            // A null key, or one that is not four bytes long, starts at 0. Example: {0,0,0,20}
            // gives 20.
            int offset = next != null && next.length == 4
                    ? ((next[0] & 0xff) << 24) | ((next[1] & 0xff) << 16) | ((next[2] & 0xff) << 8) | (next[3] & 0xff)
                    : 0;
            ArrayList<GroupMember> matching = new ArrayList<>();
            // Members keep the order of the group's list. The filter runs before paging, so
            // offsets count matching members only.
            for (GroupMember m : modules.getGroupsModule().getGroups().getValue(gid).getMembers()) {
                // A null or empty query keeps every member.
                if (query == null || query.isEmpty()) {
                    matching.add(m);
                } else {
                    // With a query, a member whose user is not stored or has no name is left out.
                    // The match is a case-insensitive substring test.
                    User u = modules.getUsersModule().getUsers().getValue(m.getUid());
                    if (u != null && u.getName() != null && u.getName().toLowerCase().contains(query.toLowerCase())) {
                        matching.add(m);
                    }
                }
            }
            // Example: 45 matches, offset 20 and limit 20 give end 40 and a page of members 20 to
            // 39. Offset 40 gives end 45 and the last five.
            int end = Math.min(matching.size(), offset + limit);
            // Math.min(offset, end) keeps subList from failing when the offset is past the list:
            // offset 50 on 45 matches gives subList(45, 45), an empty page. Copying into a new
            // ArrayList keeps the page independent of the temporary list.
            ArrayList<GroupMember> page = new ArrayList<>(matching.subList(Math.min(offset, end), end));
            // A next key is given only while matches remain after this page. End 40 of 45 encodes
            // {0,0,0,40}; end 45 of 45 gives null, which marks the last page.
            byte[] nextKey = end < matching.size()
                    ? new byte[]{(byte) (end >> 24), (byte) (end >> 16), (byte) (end >> 8), (byte) end}
                    : null;
            // The page and its key go back together. The caller passes the key unchanged to get
            // the next page.
            return new GroupMembersSlice(page, nextKey);
        });
    }

    // Contacts

    /**
     * The server's contacts, then those of the device's phone book.
     */
    public void startImport() {
        // Server contacts are asked for first, then the phone book is imported, in this order.
        modules.getContactsModule().loadContacts();
        modules.getContactsModule().importPhoneBook();
    }

    public Promise<Void> addContact(int uid) {
        return modules.getContactsModule().addContact(uid);
    }

    public Command<Boolean> removeContact(int uid) {
        // The command does nothing until it is started with a callback. On success the callback
        // gets true; on failure the error is passed on.
        return callback -> modules.getContactsModule().removeContact(uid)
                .then(v -> callback.onResult(true)).failure(callback::onError);
    }

    // Settings

    public boolean isSendByEnterEnabled() {
        // Each get/change pair below reads and writes one setting of the settings module. The
        // send-by-enter and animation autoplay flags have their own methods.
        return modules.getSettingsModule().isSendByEnterEnabled();
    }

    public void changeSendByEnter(boolean value) {
        modules.getSettingsModule().changeSendByEnter(value);
    }

    public boolean isAnimationAutoPlayEnabled() {
        return modules.getSettingsModule().isAnimationAutoPlayEnabled();
    }

    public void changeAnimationAutoPlayEnabled(boolean value) {
        modules.getSettingsModule().changeAnimationAutoPlayEnabled(value);
    }

    public boolean isImageAutoDownloadEnabled() {
        // The media kind is passed as a string key. Getter and setter must use the same key;
        // image, video, audio, doc and animation each have their own pair.
        return modules.getSettingsModule().isAutoDownloadEnabled("image");
    }

    public void changeImageAutoDownloadEnabled(boolean value) {
        modules.getSettingsModule().changeAutoDownloadEnabled("image", value);
    }

    public boolean isVideoAutoDownloadEnabled() {
        return modules.getSettingsModule().isAutoDownloadEnabled("video");
    }

    public void changeVideoAutoDownloadEnabled(boolean value) {
        modules.getSettingsModule().changeAutoDownloadEnabled("video", value);
    }

    public boolean isAudioAutoDownloadEnabled() {
        return modules.getSettingsModule().isAutoDownloadEnabled("audio");
    }

    public void changeAudioAutoDownloadEnabled(boolean value) {
        modules.getSettingsModule().changeAutoDownloadEnabled("audio", value);
    }

    public boolean isDocAutoDownloadEnabled() {
        return modules.getSettingsModule().isAutoDownloadEnabled("doc");
    }

    public void changeDocAutoDownloadEnabled(boolean value) {
        modules.getSettingsModule().changeAutoDownloadEnabled("doc", value);
    }

    public boolean isAnimationAutoDownloadEnabled() {
        return modules.getSettingsModule().isAutoDownloadEnabled("animation");
    }

    public void changeAnimationAutoDownloadEnabled(boolean value) {
        modules.getSettingsModule().changeAutoDownloadEnabled("animation", value);
    }

    public boolean isNotificationsEnabled(Peer peer) {
        // Per-conversation notification switch, keyed by the peer.
        return modules.getSettingsModule().isNotificationsEnabled(peer);
    }

    public void changeNotificationsEnabled(Peer peer, boolean value) {
        modules.getSettingsModule().changeNotificationsEnabled(peer, value);
    }

    public boolean isNotificationSoundEnabled() {
        // Global notification flags share one getter and setter, keyed by name: sound, vibration,
        // text, group, group_mentions and tones.
        return modules.getSettingsModule().isNotificationEnabled("sound");
    }

    public void changeNotificationSoundEnabled(boolean value) {
        modules.getSettingsModule().changeNotificationEnabled("sound", value);
    }

    public boolean isNotificationVibrationEnabled() {
        return modules.getSettingsModule().isNotificationEnabled("vibration");
    }

    public void changeNotificationVibrationEnabled(boolean value) {
        modules.getSettingsModule().changeNotificationEnabled("vibration", value);
    }

    public boolean isShowNotificationsText() {
        return modules.getSettingsModule().isNotificationEnabled("text");
    }

    public void changeShowNotificationTextEnabled(boolean value) {
        modules.getSettingsModule().changeNotificationEnabled("text", value);
    }

    public boolean isGroupNotificationsEnabled() {
        return modules.getSettingsModule().isNotificationEnabled("group");
    }

    public void changeGroupNotificationsEnabled(boolean value) {
        modules.getSettingsModule().changeNotificationEnabled("group", value);
    }

    public boolean isGroupNotificationsOnlyMentionsEnabled() {
        return modules.getSettingsModule().isNotificationEnabled("group_mentions");
    }

    public void changeGroupNotificationsOnlyMentionsEnabled(boolean value) {
        modules.getSettingsModule().changeNotificationEnabled("group_mentions", value);
    }

    public boolean isConversationTonesEnabled() {
        return modules.getSettingsModule().isNotificationEnabled("tones");
    }

    public void changeConversationTonesEnabled(boolean value) {
        modules.getSettingsModule().changeNotificationEnabled("tones", value);
    }

    public String getGlobalNotificationSound() {
        // A null peer selects the global sound. getNotificationSound with a peer reads that
        // conversation's own sound.
        return modules.getSettingsModule().getNotificationSound(null);
    }

    public void changeGlobalNotificationSound(String uri) {
        modules.getSettingsModule().changeNotificationSound(null, uri);
    }

    public String getNotificationSound(Peer peer) {
        return modules.getSettingsModule().getNotificationSound(peer);
    }

    public void changeNotificationSound(Peer peer, String uri) {
        modules.getSettingsModule().changeNotificationSound(peer, uri);
    }

    public String getPinnedDialogsRawJson() {
        // Pinned dialogs and custom filters are kept as raw JSON strings. getPinnedDialogs below
        // parses the pinned ones.
        return modules.getSettingsModule().getPinnedDialogsRawJson();
    }

    public void setPinnedDialogsRawJson(String rawJson) {
        modules.getSettingsModule().setPinnedDialogsRawJson(rawJson);
    }

    public String getNetworkPinnedDialogsRawJson(int networkId) {
        // The per-network variants are keyed by network id. Their setters return a promise, unlike
        // the setters for the home lists.
        return modules.getSettingsModule().getNetworkPinnedDialogsRawJson(networkId);
    }

    public Promise<Void> setNetworkPinnedDialogsRawJson(int networkId, String rawJson) {
        return modules.getSettingsModule().setNetworkPinnedDialogsRawJson(networkId, rawJson);
    }

    public String getCustomFilterRawJson() {
        return modules.getSettingsModule().getCustomFilterRawJson();
    }

    public void setCustomFilterRawJson(String rawJson) {
        modules.getSettingsModule().setCustomFilterRawJson(rawJson);
    }

    public String getNetworkCustomFilterRawJson(int networkId) {
        return modules.getSettingsModule().getNetworkCustomFilterRawJson(networkId);
    }

    public Promise<Void> setNetworkCustomFilterRawJson(int networkId, String rawJson) {
        return modules.getSettingsModule().setNetworkCustomFilterRawJson(networkId, rawJson);
    }

    // Files

    public FileVM bindFile(FileReference reference, boolean isAutoStart, FileVMCallback callback) {
        // Each call makes a new FileVM bound to the reference; isAutoStart and the callback go to
        // it unchanged.
        return new FileVM(modules.getFilesModule(), reference, isAutoStart, callback);
    }

    public void requestState(long fileId, FileCallback callback) {
        // The callback is given the state of that file id, as the files module reports it.
        modules.getFilesModule().requestState(fileId, callback);
    }

    public void startDownloading(FileReference reference) {
        modules.getFilesModule().startDownloading(reference);
    }

    public void cancelDownloading(long fileId) {
        modules.getFilesModule().cancelDownloading(fileId);
    }

    public void cancelDownloading(FileReference reference) {
        // Only the reference's file id is used to cancel.
        modules.getFilesModule().cancelDownloading(reference.getFileId());
    }

    public void uploadFile(long rid, String descriptor, String fileName) {
        // Starts an upload under rid. The rid is what bindRawUploadFile, bindUpload and
        // requestUploadState use to follow it.
        modules.getFilesModule().uploadFile(rid, descriptor, fileName);
    }

    /**
     * Uploads the device file under rid, then sends it to the peer as a document message with the
     * same rid and ext. isOneWay and the last argument are accepted as given by callers and not used.
     */
    public void sendDocument(Peer peer, String descriptor, long rid, Long parentId, ApiMapValue ext,
                             Boolean isOneWay, Object unused) {
        // The file's last path part becomes the upload name. For example, a descriptor ending in
        // /docs/report.pdf gives report.pdf.
        String fileName = new java.io.File(descriptor).getName();
        // The message is sent only after the upload resolves with a remote reference, so a failed
        // upload sends nothing. The same rid names both the upload and the message.
        modules.getFilesModule().uploadFile(rid, descriptor, fileName).then(reference ->
                modules.getMessagesModule().sendJson(peer, DocumentContent.createRemoteDocument(reference, null, null),
                        rid, null, parentId, ext, isOneWay, null, unused));
    }

    public void bindRawUploadFile(long rid, UploadFileCallback callback) {
        // The raw callback hears about the upload under that rid.
        modules.getFilesModule().bindUpload(rid, callback);
    }

    public UploadFileVM bindUpload(long rid, UploadFileVMCallback callback) {
        // Each call makes a new UploadFileVM for the rid.
        return new UploadFileVM(modules.getFilesModule(), rid, callback);
    }

    public void stopUpload(Peer peer, long rid) {
        modules.getFilesModule().stopUpload(rid);
    }

    // Calls

    public CallVM getCall(long callId) {
        // The view model of a call that the calls module already tracks by id.
        return modules.getCallsModule().getCallViewModels().getCall(callId);
    }

    public Promise<Long> doGroupCall(int gid) {
        // Group calls and plain user calls pass false as the video flag; only doVideoCall passes
        // true. Each resolves with the call's id.
        return modules.getCallsModule().doCall(Peer.group(gid), false);
    }

    public Promise<Long> doCall(int uid) {
        return modules.getCallsModule().doCall(Peer.user(uid), false);
    }

    public Promise<Long> doVideoCall(int uid) {
        return modules.getCallsModule().doCall(Peer.user(uid), true);
    }

    public void answerCall(long callId) {
        // answerCall and endCall act on a call by the id that doCall resolved with or that arrived
        // with the call.
        modules.getCallsModule().answerCall(callId);
    }

    public void endCall(long callId) {
        modules.getCallsModule().endCall(callId);
    }

    public void checkCall(long callId, int attemptIndex) {
        modules.getCallsModule().checkCall(callId, attemptIndex);
    }

    // Messages and dialogs

    public ListEngine<Message> getConversationEngine(Peer peer) {
        // The stored messages of one conversation. seen, deleteMessages and updateVideoSize read
        // and write through it.
        return modules.getMessagesModule().getConversationEngine(peer);
    }

    public BindedDisplayList<Message> getMessageDisplayList(Peer peer) {
        // A display list over the whole conversation with no filter, under the name Message.
        return Storage.createDisplayList(getConversationEngine(peer), true, null, "Message");
    }

    public BindedDisplayList<Message> getChildMessageDisplayList(Peer peer, long parentId) {
        // The same for the messages under one parent message, taken from that parent's child
        // engine.
        return Storage.createDisplayList(modules.getMessagesModule().getConversationChildEngine(peer, parentId),
                true, null, "Message");
    }

    /**
     * The attachments of a thread (a project's task): its child documents, photos, places and contacts, in their own display list.
     */
    public BindedDisplayList<Message> getAttachmentDisplayList(Peer peer, long parentId) {
        // Applies the attachment filter to the child engine; the helper messages builds the
        // filtered list.
        return messages(modules.getMessagesModule().getConversationChildEngine(peer, parentId),
                ListFilter.FilterType.ATTACHMENT, "attachments");
    }

    public void onConversationOpen(Peer peer) {
        // A null rid list means no extra messages are asked for.
        modules.getMessagesModule().onConversationOpen(peer, null);
    }

    /**
     * Opens the conversation and loads the given messages the device does not have yet.
     */
    public void onConversationOpen(Peer peer, List<Long> rids) {
        modules.getMessagesModule().onConversationOpen(peer, rids);
    }

    /**
     * Opens the conversation; with justArchive, also loads its archived messages (a project's
     * archived tasks).
     */
    public void onConversationOpen(Peer peer, boolean justArchive) {
        // Opens the conversation first. Then, only with justArchive, asks the messages module for
        // more history with its archive flag set.
        modules.getMessagesModule().onConversationOpen(peer, null);
        if (justArchive) {
            modules.getMessagesModule().loadMoreHistory(peer, true, null, null, false, null, 0);
        }
    }

    public void onConversationClosed(Peer peer) {
        // Pairs with onConversationOpen, so the messages module knows the conversation is no
        // longer shown.
        modules.getMessagesModule().onConversationClosed(peer);
    }

    /**
     * Marks the conversation read up to the newest of the given messages.
     */
    public Command<Void> seen(Peer peer, List<Long> rids) {
        // Nothing runs until the command is started. Example: rids whose stored sort dates are 100
        // and 250, plus one rid not in the engine, give 250, and only that date is sent.
        return callback -> {
            long date = 0;
            for (Long rid : rids) {
                Message m = getConversationEngine(peer).getValue(rid);
                if (m != null) {
                    date = Math.max(date, m.getSortDate());
                }
            }
            // When none of the rids is stored, the callback succeeds at once and the server is not
            // asked.
            if (date == 0) {
                callback.onResult(Void.INSTANCE);
                return;
            }
            modules.getMessagesModule().seen(peer, date)
                    .then(callback::onResult)
                    .failure(callback::onError);
        };
    }

    /**
     * Sends the content again, quoting the message it came from (null: no quote). The attach
     * screen's form with a parent id is its extension (AttachForward.kt).
     */
    public void forwardContent(Peer peer, AbsContent content, MessageQuote quote) {
        // No rid, parent or ext is given; only the peer, the content and the quote.
        modules.getMessagesModule().sendJson(peer, content, null, quote, null, null);
    }

    /**
     * The receiver, when there is one, is already named in ext ("receiver-id").
     */
    public void sendLongpost(Peer peer, String title, String body, String source, String sourceLink, String summary,
                             Map<Long, LongPostImageContent> imageMap, Long parentId, ApiMapValue ext,
                             Boolean forcePublic, Integer receiverUserId, MessageQuote quote) {
        // The long post is built from its parts and sent with the quote, parent, ext and
        // forcePublic; no rid is given.
        modules.getMessagesModule().sendJson(peer,
                LongPostContent.create(title, body, source, sourceLink, summary, imageMap), null, quote, parentId,
                ext, null, forcePublic, null);
    }

    public void sendForwardedForm(Peer peer, String name, String data, String schema, Integer senderUid, Long date,
                                  Map<Long, DocumentContent> attachments, Long rid, MessageQuote quote,
                                  Long parentId, ApiMapValue ext, Boolean forcePublic) {
        // The form keeps the sender and date it is given. Unlike sendLongpost, the rid comes from
        // the caller.
        modules.getMessagesModule().sendJson(peer,
                ForwardedFormContent.create(name, data, schema, senderUid, date, attachments), rid, quote,
                parentId, ext, null, forcePublic, null);
    }

    /**
     * Sends again, under the rid the given message carries, a message that failed.
     */
    public void retrySendingFailedMessage(Peer peer, Message message) {
        // Rebuilds the send from the stored message: content, rid, quote, parent and ext all come
        // from it.
        modules.getMessagesModule().sendJson(peer, message.getContent(), message.getRid(), message.getQuote(),
                message.getParentId(), message.getExt());
    }

    public Promise<Void> deleteMessages(Peer peer, long[] rids) {
        // Server deletion through the messages module. The three-argument form uses this when
        // forAll is true.
        return modules.getMessagesModule().deleteMessages(peer, rids);
    }

    /**
     * For all members through the server, or else only from this device.
     */
    public Promise<Void> deleteMessages(Peer peer, long[] rids, boolean forAll) {
        // forAll goes through the server path above.
        if (forAll) {
            return deleteMessages(peer, rids);
        }
        // Local deletion removes the items from the conversation engine and then refreshes the
        // dialog, so its preview follows. A resolved promise is returned at once.
        getConversationEngine(peer).removeItems(rids);
        modules.getMessagesModule().refreshDialog(peer);
        return Promise.success(Void.INSTANCE);
    }

    public Promise<Void> deleteChat(Peer peer) {
        // Deletes the whole chat through the messages module.
        return modules.getMessagesModule().deleteChat(peer);
    }

    public Promise<Void> archiveMessages(Peer peer, long[] rids) {
        // archiveMessages and unarchiveMessages differ only in the flag they hand to archive.
        return archive(peer, rids, true);
    }

    public Promise<Void> unarchiveMessages(Peer peer, long[] rids) {
        return archive(peer, rids, false);
    }

    private Promise<Void> archive(Peer peer, long[] rids, boolean isArchived) {
        // Starts from a resolved promise and chains one archive request per rid, so the requests
        // run one after another in array order. A failure skips the rest. An empty array gives
        // success with no request.
        Promise<Void> res = Promise.success(Void.INSTANCE);
        for (long rid : rids) {
            // The enhanced-for variable is a new effectively final value on each pass, so each
            // lambda keeps its own rid.
            res = res.flatMap(v -> modules.getMessagesModule().archiveMessage(peer, rid, isArchived));
        }
        return res;
    }

    public Command<Void> addReaction(Peer peer, long rid, String code) {
        // setReaction adds the reaction with true and removes it with false. Each command runs
        // only when it is started.
        return callback -> modules.getMessagesModule().setReaction(peer, rid, code, true)
                .then(callback::onResult).failure(callback::onError);
    }

    public Command<Void> removeReaction(Peer peer, long rid, String code) {
        return callback -> modules.getMessagesModule().setReaction(peer, rid, code, false)
                .then(callback::onResult).failure(callback::onError);
    }

    /**
     * The conversation's one pinned message, a PinnedMessage kept by the server in the group's ext
     * for every member; a change is posted as a PinnedChangedEvent.
     */
    public Promise<Void> pinMessage(Peer peer, Message message) {
        // The peer id is used as a group id. The stored value is Gson JSON of the message's rid
        // and date, and the event is posted only after the server call succeeds.
        return modules.getGroupsModule().addExt(peer.getPeerId(), "pinned_message", new im.actor.core.api.ApiStringValue(
                new com.google.gson.Gson().toJson(new PinnedMessage(message.getRid(), message.getDate()))))
                .then(v -> modules.getEvents().post(new PinnedChangedEvent(peer)));
    }

    public Promise<Void> unpinMessage(Peer peer) {
        // Removing the ext key clears the pin. The same event tells screens to redraw.
        return modules.getGroupsModule().removeExt(peer.getPeerId(), "pinned_message")
                .then(v -> modules.getEvents().post(new PinnedChangedEvent(peer)));
    }

    public boolean isPinned(Peer peer, Message message) {
        // Only groups can hold a pin. Any other peer type, an unknown group or a group without ext
        // counts as not pinned.
        Group group = peer.getPeerType() == PeerType.GROUP ? modules.getGroupsModule().getGroups().getValue(peer.getPeerId()) : null;
        if (group == null || group.getExt() == null) {
            return false;
        }
        for (im.actor.core.api.ApiMapValueItem item : group.getExt().getItems()) {
            // The first pinned_message entry with a string value decides: the message is pinned
            // when the stored rid equals its own rid.
            if ("pinned_message".equals(item.getKey()) && item.getValue() instanceof im.actor.core.api.ApiStringValue) {
                return new com.google.gson.Gson().fromJson(((im.actor.core.api.ApiStringValue) item.getValue()).getText(),
                        PinnedMessage.class).getRid() == message.getRid();
            }
        }
        return false;
    }

    // Chat screen: text messages

    /**
     * Sends a text, quoting the given message, under a parent message when parentId is set, with
     * the ext given.
     */
    public void sendMessage(Peer peer, String text, MessageQuote quote, Long parentId, ApiMapValue ext) {
        // Mentions are worked out from the text before sending; see mentions below.
        modules.getMessagesModule().sendJson(peer, im.actor.core.entity.content.TextContent.create(text,
                mentions(peer, text)), null, quote, parentId, ext);
    }

    /**
     * The members of the group that the text names: "@" and the member's nick or name.
     */
    private ArrayList<Integer> mentions(Peer peer, String text) {
        ArrayList<Integer> res = new ArrayList<>();
        // Only group conversations yield mentions. Other peers walk an empty member list and get
        // none.
        GroupVM group = peer.getPeerType() == PeerType.GROUP ? getGroups().getOrNull(peer.getPeerId()) : null;
        for (GroupMember member : group != null ? group.getMembers().get() : new ArrayList<GroupMember>()) {
            UserVM user = getUsers().getOrNull(member.getUid());
            // A member counts when the text holds @ followed by the member's nick (when set) or
            // name. Because this is a substring test, a nick that begins another one also matches:
            // @al is found in @alex.
            if (user != null && ((user.getNick().get() != null && text.contains("@" + user.getNick().get()))
                    || text.contains("@" + user.getName().get()))) {
                res.add(member.getUid());
            }
        }
        return res;
    }

    /**
     * Replaces the text of one of the user's messages.
     */
    public Promise<Void> updateMessage(Peer peer, String text, long rid) {
        // The new text goes through the same mention search as sendMessage. It is wrapped as a
        // server message and sent in an update request for that rid, and the response is mapped to
        // the runtime Void.
        return modules.getMessagesModule().api(new im.actor.core.api.rpc.RequestUpdateMessage(
                im.actor.core.modules.messaging.MessagesModule.apiPeer(peer), rid,
                im.actor.core.modules.messaging.MessagesModule.message(
                        im.actor.core.entity.content.TextContent.create(text, mentions(peer, text)))))
                .map(r -> Void.INSTANCE);
    }

    /**
     * Uploads a recorded voice message (duration in ms, its wave form or null) and sends it,
     * quoting the given message, under a parent message when parentId is set.
     */
    public void sendVoice(Peer peer, String descriptor, int duration, byte[] waveForm, MessageQuote quote,
                          Long parentId) {
        // A fresh rid ties the upload to the voice message sent once it resolves.
        long rid = im.actor.core.util.RandomUtils.nextRid();
        // Duration and wave form go into the voice content unchanged. A failed upload sends no
        // message.
        modules.getFilesModule().uploadFile(rid, descriptor, new java.io.File(descriptor).getName()).then(reference ->
                modules.getMessagesModule().sendJson(peer,
                        im.actor.core.entity.content.VoiceContent.createRemoteVoice(reference, duration, waveForm),
                        rid, quote, parentId, null));
    }

    /**
     * Sends a sticker of a sticker pack, quoting the given message, under a parent message when
     * parentId is set.
     */
    public void sendSticker(Peer peer, im.actor.core.entity.Sticker sticker, MessageQuote quote, Long parentId) {
        // The sticker's 512 and 256 images are sent as server image locations; either may be null.
        modules.getMessagesModule().sendJson(peer, new im.actor.core.entity.content.StickerContent(
                new im.actor.core.entity.content.internal.ContentRemoteContainer(new im.actor.core.api.ApiStickerMessage(
                        sticker.getId(), imageLocation(sticker.getImage512()), imageLocation(sticker.getImage256())))),
                null, quote, parentId, null);
    }

    private static im.actor.core.api.ApiImageLocation imageLocation(im.actor.core.entity.ImageLocation location) {
        // A missing size stays null instead of failing on its reference.
        if (location == null) {
            return null;
        }
        im.actor.core.entity.FileReference reference = location.getReference();
        // The file id, access hash, width, height and file size are copied from the entity into
        // the server type.
        return new im.actor.core.api.ApiImageLocation(new im.actor.core.api.ApiFileLocation(reference.getFileId(),
                reference.getAccessHash()), location.getWidth(), location.getHeight(), reference.getFileSize());
    }

    // Chat media lists (part chat)

    /**
     * The documents of a chat (files other than pictures and videos), newest first.
     */
    public BindedDisplayList<Message> getDocumentDisplayList(Peer peer) {
        // All documents of the conversation, through the document filter.
        return messages(getConversationEngine(peer), ListFilter.FilterType.DOCUMENT, "documents");
    }

    public BindedDisplayList<Message> getChildDocumentDisplayList(Peer peer, long parentId) {
        // The same filter on the messages under one parent.
        return messages(modules.getMessagesModule().getConversationChildEngine(peer, parentId),
                ListFilter.FilterType.DOCUMENT, "documents");
    }

    /**
     * The pictures and videos of a chat, newest first.
     */
    public BindedDisplayList<Message> getMediaDisplayList(Peer peer) {
        return messages(getConversationEngine(peer), ListFilter.FilterType.MEDIA, "media");
    }

    public BindedDisplayList<Message> getChildMediaDisplayList(Peer peer, long parentId) {
        // Pictures and videos under one parent.
        return messages(modules.getMessagesModule().getConversationChildEngine(peer, parentId),
                ListFilter.FilterType.MEDIA, "media");
    }

    /**
     * Tells the callback once how the upload of the message rid stands.
     */
    public void requestUploadState(long rid, UploadFileCallback callback) {
        // One-time report, unlike bindRawUploadFile, which keeps following the upload.
        modules.getFilesModule().requestUploadState(rid, callback);
    }

    /**
     * Sets an entry of a message's ext (such as its bubble colour) through the server, which tells
     * every member of the conversation, as it does a reaction.
     */
    public Command<Void> addExt(Peer peer, long rid, im.actor.core.api.ApiMapValueItem item) {
        // Only the item's key and value are sent. editExt with a value sets that entry.
        return callback -> modules.getMessagesModule().editExt(peer, rid, item.getKey(), item.getValue())
                .then(callback::onResult).failure(callback::onError);
    }

    /**
     * Removes an entry of a message's ext, for every member.
     */
    public Command<Void> removeExt(Peer peer, long rid, String key) {
        // A null value makes editExt remove the key.
        return callback -> modules.getMessagesModule().editExt(peer, rid, key, null)
                .then(callback::onResult).failure(callback::onError);
    }

    /**
     * The chats a message can be forwarded to, but the pinned ones (shown apart).
     */
    public BindedDisplayList<Dialog> getForwardDialogsDisplayList(Long[] pinned) {
        // SHARE filter with no group type and no parent; the pinned ids are left out.
        return dialogs(ListFilter.FilterType.SHARE, null, null, pinned, "forward");
    }

    /**
     * The chats of a network a message can be forwarded to, but the pinned ones.
     */
    public BindedDisplayList<Dialog> getNetworkForwardDialogsDisplayList(int networkId, Long[] pinned) {
        // The same filter, limited to the network passed as the parent id.
        return dialogs(ListFilter.FilterType.SHARE, null, networkId, pinned, "network_forward");
    }

    private BindedDisplayList<Message> messages(ListEngine<Message> engine, ListFilter.FilterType type, String name) {
        // Message lists built here pass a storage ListFilter of the chosen type and a list name.
        // getMessageDisplayList passes no filter.
        return Storage.createDisplayList(engine, false, new im.actor.core.modules.storage.ListFilter(type), name);
    }

    /**
     * Uploads a picture or video of the device and sends it with its caption (null for none),
     * quoting the given message, under a parent message when parentId is set.
     */
    public void sendMedia(Peer peer, String descriptor, boolean isVideo, int w, int h, int duration,
                          String caption, MessageQuote quote, Long parentId) {
        // A fresh rid shared by the upload and the message.
        long rid = im.actor.core.util.RandomUtils.nextRid();
        String fileName = new java.io.File(descriptor).getName();
        // A null or empty caption sends no text content. A non-empty caption is made with an empty
        // mention list.
        im.actor.core.entity.content.TextContent text = caption == null || caption.isEmpty() ? null
                : im.actor.core.entity.content.TextContent.create(caption, new ArrayList<>());
        // isVideo chooses video or photo content. The message goes out only after the upload gives
        // a reference.
        modules.getFilesModule().uploadFile(rid, descriptor, fileName).then(reference ->
                modules.getMessagesModule().sendJson(peer, isVideo
                        ? im.actor.core.entity.content.VideoContent.createRemoteVideo(reference, w, h, duration, null, text, quote)
                        : im.actor.core.entity.content.PhotoContent.createRemotePhoto(reference, w, h, null, text),
                        rid, quote, parentId, null));
    }

    /**
     * A display list of the dialogs the filter lets through, but the pinned ones (shown apart).
     */
    private BindedDisplayList<Dialog> dialogs(ListFilter.FilterType type, GroupType groupType, Integer parentId,
                                              Long[] pinned, String name) {
        // No explicit peer list, so only the type, group type, parent and pins shape the list.
        return dialogs(type, groupType, parentId, pinned, null, name);
    }

    private BindedDisplayList<Dialog> dialogs(ListFilter.FilterType type, GroupType groupType, Integer parentId,
                                              Long[] pinned, Long[] peerIds, String name) {
        im.actor.core.modules.storage.ListFilter filter = new im.actor.core.modules.storage.ListFilter(type);
        filter.setGroupType(groupType);
        // A null or zero parent id means no parent filter, so network id 0 lists dialogs across
        // all parents. An id of 12 becomes 12L.
        filter.setParentId(parentId != null && parentId != 0 ? (long) parentId : null);
        // Pinned unique ids are left out; peerIds, when given, limits the list to those peers.
        filter.setExcludePeerUniqueIds(pinned);
        filter.setPeerUniqueIds(peerIds);
        // Every dialog list is a filtered view of the one dialogs engine of the messages module.
        return Storage.createDisplayList(modules.getMessagesModule().getDialogsEngine(), false, filter, name);
    }

    public BindedDisplayList<Dialog> getHomeDialogsDisplayList(Long[] pinned) {
        // Home list: HOME filter, no parent, pinned ids left out.
        return dialogs(ListFilter.FilterType.HOME, null, null, pinned, "home");
    }

    public BindedDisplayList<Dialog> getNetworkDialogsDisplayList(int networkId, Long[] pinned) {
        // Dialogs under one network, found by its id as the parent.
        return dialogs(ListFilter.FilterType.NONE, null, networkId, pinned, "network");
    }

    public BindedDisplayList<Dialog> getNetworksDialogsDisplayList(Long[] pinned) {
        // The networks themselves: groups of type NETWORK, with no parent filter.
        return dialogs(ListFilter.FilterType.NONE, GroupType.NETWORK, null, pinned, "networks");
    }

    public BindedDisplayList<Dialog> getOrganDialogsDisplayList(int organId) {
        // The organ's id becomes the parent; nothing is excluded.
        return dialogs(ListFilter.FilterType.NONE, null, organId, null, "organ");
    }

    public BindedDisplayList<Dialog> getOrgansDialogsDisplayList() {
        // All organs: group type ORGAN, no parent.
        return dialogs(ListFilter.FilterType.NONE, GroupType.ORGAN, null, null, "organs");
    }

    public BindedDisplayList<Dialog> getShareDialogsDisplayList(Long[] pinned) {
        return dialogs(ListFilter.FilterType.SHARE, null, null, pinned, "share");
    }

    public BindedDisplayList<Dialog> getPrivateDialogsDisplayList(Long[] pinned) {
        return dialogs(ListFilter.FilterType.PRIVATE, null, null, pinned, "private");
    }

    public BindedDisplayList<Dialog> getUnreadDialogsDisplayList(int networkId, Long[] pinned) {
        // A networkId of 0 gives the unread dialogs under any parent.
        return dialogs(ListFilter.FilterType.UNREAD, null, networkId, pinned, "unread");
    }

    public BindedDisplayList<Dialog> getGroupsDialogsDisplayList(GroupType groupType, int networkId, Long[] pinned) {
        // Groups of one type under a network; with networkId 0 there is no parent filter.
        return dialogs(ListFilter.FilterType.NONE, groupType, networkId, pinned, "groups");
    }

    public BindedDisplayList<Dialog> getSharedGroupsDialogsDisplayList(GroupType groupType, int networkId,
                                                                       Long[] pinned) {
        return dialogs(ListFilter.FilterType.SHARE, groupType, networkId, pinned, "shared_groups");
    }

    public BindedDisplayList<Dialog> getAllDialogDisplayList(boolean isShare, int networkId) {
        // isShare picks the SHARE filter over NONE; the network id is the parent.
        return dialogs(isShare ? ListFilter.FilterType.SHARE : ListFilter.FilterType.NONE, null, networkId, null,
                "all");
    }

    /**
     * Holds the lists of custom filters by key. Only the two custom filter methods below read or
     * change it.
     */
    private final java.util.HashMap<String, BindedDisplayList<Dialog>> customFilterLists = new java.util.HashMap<>();

    /**
     * The dialogs of the chosen peers, but the pinned ones; one list is kept per custom filter, its
     * peers and its pins until it is deleted or made again.
     */
    public BindedDisplayList<Dialog> getCustomFiltersDialogsDisplayList(long filterId, Long[] peerIds, int networkId,
                                                                        Long[] pinned, boolean recreate) {
        // Example: network 3, filter 7, peers [1, 2] and no pins give the key 3/7/[1, 2]/null. Any
        // change in peers or pins makes a new key, and recreate replaces the entry under the same
        // key.
        String key = networkId + "/" + filterId + "/" + java.util.Arrays.toString(peerIds) + "/"
                + java.util.Arrays.toString(pinned);
        BindedDisplayList<Dialog> res = customFilterLists.get(key);
        if (res == null || recreate) {
            // A null peer list becomes an empty array before it reaches the filter. The network id
            // only shapes the key; the filter is built with no parent.
            res = dialogs(ListFilter.FilterType.NONE, null, null, pinned, peerIds != null ? peerIds : new Long[0],
                    "custom");
            customFilterLists.put(key, res);
        }
        return res;
    }

    public void deleteCustomFiltersDialogsDisplayList(long filterId, int networkId) {
        // Drops every cached list of this network and filter, whatever its peers and pins. The
        // trailing slash keeps filter 7 from matching filter 70.
        customFilterLists.keySet().removeIf(key -> key.startsWith(networkId + "/" + filterId + "/"));
    }

    /**
     * The pinned dialogs of a filter; the filter id and the last argument are accepted as given
     * and not used.
     */
    public BindedDisplayList<Dialog> getPinnedDialogsDisplayList(ListFilter.FilterType type, long filterId,
                                                                 Long[] peerIds, int networkId, Object unused) {
        // The given peers only (an empty array for null), under the network passed as the parent,
        // with no exclusions.
        return dialogs(type, null, networkId, null, peerIds != null ? peerIds : new Long[0], "pinned");
    }

    // Profile, blocking, contacts list, group short name and account (part start)

    public Promise<Void> editName(int uid, String name) {
        return modules.getUsersModule().editName(uid, name);
    }

    public Promise<Void> blockUser(int uid) {
        // blockUser and unblockUser act on a user account as a whole. blockMember below acts
        // inside one group.
        return modules.getUsersModule().blockUser(uid);
    }

    public Promise<Void> unblockUser(int uid) {
        return modules.getUsersModule().unblockUser(uid);
    }

    public Promise<List<UserVM>> loadBlockedUsers() {
        // The users module's list of blocked users, as view models.
        return modules.getUsersModule().loadBlockedUsers();
    }

    public BindedDisplayList<Contact> buildContactsDisplayList() {
        // The contacts display list built by the contacts module.
        return modules.getContactsModule().buildContactsDisplayList();
    }

    public Promise<Void> editGroupShortName(int gid, String shortName) {
        return modules.getGroupsModule().editShortName(gid, shortName);
    }

    // Group access from the parent, blocked members and guests (sdk's group screens)

    public Promise<Void> editGroupAccessInParent(int gid, boolean accessInParent) {
        // Sets whether the group can be reached from its parent.
        return modules.getGroupsModule().editAccessInParent(gid, accessInParent);
    }

    public Command<Void> blockMember(int gid, int uid) {
        // The command runs only when started; the callback hears the groups module's result.
        return callback -> modules.getGroupsModule().blockMember(gid, uid)
                .then(callback::onResult).failure(callback::onError);
    }

    public Command<Void> unblockMember(int gid, int uid) {
        return callback -> modules.getGroupsModule().unblockMember(gid, uid)
                .then(callback::onResult).failure(callback::onError);
    }

    /**
     * The users blocked in the group whose name holds the query (all of them for no query).
     */
    public Promise<List<im.actor.core.api.ApiUserOutPeer>> loadBlockMembers(int gid, String query) {
        // Blocked members come from the server. The query is matched case-insensitively against
        // names, and each kept user becomes an out peer of id and access hash.
        return modules.getGroupsModule().loadBlockedMembers(gid).map(users -> {
            ArrayList<im.actor.core.api.ApiUserOutPeer> res = new ArrayList<>();
            for (im.actor.core.api.ApiUser u : users) {
                if (query == null || query.isEmpty()
                        || (u.getName() != null && u.getName().toLowerCase().contains(query.toLowerCase()))) {
                    res.add(new im.actor.core.api.ApiUserOutPeer(u.getId(), u.getAccessHash()));
                }
            }
            return res;
        });
    }

    public Promise<Void> makeGuest(int gid, int uid) {
        // Gives the member the guest role in the group.
        return modules.getGroupsModule().makeGuest(gid, uid);
    }

    /**
     * Shows the size a video being compressed for sending has reached in its message.
     */
    public void updateVideoSize(long rid, long peerId, int size) {
        // peerId is the peer's unique id, turned back into a peer to find its conversation.
        ListEngine<Message> engine = modules.getMessagesModule().getConversationEngine(Peer.fromUniqueId(peerId));
        Message message = engine.getValue(rid);
        // Only a stored video message is touched; any other message is ignored.
        if (message == null || !(message.getContent() instanceof im.actor.core.entity.content.VideoContent)) {
            return;
        }
        im.actor.core.entity.content.VideoContent video = (im.actor.core.entity.content.VideoContent) message.getContent();
        // Only a video still backed by a local file is updated; once it has another source the
        // size is left alone.
        if (!(video.getSource() instanceof im.actor.core.entity.content.FileLocalSource)) {
            return;
        }
        im.actor.core.entity.content.FileLocalSource source = (im.actor.core.entity.content.FileLocalSource) video.getSource();
        // Rebuilds the local video with the new size, keeping the descriptor, name, dimensions,
        // duration, thumb and caption, and the message's own date. The result is then written back
        // to the engine.
        engine.addOrUpdateItem(message.changeContent(im.actor.core.entity.content.VideoContent.createLocalVideo(
                source.getFileDescriptor(), source.getFileName(), size, video.getW(), video.getH(),
                video.getDuration(), video.getFastThumb(), video.getCaption()), message.getDate()));
    }

    public Promise<Integer> joinGroupViaLink(String url) {
        // The groups module joins through the link and resolves with an Integer.
        return modules.getGroupsModule().joinViaLink(url);
    }

    public Promise<Void> deleteAccountSendCode() {
        // Asks for a confirmation code; deleteAccount then takes that code.
        return modules.getAuthModule().deleteAccountSendCode();
    }

    public Promise<Void> deleteAccount(String code) {
        return modules.getAuthModule().deleteAccount(code);
    }

    public Command<Boolean> editMyPreferredLanguages(List<String> languages) {
        // On success the callback gets true; on failure the error is passed on.
        return callback -> modules.getUsersModule().api(new RequestEditMyPreferredLanguages(languages))
                .then(r -> callback.onResult(true))
                .failure(callback::onError);
    }

    /**
     * The newest release of the app as JSON, or null when the server has none.
     */
    public Promise<String> checkAppUpdate(int version) {
        // Maps the response to its update field.
        return modules.getUsersModule().api(new RequestCheckAppUpdate(version)).map(r -> r.getUpdate());
    }

    // Group shortcuts

    private final im.actor.core.modules.groups.GroupShortcuts groupShortcuts = new im.actor.core.modules.groups.GroupShortcuts();

    public im.actor.core.modules.groups.GroupShortcuts getGroupShortcuts() {
        // One shortcuts object, made with this messenger and returned each time.
        return groupShortcuts;
    }

    /**
     * Joins a group without an invite (one inside a network the user is in).
     */
    public Promise<Void> joinGroup(int gid) {
        // After the server joins the user, the returned group is stored, and the promise resolves
        // once that storing is done.
        return modules.getGroupsModule().api(new im.actor.core.api.rpc.RequestJoinGroupById(gid))
                .flatMap(r -> modules.getGroupsModule().onGroupsLoaded(java.util.Collections.singletonList(r.getGroup())));
    }

    // Search

    /**
     * A list to search the user's chats and contacts in (see BindedDisplayList.initSearch): every
     * dialog, then the contacts without one; with usersOnly, people only.
     */
    public BindedDisplayList<im.actor.core.entity.SearchEntity> buildSearchDisplayList(boolean usersOnly) {
        // The engine is filled once below, from the dialogs and contacts as they are at this call.
        ListEngine<im.actor.core.entity.SearchEntity> engine = Storage.createListEngine(null,
                im.actor.core.entity.SearchEntity.CREATOR, null);
        ArrayList<im.actor.core.entity.SearchEntity> items = new ArrayList<>();
        java.util.HashSet<Long> peers = new java.util.HashSet<>();
        for (Dialog d : modules.getMessagesModule().getDialogsEngine().getItems()) {
            // With usersOnly, non-private dialogs are skipped.
            if (usersOnly && d.getPeer().getPeerType() != PeerType.PRIVATE) {
                continue;
            }
            // Unique ids already listed, so a contact who also has a private dialog appears only
            // once.
            peers.add(d.getPeer().getUniqueId());
            // Group entries carry their group type; private ones carry null.
            items.add(new im.actor.core.entity.SearchEntity(d.getPeer(), d.getSortDate(), d.getDialogAvatar(),
                    d.getDialogTitle(), d.getPeer().getPeerType() == PeerType.GROUP ? d.getGroupType() : null));
        }
        for (Integer uid : modules.getContactsModule().getContacts()) {
            UserVM user = getUsers().getOrNull(uid);
            // HashSet.add returns false for a peer already listed, which skips it. Contacts not in
            // the users collection are skipped too, and contacts without a dialog get sort date 0.
            if (user != null && peers.add(Peer.user(uid).getUniqueId())) {
                items.add(new im.actor.core.entity.SearchEntity(Peer.user(uid), 0, user.getAvatar().get(),
                        user.getCompleteName().get(), null));
            }
        }
        engine.addOrUpdateItems(items);
        // Built without a filter; searching is done through the display list itself.
        return Storage.createDisplayList(engine, false, null, "search");
    }

    /**
     * Asks the server for the users and groups the query finds (a leading "@" searches names);
     * they are stored before the result is given.
     */
    public Command<List<im.actor.core.entity.PeerSearchEntity>> findPeers(String query) {
        // Found users are stored first, then the groups. The result is built only after the groups
        // finish storing, from the view models, so it shows stored names and avatars.
        return callback -> modules.getUsersModule().api(new im.actor.core.api.rpc.RequestSearchPeers(query))
                .flatMap(r -> {
                    modules.getUsersModule().onUsersLoaded(r.getUsers());
                    return modules.getGroupsModule().onGroupsLoaded(r.getGroups()).map(v -> {
                        ArrayList<im.actor.core.entity.PeerSearchEntity> res = new ArrayList<>();
                        for (im.actor.core.api.ApiUser u : r.getUsers()) {
                            UserVM user = getUser(u.getId());
                            res.add(new im.actor.core.entity.PeerSearchEntity(Peer.user(u.getId()),
                                    user.getCompleteName().get(), user.getAvatar().get()));
                        }
                        for (im.actor.core.api.ApiGroup g : r.getGroups()) {
                            GroupVM group = getGroup(g.getId());
                            res.add(new im.actor.core.entity.PeerSearchEntity(Peer.group(g.getId()),
                                    group.getName().get(), group.getAvatar().get()));
                        }
                        // The cast gives the mapped promise the list type that the command
                        // declares.
                        return (List<im.actor.core.entity.PeerSearchEntity>) res;
                    });
                })
                .then(callback::onResult)
                .failure(callback::onError);
    }

    // Dialogs screen

    /**
     * The chat list is shown (paired with onDialogsClosed); the list follows the dialogs engine by
     * itself, so nothing more is needed here.
     */
    public void onDialogsOpen() {
    }

    public void onDialogsClosed() {
    }

    /**
     * The pinned chats of the home list (networkId 0) or of a network, from their stored JSON; an
     * empty or unreadable value gives none.
     */
    public ArrayList<im.actor.sdk.controllers.dialogs.PinnedDialogModel> getPinnedDialogs(int networkId) {
        // Network 0 reads the home pinned JSON; any other id reads that network's JSON.
        String raw = networkId != 0 ? getNetworkPinnedDialogsRawJson(networkId) : getPinnedDialogsRawJson();
        ArrayList<im.actor.sdk.controllers.dialogs.PinnedDialogModel> res = new ArrayList<>();
        // A null or empty stored value gives an empty list without parsing.
        if (raw == null || raw.isEmpty()) {
            return res;
        }
        try {
            // Gson maps the JSON array to models. A JSON null comes back as null, which the check
            // below handles.
            im.actor.sdk.controllers.dialogs.PinnedDialogModel[] models = new com.google.gson.Gson().fromJson(raw,
                    im.actor.sdk.controllers.dialogs.PinnedDialogModel[].class);
            if (models != null) {
                res.addAll(java.util.Arrays.asList(models));
            }
        } catch (RuntimeException e) {
            // Bad JSON makes Gson throw a runtime exception; it is printed and the empty list is
            // returned.
            e.printStackTrace();
        }
        return res;
    }

    // Add-on modules: form, survey

    public im.actor.core.modules.form.FormModule getFormModule() {
        return modules.getFormModule();
    }

    public im.actor.core.modules.survey.SurveyModule getSurveyModule() {
        return modules.getSurveyModule();
    }

    // Push

    public void registerGooglePush(long projectId, String token) {
        // Sends the token to the server in a register request.
        modules.getUsersModule().api(new RequestRegisterPush(token));
    }

    /**
     * A push tells that the server has news: the difference is asked for.
     */
    public void onPushReceived(int seq, long authId) {
        // Only a seq newer than the one the updates module holds starts a difference request.
        // Example: stored 10, push 12 asks; push 10 does nothing.
        if (seq > modules.getUpdatesModule().getSeq()) {
            modules.getUpdatesModule().requestDifference();
        }
    }

    // Add-on modules




    public im.actor.core.modules.project.ProjectModule getProjectModule() {
        // Add-on module getters each return the module that the module set holds.
        return modules.getProjectModule();
    }

    public im.actor.core.modules.finance.FinanceModule getFinanceModule() {
        return modules.getFinanceModule();
    }

    public im.actor.core.modules.exam.ExamModule getExamModule() {
        return modules.getExamModule();
    }

    public im.actor.core.modules.education.EducationModule getEducationModule() {
        return modules.getEducationModule();
    }

    public im.actor.core.modules.workgroup.WorkgroupModule getWorkgroupModule() {
        return modules.getWorkgroupModule();
    }
}
