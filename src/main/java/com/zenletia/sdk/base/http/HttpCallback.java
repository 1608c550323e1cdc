package com.zenletia.sdk.base.http;

/**
 * Receives the result of executeAsync on the main thread.
 */
public interface HttpCallback {

    /**
     * Both methods get the request, so one callback can serve several.
     */
    void onSuccess(HttpRequest request, HttpResponse response);

    void onError(HttpRequest request, HttpError error);
}
