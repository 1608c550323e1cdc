package com.mopub.mobileads;

/**
 * Stand-in for the ad network SDK's error codes: the one the stand-in raises.
 */
public enum MoPubErrorCode {
    MISSING_AD_UNIT_ID
}
