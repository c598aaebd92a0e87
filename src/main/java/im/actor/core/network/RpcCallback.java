package im.actor.core.network;

import im.actor.core.network.parser.Response;

/**
 * Receives the outcome of one request sent through {@link ActorApi#request}: either the response
 * or the error the server (or the connection) gave.
 */
public interface RpcCallback<T extends Response> {

    void onResult(T response);

    void onError(RpcException e);
}
