package com.mopub.common;

/**
 * Stand-in for the ad network SDK's reward of a rewarded view.
 */
public class MoPubReward {
}
