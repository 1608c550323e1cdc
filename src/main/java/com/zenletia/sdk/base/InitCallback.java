package com.zenletia.sdk.base;

/**
 * Hears how ZenletiaSdk.init ended; called on the main thread.
 */
public interface InitCallback {

    /**
     * ZenletiaSdk.init only ever passes true.
     */
    void onInitSuccess(boolean success);

    void onInitFailed(Throwable error, String code);
}
