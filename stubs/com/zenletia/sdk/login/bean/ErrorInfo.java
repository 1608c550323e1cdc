package com.zenletia.sdk.login.bean;

/**
 * Stand-in for the sign-in service's error: a code and a message.
 */
public class ErrorInfo {

    public final int code;
    public final String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
