package com.mopub.nativeads;

/**
 * Stand-in for the ad network SDK's native error codes: the one the stand-in raises.
 */
public enum NativeErrorCode {
    MISSING_AD_UNIT_ID
}
