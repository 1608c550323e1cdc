/*
 * Wraps android.util.Log with a tag fixed per instance; callers give only the message and, for
 * errors, the throwable.
 */
package com.zenletia.sdk.base.util;

import android.util.Log;

/**
 * Writes to Android's log under one tag.
 */
public class Logger {

    private final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public void info(String message) {
        Log.i(tag, message);
    }

    public void error(String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
