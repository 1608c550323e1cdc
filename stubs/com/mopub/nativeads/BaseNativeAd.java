package com.mopub.nativeads;

/**
 * Stand-in for the ad network SDK's base of every native ad kind.
 */
public abstract class BaseNativeAd {
}
