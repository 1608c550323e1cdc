package com.tradplus.ads.mopub;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.nativeads.NativeErrorCode;
import com.tradplus.ads.base.common.TPError;

/**
 * Turns the ad network's error codes into the mediation SDK's errors: the message given, with the
 * network's code.
 */
public class MopubErrorUtil {

    public static TPError getTradPlusErrorCode(String message, MoPubErrorCode errorCode) {
        return withCode(message, errorCode);
    }

    public static TPError getTradPlusNativeErrorCode(String message, NativeErrorCode errorCode) {
        return withCode(message, errorCode);
    }

    /**
     * name() gives the constant's declared name, such as MISSING_AD_UNIT_ID; a null code throws
     * NullPointerException.
     */
    private static TPError withCode(String message, Enum<?> errorCode) {
        TPError error = new TPError(message);
        error.setErrorCode(errorCode.name());
        return error;
    }
}
