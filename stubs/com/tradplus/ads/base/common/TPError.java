package com.tradplus.ads.base.common;

/**
 * Stand-in for the ad mediation SDK's adapter error: a message and, when a network gave one, its
 * error code.
 */
public class TPError {

    private final String errorMessage;
    private String errorCode;

    public TPError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
}
