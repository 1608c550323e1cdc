package com.zenletia.sdk.base.http;

/**
 * A response body that is not a valid envelope.
 */
public class InvalidResponseException extends Exception {

    /**
     * Checked, so callers have to handle a body that is not an envelope.
     */
    public InvalidResponseException(String message) {
        super(message);
    }
}
