/*
 * Sends GET, HEAD and JSON POST requests through one shared OkHttp client and hands the outcome to
 * a callback or a promise. Each request is queued to run asynchronously. The inner adapter turns
 * OkHttp's answer into an HTTPResponse with status code, whole body and headers, or into an
 * HTTPError, and it always closes the response. The promise methods wrap the same adapter and
 * settle their promise from it.
 */
package im.actor.runtime;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import im.actor.runtime.http.HTTPCallback;
import im.actor.runtime.http.HTTPError;
import im.actor.runtime.http.HTTPResponse;
import im.actor.runtime.promise.Promise;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Plain HTTP requests. Answers arrive on a background thread; an answer without a success code
 * is an HTTPError with that code, a request that got no answer an HTTPError with code 0. A
 * malformed URL fails at once with the client's IllegalArgumentException.
 */
public final class HTTP {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client serves every request, so connections and threads are shared across calls.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * Gets the whole body at once, with no Range request.
     */
    public static Promise<HTTPResponse> getMethodNonePartial(String url, int startOffset, int size, int totalSize) {
        // Sends a plain GET with no extra headers; the promise gets the response or the error from
        // the adapter.
        return new Promise<>(resolver -> CLIENT.newCall(new Request.Builder().url(url).get().build())
                .enqueue(new PromiseCallback(new HTTPCallback() {
                    @Override
                    public void onFailure(HTTPError error) {
                        resolver.error(error);
                    }

                    @Override
                    public void onResponse(HTTPResponse response) {
                        resolver.result(response);
                    }
                })));
    }

    public static Promise<HTTPResponse> headMethod(String url) {
        // HEAD asks for headers only, so the content array in the response is normally empty.
        return new Promise<>(resolver -> CLIENT.newCall(new Request.Builder().url(url).head().build())
                .enqueue(new PromiseCallback(new HTTPCallback() {
                    @Override
                    public void onFailure(HTTPError error) {
                        resolver.error(error);
                    }

                    @Override
                    public void onResponse(HTTPResponse response) {
                        resolver.result(response);
                    }
                })));
    }

    public static void getMethod(String url, HTTPCallback callback, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(url).get();
        // Headers are added before build() is called.
        addHeaders(builder, headers);
        CLIENT.newCall(builder.build()).enqueue(new PromiseCallback(callback));
    }

    /**
     * Posts the body as JSON.
     */
    public static void postMethod(String url, String body, HTTPCallback callback, Map<String, String> headers) {
        // The body string is sent with the JSON media type defined above.
        Request.Builder builder = new Request.Builder().url(url).post(RequestBody.create(JSON, body));
        addHeaders(builder, headers);
        CLIENT.newCall(builder.build()).enqueue(new PromiseCallback(callback));
    }

    private static void addHeaders(Request.Builder builder, Map<String, String> headers) {
        // A null map adds no headers, and header() replaces any earlier value of the same name.
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                builder.header(e.getKey(), e.getValue());
            }
        }
    }

    private static class PromiseCallback implements Callback {

        private final HTTPCallback callback;

        PromiseCallback(HTTPCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            callback.onFailure(new HTTPError(e));
        }

        @Override
        public void onResponse(Call call, Response response) {
            try {
                // A non-success status fails with that status code and skips reading the body, so
                // a 404 reaches onFailure as HTTPError(404).
                if (!response.isSuccessful()) {
                    callback.onFailure(new HTTPError(response.code()));
                    return;
                }
                // Reads the whole body into memory; a missing body gives an empty array.
                byte[] content = response.body() != null ? response.body().bytes() : new byte[0];
                HashMap<String, String> headers = new HashMap<>();
                for (String name : response.headers().names()) {
                    // Keeps one value per header name, so a repeated header loses all but one of
                    // its values.
                    headers.put(name, response.header(name));
                }
                callback.onResponse(new HTTPResponse(response.code(), content, headers));
            } catch (IOException e) {
                // A body that fails to read is reported as a failure, not a response.
                callback.onFailure(new HTTPError(e));
            } finally {
                // Runs on every path, including the early return, so each response is closed once.
                response.close();
            }
        }
    }

    /**
     * No instances; every member is static.
     */
    private HTTP() {
    }
}
