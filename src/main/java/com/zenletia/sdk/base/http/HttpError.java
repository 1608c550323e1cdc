package com.zenletia.sdk.base.http;

/**
 * A failed request: the HTTP or envelope status when there was one, the body, a message and the
 * cause.
 */
public class HttpError {

    /**
     * Boxed, so null means no status was received.
     */
    public Integer code;
    public String body;
    public String message;
    public Throwable cause;
}
