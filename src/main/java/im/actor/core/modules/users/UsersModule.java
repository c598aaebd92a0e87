/*
 * Keeps a local store of User records, each paired with a UserVM view model, and writes to it from
 * three sources: user lists the server returns, own profile edits the server has accepted, and
 * user updates passed to process. Stored users are read and written by id through the key-value
 * engine behind collection. Each edit sends its request first and changes the store only inside
 * the promise's map step, so the local copy changes after the server answers. Block state is set
 * only on the view models and is never written into a stored User.
 */
package im.actor.core.modules.users;

import java.util.ArrayList;
import java.util.List;

import im.actor.core.api.ApiUser;
import im.actor.core.api.rpc.RequestBlockUser;
import im.actor.core.api.rpc.RequestEditAbout;
import im.actor.core.api.rpc.RequestEditAvatar;
import im.actor.core.api.rpc.RequestEditName;
import im.actor.core.api.rpc.RequestEditNickName;
import im.actor.core.api.rpc.RequestEditUserLocalName;
import im.actor.core.api.rpc.RequestLoadBlockedUsers;
import im.actor.core.api.rpc.RequestLoadUsers;
import im.actor.core.api.rpc.RequestRemoveAvatar;
import im.actor.core.api.rpc.RequestUnblockUser;
import im.actor.core.api.updates.UpdateUserAboutChanged;
import im.actor.core.api.updates.UpdateUserAvatarChanged;
import im.actor.core.api.updates.UpdateUserLocalNameChanged;
import im.actor.core.api.updates.UpdateUserNameChanged;
import im.actor.core.api.updates.UpdateUserNickChanged;
import im.actor.core.entity.User;
import im.actor.core.modules.AbsModule;
import im.actor.core.modules.ModuleContext;
import im.actor.core.modules.sequence.processor.SequenceProcessor;
import im.actor.core.network.parser.Update;
import im.actor.core.viewmodel.UserVM;
import im.actor.core.util.RandomUtils;
import im.actor.runtime.Storage;
import im.actor.runtime.actors.messages.Void;
import im.actor.runtime.mvvm.MVVMCollection;
import im.actor.runtime.promise.Promise;
import im.actor.runtime.storage.KeyValueEngine;

/**
 * The users the messenger knows, stored and with a view model each, kept current by the user
 * updates from the server.
 */
public class UsersModule extends AbsModule implements SequenceProcessor {

    /**
     * The one source of user data for this module: getUsers hands out its engine for records and
     * getUsersCollection hands out the collection itself for view models.
     */
    private final MVVMCollection<User, UserVM> collection;

    public UsersModule(ModuleContext context) {
        super(context);
        // The store's key is the configured storage scope with "users" appended, so with a scope
        // of "a_" the data lives under "a_users"; records are read back through User.CREATOR and
        // each gets a new UserVM from createNew.
        collection = new MVVMCollection<User, UserVM>(Storage.createKeyValue(context.getConfiguration().getStorageScope() + "users"), User.CREATOR) {
            @Override
            protected UserVM createNew(User raw) {
                return new UserVM(raw);
            }
        };
    }

    /**
     * Nothing to start: the module only reacts to calls and updates.
     */
    @Override
    public void run() {

    }

    public MVVMCollection<User, UserVM> getUsersCollection() {
        return collection;
    }

    public KeyValueEngine<User> getUsers() {
        return collection.getEngine();
    }

    /**
     * Builds a User from the server's fields alone, with null in the third and last places and the
     * three flags false, so a caller that needs to keep stored data must copy it over, as
     * onUsersLoaded does.
     */
    public static User toUser(ApiUser u) {
        return new User(u.getId(), u.getName(), null, u.getNick(), u.getAbout(), u.getPhone(), false,
                false, false, u.getAvatar(), null);
    }

    /**
     * All users are built first and written in a single addOrUpdateItems call; an empty list
     * writes nothing new.
     */
    public void onUsersLoaded(List<ApiUser> users) {
        ArrayList<User> res = new ArrayList<>();
        for (ApiUser u : users) {
            // The server's user has no local name: the one the user gave is kept.
            User stored = getUsers().getValue(u.getId());
            // For example, if user 5 is stored with local name "Mom" and the server sends user 5
            // named "Anna", the stored record becomes "Anna" and keeps "Mom".
            res.add(stored == null ? toUser(u) : toUser(u).editLocalName(stored.getLocalName()));
        }
        getUsers().addOrUpdateItems(res);
    }

    /**
     * Loads from the server those of the users that are not stored yet.
     */
    public Promise<Void> loadMissing(List<Integer> uids) {
        ArrayList<Integer> missing = new ArrayList<>();
        for (Integer uid : uids) {
            // Null and 0 ids are skipped, as are stored users and repeats: for [5, 5, 0, null, 7]
            // with 7 stored, only [5] is requested.
            if (uid != null && uid != 0 && getUsers().getValue(uid) == null && !missing.contains(uid)) {
                missing.add(uid);
            }
        }
        // Nothing is sent when all are known; the promise is already resolved.
        if (missing.isEmpty()) {
            return Promise.success(Void.INSTANCE);
        }
        return api(new RequestLoadUsers(missing)).map(r -> {
            // Loaded users go through onUsersLoaded, so any local names already stored are kept.
            onUsersLoaded(r.getUsers());
            return Void.INSTANCE;
        });
    }

    public Promise<Void> editMyName(String name) {
        return api(new RequestEditName(name)).map(r -> {
            // If the own user is not stored, the server is still changed but nothing is written
            // locally.
            User u = getUsers().getValue(myUid());
            if (u != null) {
                getUsers().addOrUpdateItem(u.editName(name));
            }
            return Void.INSTANCE;
        });
    }

    public Promise<Void> editMyAbout(String about) {
        return api(new RequestEditAbout(about)).map(r -> {
            User u = getUsers().getValue(myUid());
            if (u != null) {
                getUsers().addOrUpdateItem(u.editAbout(about));
            }
            return Void.INSTANCE;
        });
    }

    public Promise<Void> editMyNick(String nick) {
        return api(new RequestEditNickName(nick)).map(r -> {
            User u = getUsers().getValue(myUid());
            if (u != null) {
                // nick must not be null, since isEmpty is called on it. The server gets the text
                // as given, while an empty nick is stored locally as null.
                getUsers().addOrUpdateItem(u.editNick(nick.isEmpty() ? null : nick));
            }
            return Void.INSTANCE;
        });
    }

    /**
     * Uploads the picture at descriptor and makes it the own avatar.
     */
    public Promise<Void> changeMyAvatar(String descriptor) {
        // The upload gets a new random id and uses the last path segment of descriptor as the file
        // name; its file location is then sent as the new avatar. The stored user is not changed
        // in this method.
        return context().getFilesModule().uploadFile(RandomUtils.nextRid(), descriptor, new java.io.File(descriptor).getName())
                .flatMap(reference -> api(new RequestEditAvatar(reference.getFileLocation())))
                .map(r -> Void.INSTANCE);
    }

    public Promise<Void> removeMyAvatar() {
        return api(new RequestRemoveAvatar()).map(r -> {
            User u = getUsers().getValue(myUid());
            if (u != null) {
                getUsers().addOrUpdateItem(u.editAvatar(null));
            }
            return Void.INSTANCE;
        });
    }

    /**
     * The name the user sees for a contact (only on the user's side).
     */
    public Promise<Void> editName(int uid, String name) {
        // The local name is stored for uid, then messages and contacts are told of the change
        // whether or not the user was stored.
        return api(new RequestEditUserLocalName(uid, name)).map(r -> {
            User u = getUsers().getValue(uid);
            if (u != null) {
                getUsers().addOrUpdateItem(u.editLocalName(name));
            }
            context().getMessagesModule().onUserNameChanged(uid);
            context().getContactsModule().onContactNameChanged();
            return Void.INSTANCE;
        });
    }

    public Promise<Void> blockUser(int uid) {
        return api(new RequestBlockUser(uid)).map(r -> {
            // Only a view model that already exists is changed; see markBlocked.
            markBlocked(uid, true);
            return Void.INSTANCE;
        });
    }

    public Promise<Void> unblockUser(int uid) {
        return api(new RequestUnblockUser(uid)).map(r -> {
            markBlocked(uid, false);
            return Void.INSTANCE;
        });
    }

    public Promise<List<UserVM>> loadBlockedUsers() {
        // The users are stored before collection.get is called, so each id there has a stored
        // record; the view models are returned in the server's order.
        return api(new RequestLoadBlockedUsers()).map(r -> {
            onUsersLoaded(r.getUsers());
            List<UserVM> res = new ArrayList<>();
            for (ApiUser u : r.getUsers()) {
                markBlocked(u.getId(), true);
                res.add(collection.get(u.getId()));
            }
            return res;
        });
    }

    private void markBlocked(int uid, boolean isBlocked) {
        // getOrNull is used so no view model is created just to set the flag; users without one
        // are left as they are.
        UserVM vm = collection.getOrNull(uid);
        if (vm != null) {
            vm.getIsBlocked().change(isBlocked);
        }
    }

    @Override
    public Promise<Void> process(Update update) {
        if (update instanceof UpdateUserNameChanged) {
            UpdateUserNameChanged u = (UpdateUserNameChanged) update;
            User user = getUsers().getValue(u.getUid());
            if (user != null) {
                getUsers().addOrUpdateItem(user.editName(u.getName()));
            }
            context().getMessagesModule().onUserNameChanged(u.getUid());
        } else if (update instanceof UpdateUserLocalNameChanged) {
            UpdateUserLocalNameChanged u = (UpdateUserLocalNameChanged) update;
            User user = getUsers().getValue(u.getUid());
            if (user != null) {
                getUsers().addOrUpdateItem(user.editLocalName(u.getLocalName()));
            }
            context().getMessagesModule().onUserNameChanged(u.getUid());
        } else if (update instanceof UpdateUserAboutChanged) {
            UpdateUserAboutChanged u = (UpdateUserAboutChanged) update;
            User user = getUsers().getValue(u.getUid());
            if (user != null) {
                getUsers().addOrUpdateItem(user.editAbout(u.getAbout()));
            }
        } else if (update instanceof UpdateUserNickChanged) {
            UpdateUserNickChanged u = (UpdateUserNickChanged) update;
            User user = getUsers().getValue(u.getUid());
            if (user != null) {
                // The nick is stored as the server sends it, with no empty-to-null step as in
                // editMyNick.
                getUsers().addOrUpdateItem(user.editNick(u.getNick()));
            }
        } else if (update instanceof UpdateUserAvatarChanged) {
            UpdateUserAvatarChanged u = (UpdateUserAvatarChanged) update;
            User user = getUsers().getValue(u.getUid());
            if (user != null) {
                getUsers().addOrUpdateItem(user.editAvatar(u.getAvatar()));
            }
        } else {
            // Any other update type gets null rather than a promise.
            return null;
        }
        return Promise.success(Void.INSTANCE);
    }
}
