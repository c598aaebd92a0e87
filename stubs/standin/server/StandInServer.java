/*
 * Stands in for the messenger server, which cannot be had. A loopback TCP server speaking the
 * frame protocol of im.actor.core.network.Frames that does the server's work in memory: accounts
 * and sign-in by phone (no SMS is sent: the issued code is kept for lastCode(phone)), users,
 * contacts, presence, typing, push registration, groups, messages, dialogs, files in parts, calls
 * (signalling only), and the wallet as a billing stand-in (a charge stays unpaid unless a test
 * calls setChargesPaid(true)). Every change is pushed as an update to each member's sessions.
 */
package standin.server;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import im.actor.core.api.*;
import im.actor.core.api.rpc.*;
import im.actor.core.api.updates.*;
import im.actor.core.network.Frames;
import im.actor.core.network.parser.Request;
import im.actor.core.network.parser.Response;
import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;

public class StandInServer {

    private static final Map<Long, String> CODES = new ConcurrentHashMap<>();

    /**
     * The last sign-in code issued for a phone number, or null.
     */
    public static String lastCode(long phone) {
        return CODES.get(phone);
    }

    private static volatile String appUpdate;

    /**
     * The release the update check answers with (JSON of the app's UpdateManager.AppUpdate), or
     * null for none; set by a test or the start command.
     */
    public static void setAppUpdate(String json) {
        appUpdate = json;
    }

    public static StandInServer start() throws IOException {
        return new StandInServer();
    }

    /**
     * Starts a stand-in for the launcher run and returns its endpoint.
     */
    public static String startOnLoopback() throws IOException {
        return start().getEndpoint();
    }

    private final SecureRandom random = new SecureRandom();
    private final ServerSocket serverSocket;
    private final Map<Integer, Supplier<Request<?>>> requests = new HashMap<>();
    private final List<Session> sessions = new ArrayList<>();

    private final Map<Long, Integer> auths = new HashMap<>();
    private final Map<String, Transaction> transactions = new HashMap<>();
    private final Map<Long, Integer> phones = new HashMap<>();
    private final Map<Integer, User> users = new HashMap<>();
    private final Map<Integer, Group> groups = new HashMap<>();
    private final Map<String, List<Msg>> conversations = new HashMap<>();
    private final Map<Long, StoredFile> files = new HashMap<>();
    private final Map<Long, TreeMap<Integer, byte[]>> uploads = new HashMap<>();
    private final Map<Long, Set<Integer>> calls = new HashMap<>();
    /** Each delivered letter's copies: the receiving mailbox's id, the copy's id. */
    private final Map<Long, Map<Integer, Long>> deliveredMails = new HashMap<>();
    private final List<ApiWalletTransaction> walletTransactions = new ArrayList<>();
    private boolean chargesPaid;
    private int nextUid = 1000;
    private int nextGid = 5000;
    private long lastDate;

    private StandInServer() throws IOException {
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        register(RequestStartPhoneAuth::new, RequestStartPhoneAuth.HEADER);
        register(RequestValidateCode::new, RequestValidateCode.HEADER);
        register(RequestSignUp::new, RequestSignUp.HEADER);
        register(RequestSignOut::new, RequestSignOut.HEADER);
        register(RequestLoadUsers::new, RequestLoadUsers.HEADER);
        register(RequestEditName::new, RequestEditName.HEADER);
        register(RequestEditNickName::new, RequestEditNickName.HEADER);
        register(RequestEditAbout::new, RequestEditAbout.HEADER);
        register(RequestEditAvatar::new, RequestEditAvatar.HEADER);
        register(RequestRemoveAvatar::new, RequestRemoveAvatar.HEADER);
        register(RequestImportContacts::new, RequestImportContacts.HEADER);
        register(RequestGetContacts::new, RequestGetContacts.HEADER);
        register(RequestRemoveContact::new, RequestRemoveContact.HEADER);
        register(RequestSetOnline::new, RequestSetOnline.HEADER);
        register(RequestTyping::new, RequestTyping.HEADER);
        register(RequestRegisterPush::new, RequestRegisterPush.HEADER);
        register(RequestCreateGroup::new, RequestCreateGroup.HEADER);
        register(RequestLoadGroups::new, RequestLoadGroups.HEADER);
        register(RequestInviteUser::new, RequestInviteUser.HEADER);
        register(RequestKickUser::new, RequestKickUser.HEADER);
        register(RequestLeaveGroup::new, RequestLeaveGroup.HEADER);
        register(RequestDeleteGroup::new, RequestDeleteGroup.HEADER);
        register(RequestEditGroupTitle::new, RequestEditGroupTitle.HEADER);
        register(RequestEditGroupAbout::new, RequestEditGroupAbout.HEADER);
        register(RequestEditGroupAvatar::new, RequestEditGroupAvatar.HEADER);
        register(RequestRemoveGroupAvatar::new, RequestRemoveGroupAvatar.HEADER);
        register(RequestEditGroupExt::new, RequestEditGroupExt.HEADER);
        register(RequestRemoveGroupExt::new, RequestRemoveGroupExt.HEADER);
        register(RequestEditGroupPermissions::new, RequestEditGroupPermissions.HEADER);
        register(RequestMakeAdmin::new, RequestMakeAdmin.HEADER);
        register(RequestDismissAdmin::new, RequestDismissAdmin.HEADER);
        register(RequestTransferOwnership::new, RequestTransferOwnership.HEADER);
        register(RequestEditParentId::new, RequestEditParentId.HEADER);
        register(RequestEditGroupAccessInParent::new, RequestEditGroupAccessInParent.HEADER);
        register(RequestBlockGroupMember::new, RequestBlockGroupMember.HEADER);
        register(RequestUnblockGroupMember::new, RequestUnblockGroupMember.HEADER);
        register(RequestLoadBlockedGroupMembers::new, RequestLoadBlockedGroupMembers.HEADER);
        register(RequestMakeGroupGuest::new, RequestMakeGroupGuest.HEADER);
        register(RequestGetInviteLink::new, RequestGetInviteLink.HEADER);
        register(RequestRevokeInviteLink::new, RequestRevokeInviteLink.HEADER);
        register(RequestJoinGroup::new, RequestJoinGroup.HEADER);
        register(RequestJoinGroupById::new, RequestJoinGroupById.HEADER);
        register(RequestSearchPeers::new, RequestSearchPeers.HEADER);
        register(RequestSendMessage::new, RequestSendMessage.HEADER);
        register(RequestUpdateMessage::new, RequestUpdateMessage.HEADER);
        register(RequestDeleteMessage::new, RequestDeleteMessage.HEADER);
        register(RequestLoadHistory::new, RequestLoadHistory.HEADER);
        register(RequestMessageRead::new, RequestMessageRead.HEADER);
        register(RequestMessageSetReaction::new, RequestMessageSetReaction.HEADER);
        register(RequestEditMessageExt::new, RequestEditMessageExt.HEADER);
        register(RequestArchiveMessage::new, RequestArchiveMessage.HEADER);
        register(RequestDeleteChat::new, RequestDeleteChat.HEADER);
        register(RequestLoadDialogs::new, RequestLoadDialogs.HEADER);
        register(RequestUploadPart::new, RequestUploadPart.HEADER);
        register(RequestCommitUpload::new, RequestCommitUpload.HEADER);
        register(RequestDownloadPart::new, RequestDownloadPart.HEADER);
        register(RequestDoCall::new, RequestDoCall.HEADER);
        register(RequestAnswerCall::new, RequestAnswerCall.HEADER);
        register(RequestEndCall::new, RequestEndCall.HEADER);
        register(RequestGetDifference::new, RequestGetDifference.HEADER);
        register(RequestLoadCollectionData::new, RequestLoadCollectionData.HEADER);
        register(RequestWalletUserInfo::new, RequestWalletUserInfo.HEADER);
        register(RequestSetWalletUserInfo::new, RequestSetWalletUserInfo.HEADER);
        register(RequestWalletAccounts::new, RequestWalletAccounts.HEADER);
        register(RequestWalletQRCode::new, RequestWalletQRCode.HEADER);
        register(RequestUserInfoByQRCode::new, RequestUserInfoByQRCode.HEADER);
        register(RequestWalletCharge::new, RequestWalletCharge.HEADER);
        register(RequestWalletTransferByUser::new, RequestWalletTransferByUser.HEADER);
        register(RequestWalletTransferByQRCode::new, RequestWalletTransferByQRCode.HEADER);
        register(RequestWalletTransferToBank::new, RequestWalletTransferToBank.HEADER);
        register(RequestWalletTransactions::new, RequestWalletTransactions.HEADER);
        register(RequestEditUserLocalName::new, RequestEditUserLocalName.HEADER);
        register(RequestBlockUser::new, RequestBlockUser.HEADER);
        register(RequestUnblockUser::new, RequestUnblockUser.HEADER);
        register(RequestLoadBlockedUsers::new, RequestLoadBlockedUsers.HEADER);
        register(RequestEditGroupShortName::new, RequestEditGroupShortName.HEADER);
        register(RequestSendDeleteAccountCode::new, RequestSendDeleteAccountCode.HEADER);
        register(RequestDeleteAccount::new, RequestDeleteAccount.HEADER);
        register(RequestCheckAppUpdate::new, RequestCheckAppUpdate.HEADER);
        register(RequestEditMyPreferredLanguages::new, RequestEditMyPreferredLanguages.HEADER);
        Thread thread = new Thread(this::acceptLoop, "stand-in-server");
        thread.setDaemon(true);
        thread.start();
    }

    private void register(Supplier<Request<?>> creator, int header) {
        requests.put(header, creator);
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /**
     * The endpoint to give the client (the `actor.endpoints` setting).
     */
    public String getEndpoint() {
        return "tcp://" + serverSocket.getInetAddress().getHostAddress() + ":" + getPort();
    }

    public void stop() throws IOException {
        serverSocket.close();
        synchronized (this) {
            for (Session s : new ArrayList<>(sessions)) {
                s.socket.close();
            }
        }
    }

    /**
     * Billing stand-in: charges stay unpaid unless a test sets this.
     */
    public synchronized void setChargesPaid(boolean paid) {
        chargesPaid = paid;
    }

    /** The uid the next signed-up account gets (a test's own call: a real server's uids are any int). */
    public synchronized void setNextUid(int uid) {
        nextUid = uid;
    }

    public synchronized long walletBalance(int uid) {
        User u = users.get(uid);
        return u == null ? 0 : u.balance;
    }

    /**
     * Every wallet transaction the stand-in recorded, charges and transfers alike.
     */
    public synchronized List<ApiWalletTransaction> walletTransactions() {
        return new ArrayList<>(walletTransactions);
    }

    // ---------------------------------------------------------------- connections

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                socket.setTcpNoDelay(true);
                Thread t = new Thread(() -> serve(socket), "stand-in-session");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        Session session = null;
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
            Frames.Frame hello = Frames.read(in);
            if (hello.kind != Frames.HELLO) {
                socket.close();
                return;
            }
            session = new Session(socket, out, hello.id);
            synchronized (this) {
                sessions.add(session);
            }
            while (true) {
                Frames.Frame frame = Frames.read(in);
                if (frame.kind != Frames.REQUEST) {
                    continue;
                }
                answer(session, frame);
            }
        } catch (IOException e) {
            // the connection ended
        } finally {
            if (session != null) {
                synchronized (this) {
                    sessions.remove(session);
                    Integer uid = auths.get(session.authId);
                    if (uid != null && sessionsOf(uid).isEmpty() && users.get(uid).online) {
                        try {
                            setOnline(uid, false);
                        } catch (IOException e) {
                            // the others' connections ended too
                        }
                    }
                }
            }
        }
    }

    private void answer(Session session, Frames.Frame frame) throws IOException {
        Supplier<Request<?>> creator = requests.get(frame.header);
        Response response = null;
        Err error = null;
        if (creator == null) {
            error = new Err(400, "METHOD_NOT_SUPPORTED", false);
        } else {
            try {
                Request<?> request = Bser.parse(creator.get(), frame.body);
                synchronized (this) {
                    response = handle(session, request);
                }
            } catch (Err e) {
                error = e;
            } catch (IOException e) {
                error = new Err(400, "BAD_REQUEST", false);
            }
        }
        if (error != null) {
            Frames.write(session.out, Frames.ERROR, frame.id, error.code,
                    Frames.errorBody(error.tag, error.getMessage(), error.canTryAgain));
        } else {
            Frames.write(session.out, Frames.RESPONSE, frame.id, response.getHeaderKey(), Frames.toBytes(response));
        }
    }

    private List<Session> sessionsOf(int uid) {
        List<Session> res = new ArrayList<>();
        for (Session s : sessions) {
            Integer u = auths.get(s.authId);
            if (u != null && u == uid) {
                res.add(s);
            }
        }
        return res;
    }

    /**
     * Adds the update to the user's sequence and sends it to each of the user's sessions.
     */
    private int push(int uid, Update update) throws IOException {
        User user = users.get(uid);
        byte[] body = Frames.toBytes(update);
        user.updates.add(new ApiContainer(update.getHeaderKey(), body));
        int seq = user.updates.size();
        for (Session s : sessionsOf(uid)) {
            try {
                Frames.write(s.out, Frames.UPDATE, seq, update.getHeaderKey(), body);
            } catch (IOException e) {
                s.socket.close();
            }
        }
        return seq;
    }

    private void pushAll(Iterable<Integer> uids, Update update) throws IOException {
        for (int uid : uids) {
            push(uid, update);
        }
    }

    private long now() {
        lastDate = Math.max(System.currentTimeMillis(), lastDate + 1);
        return lastDate;
    }

    // ---------------------------------------------------------------- requests

    private Response handle(Session session, Request<?> r) throws IOException, Err {
        if (r instanceof RequestStartPhoneAuth q) {
            String code = String.valueOf(10000 + random.nextInt(90000));
            String hash = Long.toHexString(random.nextLong());
            transactions.put(hash, new Transaction(q.getPhoneNumber(), code));
            CODES.put(q.getPhoneNumber(), code);
            return new ResponseStartPhoneAuth(hash, phones.containsKey(q.getPhoneNumber()));
        }
        if (r instanceof RequestValidateCode q) {
            Transaction t = transactions.get(q.getTransactionHash());
            if (t == null) {
                throw new Err(400, "PHONE_CODE_EXPIRED", false);
            }
            if (!t.code.equals(q.getCode())) {
                throw new Err(400, "PHONE_CODE_INVALID", false);
            }
            t.validated = true;
            Integer uid = phones.get(t.phone);
            if (uid == null) {
                throw new Err(400, "PHONE_NUMBER_UNOCCUPIED", false);
            }
            transactions.remove(q.getTransactionHash());
            auths.put(session.authId, uid);
            return new ResponseAuth(apiUser(users.get(uid)));
        }
        if (r instanceof RequestSignUp q) {
            Transaction t = transactions.get(q.getTransactionHash());
            if (t == null || !t.validated || phones.containsKey(t.phone)) {
                throw new Err(400, "PHONE_CODE_EXPIRED", false);
            }
            if (q.getName().trim().isEmpty()) {
                throw new Err(400, "NAME_INVALID", false);
            }
            transactions.remove(q.getTransactionHash());
            User u = new User(nextUid++, random.nextLong(), t.phone, q.getName().trim());
            users.put(u.id, u);
            phones.put(u.phone, u.id);
            auths.put(session.authId, u.id);
            walletChanged(u);
            for (User other : users.values()) {
                if (other.importedPhones.contains(u.phone)) {
                    other.contacts.add(u.id);
                    push(other.id, new UpdateContactRegistered(u.id, now()));
                }
            }
            return new ResponseAuth(apiUser(u));
        }
        if (r instanceof RequestCheckAppUpdate) {
            return new ResponseAppUpdate(appUpdate);
        }
        Integer authUid = auths.get(session.authId);
        if (authUid == null) {
            throw new Err(401, "USER_NOT_AUTHORIZED", false);
        }
        User me = users.get(authUid);
        if (r instanceof RequestSignOut) {
            auths.remove(session.authId);
            return new ResponseVoid();
        }
        Response res = handleUsers(me, r);
        if (res == null) {
            res = handleGroups(me, r);
        }
        if (res == null) {
            res = handleMessages(me, r);
        }
        if (res == null) {
            res = handleOther(me, r);
        }
        if (res == null) {
            res = handleAccount(session, me, r);
        }
        if (res == null) {
            throw new Err(400, "METHOD_NOT_SUPPORTED", false);
        }
        return res;
    }

    /**
     * Local names, blocking, group short names and account deletion.
     */
    private Response handleAccount(Session session, User me, Request<?> r) throws IOException, Err {
        if (r instanceof RequestEditUserLocalName q) {
            if (!users.containsKey(q.getUid())) {
                throw new Err(404, "USER_NOT_FOUND", false);
            }
            me.localNames.put(q.getUid(), q.getName().trim());
            push(me.id, new UpdateUserLocalNameChanged(q.getUid(), q.getName().trim()));
            return new ResponseVoid();
        }
        if (r instanceof RequestBlockUser q) {
            if (!users.containsKey(q.getUid())) {
                throw new Err(404, "USER_NOT_FOUND", false);
            }
            me.blocked.add(q.getUid());
            return new ResponseVoid();
        }
        if (r instanceof RequestUnblockUser q) {
            me.blocked.remove(q.getUid());
            return new ResponseVoid();
        }
        if (r instanceof RequestLoadBlockedUsers) {
            List<ApiUser> res = new ArrayList<>();
            for (int uid : me.blocked) {
                res.add(apiUser(users.get(uid)));
            }
            return new ResponseLoadUsers(res);
        }
        if (r instanceof RequestEditGroupShortName q) {
            Group g = member(me, q.getGroupId());
            String name = q.getShortName().trim();
            for (Group other : groups.values()) {
                if (other != g && !name.isEmpty() && name.equalsIgnoreCase(other.shortName)) {
                    throw new Err(400, "GROUP_SHORT_NAME_TAKEN", false);
                }
            }
            g.shortName = name.isEmpty() ? null : name;
            pushAll(g.members.keySet(), new UpdateGroupShortNameChanged(g.id, g.shortName));
            return new ResponseVoid();
        }
        if (r instanceof RequestEditMyPreferredLanguages q) {
            me.preferredLanguages = new ArrayList<>(q.getPreferredLanguages());
            return new ResponseVoid();
        }
        if (r instanceof RequestSendDeleteAccountCode) {
            String code = String.valueOf(10000 + random.nextInt(90000));
            me.deleteCode = code;
            CODES.put(me.phone, code);
            return new ResponseVoid();
        }
        if (r instanceof RequestDeleteAccount q) {
            if (me.deleteCode == null || !me.deleteCode.equals(q.getCode())) {
                throw new Err(400, "PHONE_CODE_INVALID", false);
            }
            phones.remove(me.phone);
            auths.values().removeIf(uid -> uid == me.id);
            return new ResponseVoid();
        }
        return null;
    }

    private Response handleUsers(User me, Request<?> r) throws IOException, Err {
        if (r instanceof RequestLoadUsers q) {
            List<ApiUser> res = new ArrayList<>();
            for (int uid : q.getUids()) {
                if (users.containsKey(uid)) {
                    users.get(uid).knownBy.add(me.id);
                    res.add(apiUser(users.get(uid)));
                }
            }
            return new ResponseLoadUsers(res);
        }
        if (r instanceof RequestEditName q) {
            if (q.getName().trim().isEmpty()) {
                throw new Err(400, "NAME_INVALID", false);
            }
            me.name = q.getName().trim();
            pushAll(related(me.id), new UpdateUserNameChanged(me.id, me.name));
            return new ResponseVoid();
        }
        if (r instanceof RequestEditNickName q) {
            String nick = q.getNick().trim().isEmpty() ? null : q.getNick().trim();
            for (User u : users.values()) {
                if (nick != null && u != me && nick.equalsIgnoreCase(u.nick)) {
                    throw new Err(400, "NICKNAME_BUSY", false);
                }
            }
            me.nick = nick;
            pushAll(related(me.id), new UpdateUserNickChanged(me.id, me.nick));
            return new ResponseVoid();
        }
        if (r instanceof RequestEditAbout q) {
            me.about = q.getAbout();
            pushAll(related(me.id), new UpdateUserAboutChanged(me.id, me.about));
            return new ResponseVoid();
        }
        if (r instanceof RequestEditAvatar q) {
            me.avatar = avatar(q.getFileLocation());
            pushAll(related(me.id), new UpdateUserAvatarChanged(me.id, me.avatar));
            return new ResponseVoid();
        }
        if (r instanceof RequestRemoveAvatar) {
            me.avatar = null;
            pushAll(related(me.id), new UpdateUserAvatarChanged(me.id, null));
            return new ResponseVoid();
        }
        if (r instanceof RequestImportContacts q) {
            List<ApiUser> found = new ArrayList<>();
            List<Integer> added = new ArrayList<>();
            for (long phone : q.getPhones()) {
                me.importedPhones.add(phone);
                Integer uid = phones.get(phone);
                if (uid != null && uid != me.id) {
                    found.add(apiUser(users.get(uid)));
                    if (me.contacts.add(uid)) {
                        added.add(uid);
                    }
                }
            }
            if (!added.isEmpty()) {
                push(me.id, new UpdateContactsAdded(added));
            }
            return new ResponseLoadUsers(found);
        }
        if (r instanceof RequestGetContacts) {
            List<ApiUser> res = new ArrayList<>();
            for (int uid : me.contacts) {
                res.add(apiUser(users.get(uid)));
            }
            return new ResponseLoadUsers(res);
        }
        if (r instanceof RequestRemoveContact q) {
            if (!me.contacts.remove(q.getUid())) {
                throw new Err(404, "CONTACT_NOT_FOUND", false);
            }
            push(me.id, new UpdateContactsRemoved(Collections.singletonList(q.getUid())));
            return new ResponseVoid();
        }
        if (r instanceof RequestSetOnline q) {
            setOnline(me.id, q.isOnline());
            return new ResponseVoid();
        }
        if (r instanceof RequestTyping q) {
            for (int uid : conversationMembers(me, q.getPeer())) {
                if (uid != me.id) {
                    push(uid, new UpdateTyping(peerFor(uid, me.id, q.getPeer()), me.id, q.isTyping()));
                }
            }
            return new ResponseVoid();
        }
        if (r instanceof RequestRegisterPush q) {
            // The token is only stored and nothing is ever sent to it. A real server delivers push
            // notifications through the registered token.
            me.pushToken = q.getToken();
            return new ResponseVoid();
        }
        return null;
    }

    private Response handleGroups(User me, Request<?> r) throws IOException, Err {
        if (r instanceof RequestCreateGroup q) {
            if (q.getTitle().trim().isEmpty()) {
                throw new Err(400, "GROUP_TITLE_INVALID", false);
            }
            if (q.getParentId() != 0) {
                member(me, q.getParentId());
            }
            if (q.getCopyGroup() != null) {
                member(me, q.getCopyGroup().getGroupId());
            }
            Group g = new Group(nextGid++, random.nextLong(), q.getTitle().trim(), q.getGroupType(), me.id);
            g.parentId = q.getParentId();
            long date = now();
            g.members.put(me.id, new ApiMember(me.id, me.id, date, true));
            for (int uid : q.getUids()) {
                if (users.containsKey(uid) && !g.members.containsKey(uid)) {
                    g.members.put(uid, new ApiMember(uid, me.id, date, false));
                }
            }
            groups.put(g.id, g);
            // the creator too is told first, so each member knows the group before its chat's first message
            for (int uid : g.members.keySet()) {
                push(uid, new UpdateGroupMemberChanged(g.id, true));
            }
            tellParentMembers(g);
            serviceMessage(g, me.id, "created the group");
            if (q.getCopyGroup() != null) {
                copyItems(me, q.getCopyGroup(), g);
            }
            return new ResponseGroup(apiGroup(g, me.id));
        }
        if (r instanceof RequestLoadGroups q) {
            List<ApiGroup> res = new ArrayList<>();
            for (int gid : q.getGids()) {
                if (groups.containsKey(gid)) {
                    res.add(apiGroup(groups.get(gid), me.id));
                }
            }
            return new ResponseLoadGroups(res);
        }
        if (r instanceof RequestInviteUser q) {
            Group g = member(me, q.getGroupId());
            if (!users.containsKey(q.getUid())) {
                throw new Err(404, "USER_NOT_FOUND", false);
            }
            if (g.members.containsKey(q.getUid())) {
                throw new Err(400, "USER_ALREADY_INVITED", false);
            }
            if (g.blocked.contains(q.getUid())) {
                throw new Err(403, "USER_BLOCKED", false);
            }
            addMember(g, q.getUid(), me.id);
            serviceMessage(g, me.id, "added " + users.get(q.getUid()).name);
            return new ResponseVoid();
        }
        if (r instanceof RequestJoinGroup q) {
            Group g = null;
            for (Group x : groups.values()) {
                if (!x.deleted && q.getUrl().equals(x.inviteUrl)) {
                    g = x;
                }
            }
            if (g == null) {
                throw new Err(404, "INVITE_LINK_NOT_FOUND", false);
            }
            if (g.blocked.contains(me.id)) {
                throw new Err(403, "USER_BLOCKED", false);
            }
            if (!g.members.containsKey(me.id)) {
                addMember(g, me.id, g.ownerUid);
                serviceMessage(g, me.id, "joined the group");
            }
            return new ResponseGroup(apiGroup(g, me.id));
        }
        if (r instanceof RequestSearchPeers q) {
            // Users by name or nick ("@name" too) or phone digits; groups by title among those the
            // user is in or may join (inside one the user is in).
            String query = q.getQuery().trim().toLowerCase();
            if (query.startsWith("@")) {
                query = query.substring(1);
            }
            ArrayList<ApiUser> foundUsers = new ArrayList<>();
            ArrayList<ApiGroup> foundGroups = new ArrayList<>();
            if (!query.isEmpty()) {
                for (User u : users.values()) {
                    if (u.id != me.id && ((u.name != null && u.name.toLowerCase().contains(query))
                            || (u.nick != null && u.nick.toLowerCase().contains(query))
                            || Long.toString(u.phone).equals(query))) {
                        u.knownBy.add(me.id);
                        foundUsers.add(apiUser(u));
                    }
                }
                for (Group g : groups.values()) {
                    Group parent = g.parentId != 0 ? groups.get(g.parentId) : null;
                    boolean visible = g.members.containsKey(me.id)
                            || (parent != null && !parent.deleted && parent.members.containsKey(me.id));
                    if (!g.deleted && visible && g.title != null && g.title.toLowerCase().contains(query)) {
                        foundGroups.add(apiGroup(g, me.id));
                    }
                }
            }
            return new ResponseSearchPeers(foundUsers, foundGroups);
        }
        if (r instanceof RequestJoinGroupById q) {
            // Without an invite only a group inside one the user is in (a network's group) may be
            // joined.
            Group g = group(q.getGroupId());
            Group parent = g.parentId != 0 ? groups.get(g.parentId) : null;
            if (parent == null || parent.deleted || !parent.members.containsKey(me.id) || g.blocked.contains(me.id)) {
                throw new Err(403, "FORBIDDEN", false);
            }
            if (!g.members.containsKey(me.id)) {
                addMember(g, me.id, g.ownerUid);
                serviceMessage(g, me.id, "joined the group");
            }
            return new ResponseGroup(apiGroup(g, me.id));
        }
        if (r instanceof RequestKickUser q) {
            Group g = admin(me, q.getGroupId());
            if (!g.members.containsKey(q.getUid()) || q.getUid() == g.ownerUid) {
                throw new Err(403, "FORBIDDEN", false);
            }
            removeMember(g, q.getUid());
            return new ResponseVoid();
        }
        if (r instanceof RequestLeaveGroup q) {
            Group g = member(me, q.getGroupId());
            removeMember(g, me.id);
            if (g.ownerUid == me.id && !g.members.isEmpty()) {
                g.ownerUid = g.members.keySet().iterator().next();
                g.members.put(g.ownerUid, withAdmin(g.members.get(g.ownerUid), true));
                pushAll(g.members.keySet(), new UpdateGroupOwnerChanged(g.id, g.ownerUid));
            }
            return new ResponseVoid();
        }
        if (r instanceof RequestDeleteGroup q) {
            Group g = owner(me, q.getGroupId());
            for (Group x : groups.values()) {
                if (!x.deleted && x.parentId == g.id) {
                    throw new Err(400, "GROUP_HAS_CHILD", false);
                }
            }
            g.deleted = true;
            pushAll(new ArrayList<>(g.members.keySet()), new UpdateGroupDeleted(g.id));
            g.members.clear();
            return new ResponseVoid();
        }
        if (r instanceof RequestEditGroupTitle q) {
            Group g = member(me, q.getGroupId());
            if (q.getTitle().trim().isEmpty()) {
                throw new Err(400, "GROUP_TITLE_INVALID", false);
            }
            g.title = q.getTitle().trim();
            pushAll(g.members.keySet(), new UpdateGroupTitleChanged(g.id, g.title));
            return new ResponseVoid();
        }
        if (r instanceof RequestEditGroupAbout q) {
            Group g = member(me, q.getGroupId());
            g.about = q.getAbout();
            pushAll(g.members.keySet(), new UpdateGroupAboutChanged(g.id, g.about));
            return new ResponseVoid();
        }
        if (r instanceof RequestEditGroupAvatar q) {
            Group g = member(me, q.getGroupId());
            g.avatar = avatar(q.getFileLocation());
            pushAll(g.members.keySet(), new UpdateGroupAvatarChanged(g.id, g.avatar));
            return new ResponseVoid();
        }
        if (r instanceof RequestRemoveGroupAvatar q) {
            Group g = member(me, q.getGroupId());
            g.avatar = null;
            pushAll(g.members.keySet(), new UpdateGroupAvatarChanged(g.id, null));
            return new ResponseVoid();
        }
        if (r instanceof RequestEditGroupExt q) {
            Group g = member(me, q.getGroupId());
            g.ext.put(q.getKey(), q.getValue());
            pushAll(g.members.keySet(), new UpdateGroupFullExtChanged(g.id, ext(g)));
            return new ResponseVoid();
        }
        if (r instanceof RequestRemoveGroupExt q) {
            Group g = member(me, q.getGroupId());
            g.ext.remove(q.getKey());
            pushAll(g.members.keySet(), new UpdateGroupFullExtChanged(g.id, ext(g)));
            return new ResponseVoid();
        }
        if (r instanceof RequestEditGroupPermissions q) {
            Group g = admin(me, q.getGroupId());
            g.permissions = q.getPermissions();
            pushAll(g.members.keySet(), new UpdateGroupPermissionsChanged(g.id, g.permissions));
            return new ResponseVoid();
        }
        if (r instanceof RequestMakeAdmin q) {
            return setAdmin(admin(me, q.getGroupId()), q.getUid(), true);
        }
        if (r instanceof RequestDismissAdmin q) {
            return setAdmin(admin(me, q.getGroupId()), q.getUid(), false);
        }
        if (r instanceof RequestTransferOwnership q) {
            Group g = owner(me, q.getGroupId());
            if (!g.members.containsKey(q.getUid())) {
                throw new Err(404, "USER_NOT_FOUND", false);
            }
            g.ownerUid = q.getUid();
            g.members.put(q.getUid(), withAdmin(g.members.get(q.getUid()), true));
            pushAll(g.members.keySet(), new UpdateGroupOwnerChanged(g.id, g.ownerUid));
            return new ResponseVoid();
        }
        if (r instanceof RequestEditParentId q) {
            Group g = admin(me, q.getGroupId());
            if (q.getParentId() != 0) {
                for (Group p = member(me, q.getParentId()); p != null; p = groups.get(p.parentId)) {
                    if (p.id == g.id) {
                        throw new Err(400, "PARENT_INVALID", false);
                    }
                }
            }
            g.parentId = q.getParentId();
            pushAll(g.members.keySet(), new UpdateGroupParentIdChanged(g.id, g.parentId == 0 ? null : g.parentId));
            tellParentMembers(g);
            return new ResponseVoid();
        }
        if (r instanceof RequestGetInviteLink q) {
            Group g = member(me, q.getGroupId());
            if (g.inviteUrl == null) {
                g.inviteUrl = "join/" + Long.toHexString(random.nextLong());
            }
            return new ResponseInviteLink(g.inviteUrl);
        }
        if (r instanceof RequestEditGroupAccessInParent q) {
            Group g = admin(me, q.getGroupId());
            g.accessInParent = q.getAccessInParent();
            pushAll(g.members.keySet(), new UpdateGroupAccessInParentChanged(g.id, g.accessInParent));
            return new ResponseVoid();
        }
        if (r instanceof RequestBlockGroupMember q) {
            Group g = admin(me, q.getGroupId());
            if (!users.containsKey(q.getUid()) || q.getUid() == g.ownerUid || q.getUid() == me.id) {
                throw new Err(403, "FORBIDDEN", false);
            }
            g.blocked.add(q.getUid());
            if (g.members.containsKey(q.getUid())) {
                removeMember(g, q.getUid());
            }
            return new ResponseVoid();
        }
        if (r instanceof RequestUnblockGroupMember q) {
            Group g = admin(me, q.getGroupId());
            g.blocked.remove(q.getUid());
            return new ResponseVoid();
        }
        if (r instanceof RequestLoadBlockedGroupMembers q) {
            Group g = admin(me, q.getGroupId());
            List<ApiUser> res = new ArrayList<>();
            for (int uid : g.blocked) {
                res.add(apiUser(users.get(uid)));
            }
            return new ResponseLoadUsers(res);
        }
        if (r instanceof RequestMakeGroupGuest q) {
            Group g = admin(me, q.getGroupId());
            ApiMember m = g.members.get(q.getUid());
            if (m == null || q.getUid() == g.ownerUid) {
                throw new Err(403, "FORBIDDEN", false);
            }
            g.members.put(q.getUid(), new ApiMember(m.getUid(), m.getInviterUid(), m.getDate(), false, true));
            pushAll(g.members.keySet(), new UpdateGroupMembersUpdated(g.id, new ArrayList<>(g.members.values())));
            return new ResponseVoid();
        }
        if (r instanceof RequestRevokeInviteLink q) {
            Group g = admin(me, q.getGroupId());
            g.inviteUrl = "join/" + Long.toHexString(random.nextLong());
            return new ResponseInviteLink(g.inviteUrl);
        }
        return null;
    }

    private Response handleMessages(User me, Request<?> r) throws IOException, Err {
        if (r instanceof RequestSendMessage q) {
            Set<Integer> members = conversationMembers(me, q.getPeer());
            // a user who blocked the sender takes no messages from them
            if (q.getPeer().getType() == ApiPeerType.PRIVATE && users.get(q.getPeer().getId()).blocked.contains(me.id)) {
                throw new Err(403, "USER_BLOCKED", false);
            }
            List<Msg> history = history(me.id, q.getPeer());
            for (Msg m : history) {
                if (m.rid == q.getRid()) {
                    return new ResponseSeqDate(me.updates.size(), m.date);
                }
            }
            Msg msg = new Msg(me.id, q.getRid(), now(), numberTask(q.getPeer(), q.getMessage()), q.getParentId());
            msg.quote = q.getQuote();
            if (q.getExt() != null) {
                for (ApiMapValueItem item : q.getExt().getItems()) {
                    msg.ext.put(item.getKey(), item.getValue());
                }
            }
            history.add(msg);
            for (int uid : members) {
                if (uid != me.id) {
                    push(uid, new UpdateMessage(peerFor(uid, me.id, q.getPeer()), me.id, msg.date, msg.rid,
                            msg.message, msg.parentId == 0 ? null : msg.parentId, q.getExt(), q.getQuote()));
                }
            }
            int seq = push(me.id, new UpdateMessageSent(q.getPeer(), msg.rid, msg.date));
            if (msg.message != q.getMessage()) {
                push(me.id, new UpdateMessageContentChanged(q.getPeer(), msg.rid, msg.message));
            }
            deliverMail(me, q.getPeer(), msg);
            // a letter's file that reaches the server after the letter goes on to each of its copies
            for (Map.Entry<Integer, Long> copy : deliveredMails.getOrDefault(msg.parentId, Map.of()).entrySet()) {
                copyMail(me, groups.get(copy.getKey()), msg.message, msg.ext, copy.getValue());
            }
            return new ResponseSeqDate(seq, msg.date);
        }
        if (r instanceof RequestUpdateMessage q) {
            Set<Integer> members = conversationMembers(me, q.getPeer());
            Msg m = find(me, q.getPeer(), q.getRid());
            // A text is edited by its sender only; the JSON item of an add-on group (a task, a letter
            // marked seen) by any member of the conversation.
            if (m.sender != me.id && !(m.message instanceof ApiJsonMessage && q.getMessage() instanceof ApiJsonMessage)) {
                throw new Err(403, "FORBIDDEN", false);
            }
            m.message = numberSeen(q.getPeer(), q.getMessage());
            long date = now();
            for (int uid : members) {
                push(uid, new UpdateMessageContentChanged(peerFor(uid, me.id, q.getPeer()), m.rid, m.message));
            }
            deliverMail(me, q.getPeer(), m);
            return new ResponseSeqDate(me.updates.size(), date);
        }
        if (r instanceof RequestDeleteMessage q) {
            Set<Integer> members = conversationMembers(me, q.getPeer());
            List<Msg> history = history(me.id, q.getPeer());
            List<Long> deleted = new ArrayList<>();
            for (Msg m : new ArrayList<>(history)) {
                if (q.getRids().contains(m.rid)) {
                    history.remove(m);
                    deleted.add(m.rid);
                }
            }
            for (int uid : members) {
                push(uid, new UpdateMessageDelete(peerFor(uid, me.id, q.getPeer()), deleted));
            }
            return new ResponseVoid();
        }
        if (r instanceof RequestLoadHistory q) {
            conversationMembers(me, q.getPeer());
            List<ApiMessageContainer> res = new ArrayList<>();
            List<Msg> history = history(me.id, q.getPeer());
            for (int i = history.size() - 1; i >= 0 && res.size() < q.getLimit(); i--) {
                Msg m = history.get(i);
                if (m.parentId == q.getParentId() && (q.getDate() == 0 || m.date < q.getDate())) {
                    res.add(container(m));
                }
            }
            return new ResponseLoadHistory(res);
        }
        if (r instanceof RequestMessageRead q) {
            Set<Integer> members = conversationMembers(me, q.getPeer());
            String key = key(me.id, q.getPeer());
            me.readDates.put(key, Math.max(q.getDate(), me.readDates.getOrDefault(key, 0L)));
            for (int uid : members) {
                push(uid, new UpdateMessageRead(peerFor(uid, me.id, q.getPeer()), me.id, q.getDate()));
            }
            return new ResponseVoid();
        }
        if (r instanceof RequestMessageSetReaction q) {
            Set<Integer> members = conversationMembers(me, q.getPeer());
            Msg m = find(me, q.getPeer(), q.getRid());
            Set<Integer> who = m.reactions.computeIfAbsent(q.getCode(), k -> new LinkedHashSet<>());
            if (q.isSet()) {
                who.add(me.id);
            } else {
                who.remove(me.id);
                if (who.isEmpty()) {
                    m.reactions.remove(q.getCode());
                }
            }
            for (int uid : members) {
                push(uid, new UpdateReactionsUpdate(peerFor(uid, me.id, q.getPeer()), m.rid, reactions(m)));
            }
            return new ResponseVoid();
        }
        if (r instanceof RequestEditMessageExt q) {
            Set<Integer> members = conversationMembers(me, q.getPeer());
            Msg m = find(me, q.getPeer(), q.getRid());
            if (q.getValue() != null) {
                m.ext.put(q.getKey(), q.getValue());
            } else {
                m.ext.remove(q.getKey());
            }
            for (int uid : members) {
                push(uid, new UpdateMessageExtChanged(peerFor(uid, me.id, q.getPeer()), m.rid, ext(m.ext)));
            }
            return new ResponseVoid();
        }
        if (r instanceof RequestArchiveMessage q) {
            Set<Integer> members = conversationMembers(me, q.getPeer());
            Msg m = find(me, q.getPeer(), q.getRid());
            m.archived = q.isArchived();
            for (int uid : members) {
                push(uid, new UpdateMessageArchived(peerFor(uid, me.id, q.getPeer()), m.rid, m.archived));
            }
            return new ResponseVoid();
        }
        if (r instanceof RequestDeleteChat q) {
            Set<Integer> members = conversationMembers(me, q.getPeer());
            history(me.id, q.getPeer()).clear();
            for (int uid : members) {
                push(uid, new UpdateChatDelete(peerFor(uid, me.id, q.getPeer())));
            }
            return new ResponseVoid();
        }
        if (r instanceof RequestLoadDialogs q) {
            List<ApiDialog> dialogs = new ArrayList<>();
            for (Map.Entry<String, List<Msg>> e : conversations.entrySet()) {
                ApiPeer peer = peerOfKey(me.id, e.getKey());
                Msg top = null;
                int unread = 0;
                long read = me.readDates.getOrDefault(e.getKey(), 0L);
                for (Msg m : e.getValue()) {
                    if (m.parentId == 0) {
                        top = m;
                        if (m.sender != me.id && m.date > read) {
                            unread++;
                        }
                    }
                }
                if (peer != null && top != null && (q.getDate() == 0 || top.date < q.getDate())) {
                    dialogs.add(new ApiDialog(peer, unread, top.date, top.sender, top.rid, top.date, top.message));
                }
            }
            dialogs.sort((a, b) -> Long.compare(b.getSortDate(), a.getSortDate()));
            return new ResponseLoadDialogs(new ArrayList<>(dialogs.subList(0, Math.min(q.getLimit(), dialogs.size()))));
        }
        return null;
    }

    private Response handleOther(User me, Request<?> r) throws IOException, Err {
        if (r instanceof RequestUploadPart q) {
            uploads.computeIfAbsent(q.getUploadId(), k -> new TreeMap<>()).put(q.getPartIndex(), q.getData());
            return new ResponseVoid();
        }
        if (r instanceof RequestCommitUpload q) {
            TreeMap<Integer, byte[]> parts = uploads.remove(q.getUploadId());
            if (parts == null) {
                throw new Err(400, "UPLOAD_NOT_FOUND", false);
            }
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            for (byte[] part : parts.values()) {
                data.write(part);
            }
            StoredFile f = new StoredFile(random.nextLong(), data.toByteArray(), q.getFileName());
            long fileId = random.nextLong() & Long.MAX_VALUE;
            files.put(fileId, f);
            return new ResponseCommitUpload(new ApiFileLocation(fileId, f.accessHash), f.data.length);
        }
        if (r instanceof RequestDownloadPart q) {
            StoredFile f = files.get(q.getFileLocation().getFileId());
            if (f == null || f.accessHash != q.getFileLocation().getAccessHash()) {
                throw new Err(404, "FILE_NOT_FOUND", false);
            }
            int from = Math.max(0, Math.min(q.getOffset(), f.data.length));
            int to = Math.min(f.data.length, from + Math.max(0, q.getLimit()));
            byte[] part = new byte[to - from];
            System.arraycopy(f.data, from, part, 0, part.length);
            return new ResponseDownloadPart(part, f.data.length);
        }
        if (r instanceof RequestDoCall q) {
            Set<Integer> members = conversationMembers(me, q.getPeer());
            long callId = random.nextLong() & Long.MAX_VALUE;
            calls.put(callId, new HashSet<>(members));
            for (int uid : members) {
                if (uid != me.id) {
                    push(uid, new UpdateIncomingCall(callId, peerFor(uid, me.id, q.getPeer()), me.id, q.getIsVideoPreferred()));
                }
            }
            return new ResponseDoCall(callId);
        }
        if (r instanceof RequestAnswerCall q) {
            pushAll(call(me, q.getCallId()), new UpdateCallAnswered(q.getCallId(), me.id));
            return new ResponseVoid();
        }
        if (r instanceof RequestEndCall q) {
            pushAll(call(me, q.getCallId()), new UpdateCallEnded(q.getCallId()));
            calls.remove(q.getCallId());
            return new ResponseVoid();
        }
        if (r instanceof RequestGetDifference q) {
            List<ApiContainer> res = new ArrayList<>();
            for (int i = Math.max(0, q.getSeq()); i < me.updates.size(); i++) {
                res.add(me.updates.get(i));
            }
            return new ResponseGetDifference(me.updates.size(), res);
        }
        if (r instanceof RequestLoadCollectionData) {
            return new ResponseLoadCollectionData(new ArrayList<>(), null);
        }
        return handleWallet(me, r);
    }

    private Response handleWallet(User me, Request<?> r) throws IOException, Err {
        if (r instanceof RequestWalletUserInfo) {
            return new ResponseWalletUserInfo(me.name, "", me.wallet[0], me.wallet[1], me.wallet[2]);
        }
        if (r instanceof RequestSetWalletUserInfo q) {
            String[] given = {q.getNationalCode(), q.getShebaCode(), q.getCardNumber()};
            for (int i = 0; i < given.length; i++) {
                if (!given[i].isEmpty()) {
                    me.wallet[i] = given[i];
                }
            }
            return new ResponseVoid();
        }
        if (r instanceof RequestWalletAccounts) {
            List<ApiWalletAccount> accounts = new ArrayList<>();
            accounts.add(walletAccount(me));
            return new ResponseWalletAccounts(accounts);
        }
        if (r instanceof RequestWalletQRCode q) {
            return new ResponseWalletQRCode("wallet:" + me.id + ":" + q.getCurrencyCode());
        }
        if (r instanceof RequestUserInfoByQRCode q) {
            return new ResponseUserInfoByQRCode(byQRCode(q.getQrCode()).name);
        }
        if (r instanceof RequestWalletCharge q) {
            String reference = Long.toHexString(random.nextLong());
            if (chargesPaid) {
                me.balance += q.getAmount();
            }
            record(me, q.getAmount(), "", reference, "ICC", chargesPaid ? "DON" : "INA");
            if (chargesPaid) {
                walletChanged(me);
            }
            return new ResponseWalletCharge("pay/" + reference);
        }
        if (r instanceof RequestWalletTransferByUser q) {
            User to = users.get(q.getToUserPeer().getUid());
            if (to == null) {
                throw new Err(404, "INCORRECT_DESTINATION", false);
            }
            return new ResponseWalletTransferByUser(transfer(me, to, q.getAmount(), q.getDesc()));
        }
        if (r instanceof RequestWalletTransferByQRCode q) {
            return new ResponseWalletTransferByQRCode(transfer(me, byQRCode(q.getToQRCode()), q.getAmount(), q.getDesc()));
        }
        if (r instanceof RequestWalletTransferToBank q) {
            return new ResponseWalletTransferToBank(transfer(me, null, q.getAmount(), q.getDesc()));
        }
        if (r instanceof RequestWalletTransactions q) {
            List<ApiWalletTransaction> mine = new ArrayList<>();
            String account = "W" + me.id;
            for (ApiWalletTransaction t : walletTransactions) {
                if (t.getAccountNumber().equals(account)) {
                    mine.add(t);
                }
            }
            Collections.reverse(mine);
            int from = (int) Math.min(q.getOffset(), mine.size());
            int to = (int) Math.min(from + q.getLimit(), mine.size());
            return new ResponseWalletTransactions(new ArrayList<>(mine.subList(from, to)), mine.size());
        }
        return null;
    }

    // ---------------------------------------------------------------- helpers

    private String transfer(User from, User to, long amount, String desc) throws IOException, Err {
        String reference = Long.toHexString(random.nextLong());
        if (amount <= 0 || from.balance < amount) {
            record(from, -amount, desc, reference, "TOS", "CNL");
            throw new Err(400, "NOT_ENOUGH_AMOUNT", false);
        }
        from.balance -= amount;
        record(from, -amount, desc, reference, "TOS", "DON");
        walletChanged(from);
        if (to != null) {
            to.balance += amount;
            record(to, amount, desc, reference, "TOS", "DON");
            walletChanged(to);
        }
        return reference;
    }

    /**
     * The user's one wallet account, pushed when it opens and whenever its balance changes.
     */
    private void walletChanged(User u) throws IOException {
        push(u.id, new UpdateWalletChanged(Collections.singletonList(walletAccount(u))));
    }

    private static ApiWalletAccount walletAccount(User u) {
        return new ApiWalletAccount("Wallet", "W", String.valueOf(u.phone), "W" + u.id, "IRR", "ACTIVE", u.balance);
    }

    private void record(User u, long amount, String desc, String reference, String type, String state) {
        long date = now();
        walletTransactions.add(new ApiWalletTransaction(walletTransactions.size() + 1, date, amount, u.balance,
                "W" + u.id, "IRR", desc == null ? "" : desc, reference, type, state, date, date));
    }

    private User byQRCode(String qrCode) throws Err {
        String[] parts = qrCode.split(":");
        try {
            User u = parts.length == 3 ? users.get(Integer.parseInt(parts[1])) : null;
            if (u != null) {
                return u;
            }
        } catch (NumberFormatException e) {
            // not a code of this stand-in
        }
        throw new Err(404, "NOT_FOUND", false);
    }

    private void setOnline(int uid, boolean online) throws IOException {
        User u = users.get(uid);
        u.online = online;
        u.lastSeen = now();
        pushAll(related(uid), new UpdateUserPresence(uid, online, u.lastSeen));
    }

    /**
     * The users who see a user: contacts either way, members of a shared group, and those who loaded
     * or found the user.
     */
    private Set<Integer> related(int uid) {
        Set<Integer> res = new LinkedHashSet<>();
        res.add(uid);
        res.addAll(users.get(uid).knownBy);
        for (User u : users.values()) {
            if (u.contacts.contains(uid) || users.get(uid).contacts.contains(u.id)) {
                res.add(u.id);
            }
        }
        for (Group g : groups.values()) {
            if (g.members.containsKey(uid)) {
                res.addAll(g.members.keySet());
            }
        }
        return res;
    }

    private Set<Integer> call(User me, long callId) throws Err {
        Set<Integer> members = calls.get(callId);
        if (members == null || !members.contains(me.id)) {
            throw new Err(404, "CALL_NOT_FOUND", false);
        }
        return members;
    }

    private Group group(int gid) throws Err {
        Group g = groups.get(gid);
        if (g == null || g.deleted) {
            throw new Err(404, "GROUP_NOT_FOUND", false);
        }
        return g;
    }

    private Group member(User me, int gid) throws Err {
        Group g = group(gid);
        if (!g.members.containsKey(me.id)) {
            throw new Err(403, "FORBIDDEN", false);
        }
        return g;
    }

    private Group admin(User me, int gid) throws Err {
        Group g = member(me, gid);
        if (!Boolean.TRUE.equals(g.members.get(me.id).getIsAdmin())) {
            throw new Err(403, "FORBIDDEN", false);
        }
        return g;
    }

    private Group owner(User me, int gid) throws Err {
        Group g = member(me, gid);
        if (g.ownerUid != me.id) {
            throw new Err(403, "FORBIDDEN", false);
        }
        return g;
    }

    private void addMember(Group g, int uid, int inviter) throws IOException {
        ApiMember m = new ApiMember(uid, inviter, now(), false);
        List<Integer> old = new ArrayList<>(g.members.keySet());
        g.members.put(uid, m);
        pushAll(old, new UpdateGroupMemberDiff(g.id, new ArrayList<>(), Collections.singletonList(m), g.members.size()));
        push(uid, new UpdateGroupMemberChanged(g.id, true));
    }

    /**
     * A service message (a text) in the group's chat, sent to every member: the group is among each
     * member's chats at once (a new group, a member added or joined).
     */
    private void serviceMessage(Group g, int sender, String text) throws IOException {
        ApiPeer peer = new ApiPeer(ApiPeerType.GROUP, g.id);
        Msg msg = new Msg(sender, random.nextLong(), now(), new ApiServiceMessage(text, null), 0);
        history(sender, peer).add(msg);
        for (int uid : g.members.keySet()) {
            push(uid, new UpdateMessage(peer, sender, msg.date, msg.rid, msg.message, null, null, null));
        }
    }

    /**
     * The source group's JSON items of the kinds named (their "dataType": a project's lists, tags,
     * tasks), less the archived ones, sent anew in the new group by its creator under their own
     * rids (a task numbered on the new group's counter), so an item that names others (a task its list
     * and tags) still finds them there.
     */
    private void copyItems(User me, ApiCopyGroup copy, Group g) throws IOException {
        ApiPeer peer = new ApiPeer(ApiPeerType.GROUP, g.id);
        for (Msg m : new ArrayList<>(history(me.id, new ApiPeer(ApiPeerType.GROUP, copy.getGroupId())))) {
            if (m.parentId != 0 || m.archived || !(m.message instanceof ApiJsonMessage json)) {
                continue;
            }
            com.google.gson.JsonElement item = com.google.gson.JsonParser.parseString(json.getRawJson());
            if (item.isJsonObject() && item.getAsJsonObject().has("dataType")
                    && copy.getObjs().contains(item.getAsJsonObject().get("dataType").getAsString())) {
                Msg msg = new Msg(me.id, m.rid, now(), numberTask(peer, json), 0);
                history(me.id, peer).add(msg);
                for (int uid : g.members.keySet()) {
                    push(uid, new UpdateMessage(peer, me.id, msg.date, msg.rid, msg.message, null, null, null));
                }
            }
        }
    }

    private void removeMember(Group g, int uid) throws IOException {
        g.members.remove(uid);
        pushAll(g.members.keySet(), new UpdateGroupMemberDiff(g.id, Collections.singletonList(uid), new ArrayList<>(),
                g.members.size()));
        push(uid, new UpdateGroupMemberChanged(g.id, false));
    }

    private Response setAdmin(Group g, int uid, boolean isAdmin) throws IOException, Err {
        if (!g.members.containsKey(uid) || uid == g.ownerUid) {
            throw new Err(403, "FORBIDDEN", false);
        }
        g.members.put(uid, withAdmin(g.members.get(uid), isAdmin));
        pushAll(g.members.keySet(), new UpdateGroupMemberRoleChanged(g.id, uid, isAdmin));
        return new ResponseVoid();
    }

    private static ApiMember withAdmin(ApiMember m, boolean isAdmin) {
        return new ApiMember(m.getUid(), m.getInviterUid(), m.getDate(), isAdmin);
    }

    /**
     * Members of a conversation, checking that the user may write to it.
     */
    private Set<Integer> conversationMembers(User me, ApiPeer peer) throws Err {
        if (peer.getType() == ApiPeerType.PRIVATE) {
            if (!users.containsKey(peer.getId())) {
                throw new Err(404, "USER_NOT_FOUND", false);
            }
            return new LinkedHashSet<>(List.of(me.id, peer.getId()));
        }
        if (peer.getType() == ApiPeerType.GROUP) {
            return new LinkedHashSet<>(member(me, peer.getId()).members.keySet());
        }
        throw new Err(400, "PEER_INVALID", false);
    }

    private static String key(int uid, ApiPeer peer) {
        if (peer.getType() == ApiPeerType.GROUP) {
            return "g" + peer.getId();
        }
        return "u" + Math.min(uid, peer.getId()) + "_" + Math.max(uid, peer.getId());
    }

    private ApiPeer peerOfKey(int uid, String key) {
        if (key.startsWith("g")) {
            Group g = groups.get(Integer.parseInt(key.substring(1)));
            return g.members.containsKey(uid) ? new ApiPeer(ApiPeerType.GROUP, g.id) : null;
        }
        String[] ids = key.substring(1).split("_");
        int a = Integer.parseInt(ids[0]);
        int b = Integer.parseInt(ids[1]);
        return a == uid ? new ApiPeer(ApiPeerType.PRIVATE, b) : b == uid ? new ApiPeer(ApiPeerType.PRIVATE, a) : null;
    }

    /**
     * The peer as the receiving user sees it: in a private chat, the other side.
     */
    private static ApiPeer peerFor(int receiver, int sender, ApiPeer peer) {
        if (peer.getType() == ApiPeerType.PRIVATE && receiver != sender) {
            return new ApiPeer(ApiPeerType.PRIVATE, sender);
        }
        return peer;
    }

    /**
     * The server's mail service: a letter (JSON "mail", no longer a draft) sent in a mailbox is put,
     * once, into the conversation of each receiving mailbox (a network's or organ's own mailbox when
     * the receiver is one), marked as from the sending mailbox (from_uid = its peer's unique id), its
     * files (its children) as the copy's.
     * Receivers that are users have no mailbox here.
     */
    private void deliverMail(User me, ApiPeer from, Msg sent) throws IOException {
        if (from.getType() != ApiPeerType.GROUP || groups.get(from.getId()).type != ApiGroupType.MAILBOX.getValue()
                || !(sent.message instanceof ApiJsonMessage json) || deliveredMails.containsKey(sent.rid)) {
            return;
        }
        com.google.gson.JsonObject letter = com.google.gson.JsonParser.parseString(json.getRawJson()).getAsJsonObject();
        com.google.gson.JsonObject mail = letter.getAsJsonObject("data");
        // a received copy (from_uid set) changes as it is seen or archived: it is not sent on again
        if (!letter.has("dataType") || !"mail".equals(letter.get("dataType").getAsString()) || mail == null
                || (mail.has("draft") && mail.get("draft").getAsBoolean()) || !mail.has("to_uids")
                || (mail.has("from_uid") && !mail.get("from_uid").isJsonNull())) {
            return;
        }
        Map<Integer, Long> copies = new LinkedHashMap<>();
        deliveredMails.put(sent.rid, copies);
        if (number(groups.get(from.getId()), mail, "out")) {
            sent.message = new ApiJsonMessage(letter.toString());
            pushAll(groups.get(from.getId()).members.keySet(),
                    new UpdateMessageContentChanged(from, sent.rid, sent.message));
        }
        mail.addProperty("from_uid", (1L << 32) | from.getId());
        List<Group> boxes = new ArrayList<>();
        for (com.google.gson.JsonElement to : mail.getAsJsonArray("to_uids")) {
            Group g = groups.get((int) to.getAsLong());
            if ((to.getAsLong() >>> 32) != 1 || g == null) {
                continue;
            }
            // a letter to a network (or organ) goes to its mailbox
            for (Group x : groups.values()) {
                if (!x.deleted && x.type == ApiGroupType.MAILBOX.getValue() && (x == g || x.parentId == g.id)
                        && !boxes.contains(x)) {
                    boxes.add(x);
                }
            }
        }
        List<Msg> files = history(me.id, from).stream().filter(m -> m.parentId == sent.rid).toList();
        for (Group g : boxes) {
            for (int uid : g.members.keySet()) {
                // the sending mailbox comes with its letter (the receiver may never have seen it)
                push(uid, new UpdateGroupParentIdChanged(from.getId(), groups.get(from.getId()).parentId));
            }
            copies.put(g.id, copyMail(me, g, new ApiJsonMessage(letter.toString()), sent.ext, 0));
            // the letter's files that reached the server before it go with each copy, as its children
            for (Msg file : files) {
                copyMail(me, g, file.message, file.ext, copies.get(g.id));
            }
        }
    }

    /**
     * Puts a copy of a delivered letter, or of one of its files (parentId: the letter's copy), into a
     * receiving mailbox for its members; the copy's id.
     */
    private long copyMail(User me, Group box, ApiMessage message, Map<String, ApiRawValue> ext, long parentId) throws IOException {
        ApiPeer peer = new ApiPeer(ApiPeerType.GROUP, box.id);
        Msg copy = new Msg(me.id, random.nextLong(), now(), message, parentId);
        copy.ext.putAll(ext);
        history(me.id, peer).add(copy);
        for (int uid : box.members.keySet()) {
            push(uid, new UpdateMessage(peer, me.id, copy.date, copy.rid, copy.message,
                    parentId == 0 ? null : parentId, ext(copy.ext), null));
        }
        return copy.rid;
    }

    /**
     * The members of a group's parent (a network, an organ) who are not in the group learn of it, so
     * their parent's screen lists it with a way to join.
     */
    private void tellParentMembers(Group g) throws IOException {
        Group parent = g.parentId != 0 ? groups.get(g.parentId) : null;
        if (parent != null) {
            for (int uid : parent.members.keySet()) {
                if (!g.members.containsKey(uid)) {
                    push(uid, new UpdateGroupParentIdChanged(g.id, g.parentId));
                }
            }
        }
    }

    /**
     * The server numbers letters: "${out}" in a sent letter's out_id and "${in}" in a received one's
     * in_id (set when it is seen) become the next number of the mailbox's counter, or of its organ's
     * while the organ's counter is on; the counters are the groups' "meta-count-out" and
     * "meta-count-in" ext values. False when the letter had no such placeholder.
     */
    private boolean number(Group mailbox, com.google.gson.JsonObject mail, String direction) throws IOException {
        String field = direction + "_id";
        String placeholder = "${" + direction + "}";
        if (!mail.has(field) || mail.get(field).isJsonNull() || !mail.get(field).getAsString().contains(placeholder)) {
            return false;
        }
        Group counter = mailbox;
        for (Group p = groups.get(mailbox.parentId); p != null; p = groups.get(p.parentId)) {
            if (p.type == ApiGroupType.ORGAN.getValue()) {
                if (p.ext.get("meta-counter") instanceof ApiBoolValue on && on.value()) {
                    counter = p;
                }
                break;
            }
        }
        String key = "meta-count-" + direction;
        long next = (counter.ext.get(key) instanceof ApiLongValue count ? count.getValue() : 0) + 1;
        counter.ext.put(key, new ApiLongValue(next));
        pushAll(counter.members.keySet(), new UpdateGroupFullExtChanged(counter.id, ext(counter)));
        mail.addProperty(field, mail.get(field).getAsString().replace(placeholder, Long.toString(next)));
        return true;
    }

    /**
     * The server numbers a project's tasks: a new task (JSON "task") sent in a project group takes the
     * next number of the group's task counter as its "num".
     */
    private ApiMessage numberTask(ApiPeer peer, ApiMessage message) {
        Group g = peer.getType() == ApiPeerType.GROUP ? groups.get(peer.getId()) : null;
        if (g == null || g.type != ApiGroupType.PROJECT.getValue() || !(message instanceof ApiJsonMessage json)
                || !(com.google.gson.JsonParser.parseString(json.getRawJson()) instanceof com.google.gson.JsonObject item)
                || !item.has("dataType") || !"task".equals(item.get("dataType").getAsString()) || !item.has("data")) {
            return message;
        }
        item.getAsJsonObject("data").addProperty("num", ++g.taskCount);
        return new ApiJsonMessage(item.toString());
    }

    private ApiMessage numberSeen(ApiPeer peer, ApiMessage message) throws IOException {
        Group g = peer.getType() == ApiPeerType.GROUP ? groups.get(peer.getId()) : null;
        if (g == null || g.type != ApiGroupType.MAILBOX.getValue() || !(message instanceof ApiJsonMessage json)) {
            return message;
        }
        com.google.gson.JsonObject letter = com.google.gson.JsonParser.parseString(json.getRawJson()).getAsJsonObject();
        com.google.gson.JsonObject mail = letter.getAsJsonObject("data");
        if (!letter.has("dataType") || !"mail".equals(letter.get("dataType").getAsString()) || mail == null
                || !mail.has("from_uid") || !number(g, mail, "in")) {
            return message;
        }
        return new ApiJsonMessage(letter.toString());
    }

    private List<Msg> history(int uid, ApiPeer peer) {
        return conversations.computeIfAbsent(key(uid, peer), k -> new ArrayList<>());
    }

    private Msg find(User me, ApiPeer peer, long rid) throws Err {
        for (Msg m : history(me.id, peer)) {
            if (m.rid == rid) {
                return m;
            }
        }
        throw new Err(404, "MESSAGE_NOT_FOUND", false);
    }

    private static List<ApiMessageReaction> reactions(Msg m) {
        List<ApiMessageReaction> res = new ArrayList<>();
        for (Map.Entry<String, Set<Integer>> e : m.reactions.entrySet()) {
            res.add(new ApiMessageReaction(e.getKey(), new ArrayList<>(e.getValue())));
        }
        return res;
    }

    private static ApiMessageContainer container(Msg m) {
        return new ApiMessageContainer(m.sender, m.rid, m.date, m.message, m.parentId, reactions(m), m.archived, m.quote, ext(m.ext));
    }

    private ApiAvatar avatar(ApiFileLocation location) throws Err {
        StoredFile f = files.get(location.getFileId());
        if (f == null || f.accessHash != location.getAccessHash()) {
            throw new Err(404, "FILE_NOT_FOUND", false);
        }
        // The avatar's three sizes all point at the uploaded file, with width and height 0, where
        // a real server makes resized small and large images.
        ApiAvatarImage image = new ApiAvatarImage(location, 0, 0, f.data.length);
        return new ApiAvatar(image, image, image);
    }

    private static ApiMapValue ext(Group g) {
        return ext(g.ext);
    }

    private static ApiMapValue ext(Map<String, ApiRawValue> ext) {
        List<ApiMapValueItem> items = new ArrayList<>();
        for (Map.Entry<String, ApiRawValue> e : ext.entrySet()) {
            items.add(new ApiMapValueItem(e.getKey(), e.getValue()));
        }
        return new ApiMapValue(items);
    }

    private static ApiUser apiUser(User u) {
        return new ApiUser(u.id, u.accessHash, u.name, u.about, u.phone, u.avatar, u.nick);
    }

    private static ApiGroup apiGroup(Group g, int viewer) {
        boolean isMember = g.members.containsKey(viewer);
        return new ApiGroup(g.id, g.accessHash, g.title, g.about, g.avatar, g.type, g.ownerUid,
                isMember ? new ArrayList<>(g.members.values()) : new ArrayList<>(), g.members.size(), isMember,
                g.permissions, ext(g), g.parentId, g.shortName, g.accessInParent, g.deleted);
    }

    // ---------------------------------------------------------------- state

    private static class Err extends Exception {
        final int code;
        final String tag;
        final boolean canTryAgain;

        Err(int code, String tag, boolean canTryAgain) {
            super(tag);
            this.code = code;
            this.tag = tag;
            this.canTryAgain = canTryAgain;
        }
    }

    private static class Session {
        final Socket socket;
        final DataOutputStream out;
        final long authId;

        Session(Socket socket, DataOutputStream out, long authId) {
            this.socket = socket;
            this.out = out;
            this.authId = authId;
        }
    }

    private static class Transaction {
        final long phone;
        final String code;
        boolean validated;

        Transaction(long phone, String code) {
            this.phone = phone;
            this.code = code;
        }
    }

    private static class User {
        final int id;
        final long accessHash;
        final long phone;
        String name;
        String about = "";
        String nick;
        ApiAvatar avatar;
        boolean online;
        long lastSeen;
        String pushToken;
        long balance;
        final String[] wallet = {"", "", ""};
        final Set<Integer> contacts = new LinkedHashSet<>();
        final Set<Long> importedPhones = new HashSet<>();
        final Map<String, Long> readDates = new HashMap<>();
        final List<ApiContainer> updates = new ArrayList<>();
        final Map<Integer, String> localNames = new HashMap<>();
        final Set<Integer> blocked = new LinkedHashSet<>();
        // the users who loaded or found this one: they are told of its changes too
        final Set<Integer> knownBy = new LinkedHashSet<>();
        String deleteCode;
        List<String> preferredLanguages = new ArrayList<>();

        User(int id, long accessHash, long phone, String name) {
            this.id = id;
            this.accessHash = accessHash;
            this.phone = phone;
            this.name = name;
        }
    }

    private static class Group {
        final int id;
        final long accessHash;
        final int type;
        String title;
        String about = "";
        ApiAvatar avatar;
        int ownerUid;
        int parentId;
        long permissions;
        String inviteUrl;
        boolean deleted;
        String shortName;
        final Map<Integer, ApiMember> members = new LinkedHashMap<>();
        final Map<String, ApiRawValue> ext = new LinkedHashMap<>();
        boolean accessInParent;
        final Set<Integer> blocked = new LinkedHashSet<>();
        int taskCount;

        Group(int id, long accessHash, String title, int type, int ownerUid) {
            this.id = id;
            this.accessHash = accessHash;
            this.title = title;
            this.type = type;
            this.ownerUid = ownerUid;
        }
    }

    private static class Msg {
        final int sender;
        final long rid;
        final long date;
        ApiMessage message;
        final long parentId;
        boolean archived;
        byte[] quote;
        final Map<String, Set<Integer>> reactions = new LinkedHashMap<>();
        final Map<String, ApiRawValue> ext = new LinkedHashMap<>();

        Msg(int sender, long rid, long date, ApiMessage message, long parentId) {
            this.sender = sender;
            this.rid = rid;
            this.date = date;
            this.message = message;
            this.parentId = parentId;
        }
    }

    private static class StoredFile {
        final long accessHash;
        final byte[] data;
        final String name;

        StoredFile(long accessHash, byte[] data, String name) {
            this.accessHash = accessHash;
            this.data = data;
            this.name = name;
        }
    }
}
