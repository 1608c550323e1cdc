/*
 * An HttpRequest subclass that adds nothing: its one constructor passes the context, executor and
 * cache store straight to HttpRequest.
 */
package com.zenletia.internal.sdk.base;

import android.content.Context;

import com.zenletia.sdk.base.http.CacheStore;
import com.zenletia.sdk.base.http.Executor;
import com.zenletia.sdk.base.http.HttpRequest;

/**
 * The request HttpRequestFactory hands out.
 */
public class InternalHttpRequest extends HttpRequest {

    public InternalHttpRequest(Context context, Executor executor, CacheStore cacheStore) {
        super(context, executor, cacheStore);
    }
}
