/*
 * Holds the SDK settings. Gson parses them from an asset, and chainable setters can change them as
 * well. Because the class has an implicit no-arg constructor, Gson runs the field initializers, so
 * keys missing from the JSON keep the defaults shown here. SdkManager.init calls init, which
 * converts the bannerTypeStr string into a BANNER_TYPE constant, before it stores the config.
 * ActivityHelper reads the placement-to-unit maps and the per-placement interstitial intervals,
 * treating the "" key as the default for every placement.
 */
package com.zenletia.common.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Deserialized from zenletia/sdk.json. Any map field may come back null, so its getter recreates an
 * empty map instead of returning null.
 */
public class SdkConfig {

    public static final int BANNER_TYPE_NONE = 0;
    public static final int BANNER_TYPE_TOP = 1;
    public static final int BANNER_TYPE_BOTTOM = 2;

    /**
     * Set either by init from bannerTypeStr or directly by setBannerType; whichever runs last
     * wins.
     */
    private int bannerType = BANNER_TYPE_NONE;
    private String bannerTypeStr;
    private String tradplusAppId;
    /**
     * Both ad types stay enabled unless the JSON or a setter turns them off.
     */
    private boolean interstitialAdEnable = true;
    private boolean rewardVideoAdEnable = true;
    /**
     * Minimum seconds between interstitials, per placement; the "" entry applies to placements
     * that have no entry of their own.
     */
    private Map<String, Integer>  interstitialAdAdPartTimeMap = new HashMap<>();
    private Map<String, String> interstitialAdUnitMap = new HashMap<>();
    private Map<String, String> bannerAdUnitMap = new HashMap<>();
    private Map<String, String> rewardVideoAdUnitMap = new HashMap<>();
    private boolean silentLogin;
    private boolean zenletiaShowPolicy;
    private boolean zenletiaPolicy1;
    private boolean zenletiaPolicy2;

    public SdkConfig addInterstitialAdAdPartTime(String placement, int partTime) {
        if (interstitialAdAdPartTimeMap == null) {
            interstitialAdAdPartTimeMap = new HashMap<>();
        }
        // A null placement is stored under "", which makes it the default. For example,
        // addInterstitialAdAdPartTime(null, 30) makes every placement without its own entry wait
        // 30 s.
        if (placement == null) placement = "";
        interstitialAdAdPartTimeMap.put(placement, partTime);
        return this;
    }

    /**
     * Returns the live map, so changes a caller makes to it change this config.
     */
    public Map<String, String> getBannerAdUnitMap() {
        if (bannerAdUnitMap == null) {
            bannerAdUnitMap = new HashMap<>();
        }
        return bannerAdUnitMap;
    }

    public int getBannerType() {
        return bannerType;
    }

    public Integer getInterstitialAdAdPartTime(String placement) {
        if (interstitialAdAdPartTimeMap == null) {
            interstitialAdAdPartTimeMap = new HashMap<>();
        }
        // Returns null when the placement has no entry, and ActivityHelper treats null as the
        // signal to try "".
        return interstitialAdAdPartTimeMap.get(placement);
    }

    public Map<String, String> getInterstitialAdUnitMap() {
        if (interstitialAdUnitMap == null) {
            interstitialAdUnitMap = new HashMap<>();
        }
        return interstitialAdUnitMap;
    }

    public Map<String, String> getRewardVideoAdUnitMap() {
        if (rewardVideoAdUnitMap == null) {
            rewardVideoAdUnitMap = new HashMap<>();
        }
        return rewardVideoAdUnitMap;
    }

    public String getTradplusAppId() {
        return tradplusAppId;
    }


    /**
     * Matching is case-sensitive, and an unrecognised string such as "left" leaves bannerType
     * unchanged.
     */
    public void init(Context context) {
        if (bannerTypeStr != null) {
            switch (bannerTypeStr) {
                case "none":
                    bannerType = BANNER_TYPE_NONE;
                    break;
                case "top":
                    bannerType = BANNER_TYPE_TOP;
                    break;
                case "bottom":
                    bannerType = BANNER_TYPE_BOTTOM;
                    break;
            }
        }
    }

    public boolean isInterstitialAdEnable() {
        return interstitialAdEnable;
    }

    public boolean isRewardVideoAdEnable() {
        return rewardVideoAdEnable;
    }

    public boolean isSilentLogin() {
        return silentLogin;
    }

    public boolean isZenletiaPolicy1() {
        return zenletiaPolicy1;
    }

    public boolean isZenletiaPolicy2() {
        return zenletiaPolicy2;
    }

    public boolean isZenletiaShowPolicy() {
        return zenletiaShowPolicy;
    }

    /**
     * Each setter returns this so calls can be chained.
     */
    public SdkConfig setBannerType(int bannerType) {
        this.bannerType = bannerType;
        return this;
    }

    public SdkConfig setInterstitialAdEnable(boolean interstitialAdEnable) {
        this.interstitialAdEnable = interstitialAdEnable;
        return this;
    }

    public SdkConfig setRewardVideoAdEnable(boolean rewardVideoAdEnable) {
        this.rewardVideoAdEnable = rewardVideoAdEnable;
        return this;
    }

    public SdkConfig setSilentLogin(boolean silentLogin) {
        this.silentLogin = silentLogin;
        return this;
    }

    public SdkConfig setZenletiaPolicy1(boolean zenletiaPolicy) {
        this.zenletiaPolicy1 = zenletiaPolicy;
        return this;
    }

    public SdkConfig setZenletiaPolicy2(boolean zenletiaPolicy2) {
        this.zenletiaPolicy2 = zenletiaPolicy2;
        return this;
    }

    public SdkConfig setZenletiaShowPolicy(boolean zenletiaShowPolicy) {
        this.zenletiaShowPolicy = zenletiaShowPolicy;
        return this;
    }

    public SdkConfig setTradplusAppId(String tradplusAppId) {
        this.tradplusAppId = tradplusAppId;
        return this;
    }
}
