package com.mopub.nativeads;

import android.content.Context;
import android.text.TextUtils;

/**
 * Stand-in for the ad network SDK's native loader. A request with an ad unit id fills at once with
 * a static ad holding the assets asked for; one without fails with MISSING_AD_UNIT_ID.
 */
public class MoPubNative {

    public interface MoPubNativeNetworkListener {

        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }

    private final String adUnitId;
    private MoPubNativeNetworkListener listener;

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    /**
     * The stand-in draws nothing, so the renderer is not kept.
     */
    public void registerAdRenderer(MoPubAdRenderer renderer) {
    }

    public void makeRequest(RequestParameters requestParameters) {
        if (TextUtils.isEmpty(adUnitId)) {
            listener.onNativeFail(NativeErrorCode.MISSING_AD_UNIT_ID);
            return;
        }
        listener.onNativeLoad(new NativeAd(new StaticNativeAd(adUnitId, requestParameters.getDesiredAssets())));
    }

    public void destroy() {
        listener = null;
    }
}
