package im.actor.core;

import java.util.ArrayList;
import java.util.List;

import im.actor.core.api.ApiCopyGroup;
import im.actor.core.api.ApiGroupType;
import im.actor.core.api.ApiMapValue;
import im.actor.core.api.rpc.RequestRegisterPush;
import im.actor.core.entity.AuthCodeRes;
import im.actor.core.entity.AuthRes;
import im.actor.core.entity.AuthStartRes;
import im.actor.core.entity.Group;
import im.actor.core.entity.GroupMember;
import im.actor.core.entity.GroupMembersSlice;
import im.actor.core.entity.GroupPermissions;
import im.actor.core.entity.Peer;
import im.actor.core.entity.User;
import im.actor.core.i18n.I18nEngine;
import im.actor.core.modules.ModuleContext;
import im.actor.core.modules.Modules;
import im.actor.core.modules.presence.OwnPresenceActor;
import im.actor.core.utils.FileScannerActor;
import im.actor.core.utils.GalleryScannerActor;
import im.actor.core.viewmodel.AppStateVM;
import im.actor.core.viewmodel.GalleryVM;
import im.actor.core.viewmodel.GlobalStateVM;
import im.actor.core.viewmodel.GroupVM;
import im.actor.core.viewmodel.UserVM;
import im.actor.runtime.actors.ActorRef;
import im.actor.runtime.actors.ActorSystem;
import im.actor.runtime.android.AndroidContext;
import im.actor.runtime.actors.messages.Void;
import im.actor.runtime.eventbus.EventBus;
import im.actor.runtime.mvvm.MVVMCollection;
import im.actor.runtime.promise.Promise;
import im.actor.runtime.storage.PreferencesStorage;

/**
 * The messenger: made from a configuration, it signs in, keeps users, groups, contacts and
 * settings in step with the server, and hands out view models. The screens and add-on modules
 * reach everything through it and its module context.
 */
public class Messenger {

    private final Modules modules;
    private final I18nEngine formatter;
    private final GalleryVM galleryVM = new GalleryVM();
    private ActorRef galleryScannerActor;
    private ActorRef fileScannerActor;

    public Messenger(Configuration configuration) {
        modules = new Modules(configuration);
        formatter = new I18nEngine(modules);
        modules.run();
    }

    public I18nEngine getFormatter() {
        return formatter;
    }

    public ModuleContext getModuleContext() {
        return modules;
    }

    public EventBus getEvents() {
        return modules.getEvents();
    }

    public PreferencesStorage getPreferences() {
        return modules.getPreferences();
    }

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
        if (fileScannerActor == null) {
            fileScannerActor = ActorSystem.system().actorOf("actor/files/" + modules.getConfiguration().getStorageScope(),
                    () -> new FileScannerActor(AndroidContext.getContext(), galleryVM));
        }
        return fileScannerActor;
    }

    // Sign-in

    public AuthState getAuthState() {
        return modules.getAuthModule().getAuthState();
    }

    public boolean isLoggedIn() {
        return modules.getAuthModule().isLoggedIn();
    }

    public long getAuthPhone() {
        return modules.getAuthModule().getPhone();
    }

    public String getAuthTransactionHash() {
        return modules.getAuthModule().getTransactionHash();
    }

    public Promise<AuthStartRes> requestStartPhoneAuth(long phone) {
        return modules.getAuthModule().requestStartPhoneAuth(phone);
    }

    public Promise<AuthCodeRes> validateCode(String transactionHash, String code) {
        return modules.getAuthModule().validateCode(transactionHash, code);
    }

    public Promise<AuthRes> signUp(String transactionHash, String name) {
        return modules.getAuthModule().signUp(transactionHash, name);
    }

    public Promise<Void> signOut() {
        return modules.getAuthModule().signOut();
    }

    public int myUid() {
        return modules.getAuthModule().myUid();
    }

    // Users

    public MVVMCollection<User, UserVM> getUsers() {
        return modules.getUsersModule().getUsersCollection();
    }

    public UserVM getUser(int uid) {
        return getUsers().get(uid);
    }

    public Promise<Void> editMyName(String name) {
        return modules.getUsersModule().editMyName(name);
    }

    public Promise<Void> editMyAbout(String about) {
        return modules.getUsersModule().editMyAbout(about);
    }

    /**
     * Loads the user from the server when a screen shows one that is not stored yet.
     */
    public void onUserVisible(int uid) {
        ArrayList<Integer> uids = new ArrayList<>();
        uids.add(uid);
        modules.getUsersModule().loadMissing(uids);
    }

    public void onAppVisible() {
        ActorSystem.system().actorOf("actor/presence/own", () -> new OwnPresenceActor(modules)).send(new OwnPresenceActor.OnAppVisible());
    }

    public void onAppHidden() {
        ActorSystem.system().actorOf("actor/presence/own", () -> new OwnPresenceActor(modules)).send(new OwnPresenceActor.OnAppHidden());
    }

    // Groups

    public MVVMCollection<Group, GroupVM> getGroups() {
        return modules.getGroupsModule().getGroupsCollection();
    }

    public GroupVM getGroup(int gid) {
        return getGroups().get(gid);
    }

    public Promise<Integer> createGroup(String title, String avatarPath, int[] uids, ApiGroupType groupType,
                                        Integer parentId, ApiMapValue ext, ApiCopyGroup copyGroup) {
        return modules.getGroupsModule().createGroup(title, avatarPath, uids, groupType, parentId, ext, copyGroup);
    }

    public Promise<Void> inviteMember(int gid, int uid) {
        return modules.getGroupsModule().inviteMember(gid, uid);
    }

    public Promise<java.lang.Void> inviteMemberPromise(int gid, int uid) {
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
        return modules.getGroupsModule().dismissAdmin(gid, uid);
    }

    public Promise<Void> transferOwnership(int gid, int uid) {
        return modules.getGroupsModule().transferOwnership(gid, uid);
    }

    public Promise<Void> editParentId(int gid, int parentId) {
        return modules.getGroupsModule().editParentId(gid, parentId);
    }

    public Promise<Void> editGroupTitle(int gid, String title) {
        return modules.getGroupsModule().editTitle(gid, title);
    }

    public Promise<Void> editGroupAbout(int gid, String about) {
        return modules.getGroupsModule().editAbout(gid, about);
    }

    public Promise<GroupPermissions> loadGroupPermissions(int gid) {
        return modules.getGroupsModule().loadPermissions(gid);
    }

    /**
     * A page of the group's members whose name holds the query (all when it is empty); next is
     * the key given with the previous page, null for the first.
     */
    public Promise<GroupMembersSlice> loadMembers(int gid, int limit, byte[] next, String query) {
        return modules.getGroupsModule().reload(gid).map(v -> {
            int offset = next != null && next.length == 4
                    ? ((next[0] & 0xff) << 24) | ((next[1] & 0xff) << 16) | ((next[2] & 0xff) << 8) | (next[3] & 0xff)
                    : 0;
            ArrayList<GroupMember> matching = new ArrayList<>();
            for (GroupMember m : modules.getGroupsModule().getGroups().getValue(gid).getMembers()) {
                if (query == null || query.isEmpty()) {
                    matching.add(m);
                } else {
                    User u = modules.getUsersModule().getUsers().getValue(m.getUid());
                    if (u != null && u.getName() != null && u.getName().toLowerCase().contains(query.toLowerCase())) {
                        matching.add(m);
                    }
                }
            }
            int end = Math.min(matching.size(), offset + limit);
            ArrayList<GroupMember> page = new ArrayList<>(matching.subList(Math.min(offset, end), end));
            byte[] nextKey = end < matching.size()
                    ? new byte[]{(byte) (end >> 24), (byte) (end >> 16), (byte) (end >> 8), (byte) end}
                    : null;
            return new GroupMembersSlice(page, nextKey);
        });
    }

    // Contacts

    public void startImport() {
        modules.getContactsModule().loadContacts();
    }

    public Promise<Void> removeContact(int uid) {
        return modules.getContactsModule().removeContact(uid);
    }

    // Settings

    public boolean isSendByEnterEnabled() {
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
        return modules.getSettingsModule().isNotificationsEnabled(peer);
    }

    public void changeNotificationsEnabled(Peer peer, boolean value) {
        modules.getSettingsModule().changeNotificationsEnabled(peer, value);
    }

    public String getPinnedDialogsRawJson() {
        return modules.getSettingsModule().getPinnedDialogsRawJson();
    }

    public void setPinnedDialogsRawJson(String rawJson) {
        modules.getSettingsModule().setPinnedDialogsRawJson(rawJson);
    }

    public String getNetworkPinnedDialogsRawJson(int networkId) {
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

    // Push

    public void registerGooglePush(long projectId, String token) {
        modules.getUsersModule().api(new RequestRegisterPush(token));
    }

    /**
     * A push tells that the server has news: the difference is asked for.
     */
    public void onPushReceived(int seq, long authId) {
        if (seq > modules.getUpdatesModule().getSeq()) {
            modules.getUpdatesModule().requestDifference();
        }
    }
}
