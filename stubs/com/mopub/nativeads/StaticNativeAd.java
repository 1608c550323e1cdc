package com.mopub.nativeads;

import java.util.Set;

/**
 * Stand-in for the ad network SDK's static native ad. The network's servers cannot be reached, so
 * each asset the request asked for is made from the ad unit id.
 */
public class StaticNativeAd extends BaseNativeAd {

    private String title;
    private String text;
    private String iconImageUrl;
    private String mainImageUrl;
    private String callToAction;

    StaticNativeAd(String adUnitId, Set<RequestParameters.NativeAdAsset> assets) {
        String imageBase = "https://ads.example.com/" + adUnitId;
        if (assets.contains(RequestParameters.NativeAdAsset.TITLE)) {
            title = "Title of " + adUnitId;
        }
        if (assets.contains(RequestParameters.NativeAdAsset.TEXT)) {
            text = "Text of " + adUnitId;
        }
        if (assets.contains(RequestParameters.NativeAdAsset.ICON_IMAGE)) {
            iconImageUrl = imageBase + "/icon.png";
        }
        if (assets.contains(RequestParameters.NativeAdAsset.MAIN_IMAGE)) {
            mainImageUrl = imageBase + "/main.png";
        }
        if (assets.contains(RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT)) {
            callToAction = "Open " + adUnitId;
        }
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public String getCallToAction() {
        return callToAction;
    }
}
