/*
 * Callback for an HTTP request, with one method that takes an HTTPError and one that takes an
 * HTTPResponse.
 */
package im.actor.runtime.http;

import com.google.j2objc.annotations.ObjectiveCName;

public interface HTTPCallback {

    @ObjectiveCName("onFailureWithError:")
    void onFailure(HTTPError error);

    @ObjectiveCName("onResponseWithResponse:")
    void onResponse(HTTPResponse response);
}
