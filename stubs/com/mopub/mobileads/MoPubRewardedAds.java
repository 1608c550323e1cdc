package com.mopub.mobileads;

import android.text.TextUtils;

import com.mopub.common.MoPubReward;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the ad network SDK's rewarded ads, which report to one global listener by ad unit
 * id. A load with an ad unit id fills at once; a shown ad reports start, reward and close.
 */
public class MoPubRewardedAds {

    private static final Set<String> loadedAdUnitIds = new HashSet<>();
    private static MoPubRewardedAdListener listener;

    public static void setRewardedAdListener(MoPubRewardedAdListener rewardedAdListener) {
        listener = rewardedAdListener;
    }

    public static void loadRewardedAd(String adUnitId) {
        loadRewardedAd(adUnitId, null);
    }

    public static void loadRewardedAd(String adUnitId, MoPubRewardedAdManager.RequestParameters parameters) {
        if (TextUtils.isEmpty(adUnitId)) {
            listener.onRewardedAdLoadFailure(adUnitId, MoPubErrorCode.MISSING_AD_UNIT_ID);
            return;
        }
        loadedAdUnitIds.add(adUnitId);
        listener.onRewardedAdLoadSuccess(adUnitId);
    }

    public static boolean hasRewardedAd(String adUnitId) {
        return loadedAdUnitIds.contains(adUnitId);
    }

    public static void showRewardedAd(String adUnitId) {
        showRewardedAd(adUnitId, null);
    }

    public static void showRewardedAd(String adUnitId, String customData) {
        if (!loadedAdUnitIds.remove(adUnitId)) {
            return;
        }
        listener.onRewardedAdStarted(adUnitId);
        listener.onRewardedAdCompleted(Collections.singleton(adUnitId), new MoPubReward());
        listener.onRewardedAdClosed(adUnitId);
    }
}
