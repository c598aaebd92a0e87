package im.actor.core.modules;

import im.actor.core.entity.Group;
import im.actor.core.entity.User;
import im.actor.core.network.RpcCallback;
import im.actor.core.network.RpcException;
import im.actor.core.network.parser.Request;
import im.actor.core.network.parser.Response;
import im.actor.runtime.promise.Promise;
import im.actor.runtime.storage.KeyValueEngine;

/**
 * Base of every module: reaches the module context, the current user and the stored users and
 * groups, and sends requests as promises.
 */
public abstract class AbsModule {

    private final ModuleContext context;

    public AbsModule(ModuleContext context) {
        this.context = context;
    }

    public ModuleContext context() {
        return context;
    }

    /**
     * Starts the module's work once all modules are made.
     */
    public abstract void run();

    public int myUid() {
        return context.getAuthModule().myUid();
    }

    public KeyValueEngine<User> users() {
        return context.getUsersModule().getUsers();
    }

    public KeyValueEngine<Group> groups() {
        return context.getGroupsModule().getGroups();
    }

    /**
     * Sends the request; the promise ends with the response or the RpcException the server or the
     * connection gave.
     */
    public <T extends Response> Promise<T> api(Request<T> request) {
        return new Promise<>(resolver -> context.getActorApi().request(request, new RpcCallback<T>() {
            @Override
            public void onResult(T response) {
                resolver.result(response);
            }

            @Override
            public void onError(RpcException e) {
                resolver.error(e);
            }
        }));
    }
}
