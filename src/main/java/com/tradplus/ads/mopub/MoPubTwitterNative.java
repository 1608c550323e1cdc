/*
 * Loads a MoPub native ad and wraps it for TradPlus. loadCustomAd keeps the context weakly, reads
 * the image-download flag and waits for SDK init. startLoad then creates a MoPubNative with a
 * network listener, asks for title, text, icon, main image and call-to-action, registers a
 * renderer and makes the request. A loaded ad is wrapped in MopubNativeAd and passed with the flag
 * to downloadAndCallback; failures go straight to the load listener. clean destroys the
 * MoPubNative.
 */
package com.tradplus.ads.mopub;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;
import com.tradplus.ads.base.adapter.TPInitMediation;
import com.tradplus.ads.base.adapter.nativead.TPNativeAdapter;
import com.tradplus.ads.base.common.TPError;
import com.tradplus.ads.pushcenter.utils.RequestUtils;

import java.lang.ref.WeakReference;
import java.util.EnumSet;
import java.util.Map;

class MoPubTwitterNative extends TPNativeAdapter {

    private MoPubNative mMoPubNative;
    private WeakReference<Context> mContextWeakReference;

    private MopubNativeAd mopubNativeAd;
    private boolean mNeedDownloadImg = false;

    /**
     * Only the key's presence is checked, so a null or empty placement id still passes.
     */
    private boolean extrasAreValid(final Map<String, String> serverExtras) {
        return (serverExtras.containsKey("placementId"));
    }

    @Override
    public String getNetworkVersion() {
        return "5.17.0";
    }

    @Override
    public String getNetworkName() {
        return RequestUtils.getInstance().getCustomAs("3");
    }

    @Override
    public void loadCustomAd(final Context context, Map<String, Object> localExtras, Map<String, String> serverExtras) {
        // The weak reference keeps this adapter from holding the context alive while the request
        // is in flight.
        mContextWeakReference = new WeakReference<>(context);

        if (extrasAreValid(serverExtras)) {
            final String adUnitId = serverExtras.get("placementId");
            // Images are downloaded only when the value is exactly the String "true". A value of
            // another type makes the cast throw.
            if (localExtras != null && localExtras.size() > 0 && localExtras.containsKey("need_down_load_img") && ((String) localExtras.get("need_down_load_img")).equals("true")) {
                mNeedDownloadImg = true;
            }

            MopubInitManager.getInstance().initSDK(context, localExtras, serverExtras, new TPInitMediation.InitCallback() {
                @Override
                public void onSuccess() {
                    startLoad(context, adUnitId);
                }

                @Override
                public void onFailed(String error, String tpError) {
                    mLoadAdapterListener.loadAdapterLoadFailed(new TPError(error));
                }
            });
        } else {
            mLoadAdapterListener.loadAdapterLoadFailed(new TPError("Native Network or Custom Event adapter was configured incorrectly."));
        }
    }

    private void startLoad(Context context, String adUnitId) {
        mMoPubNative = new MoPubNative(context, adUnitId, new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(NativeAd nativeAd) {
                // If the context has been garbage collected by the time the ad arrives, the ad is
                // dropped and no callback is made.
                Context context = mContextWeakReference.get();
                if (context == null) {
                    return;
                }
                mopubNativeAd = new MopubNativeAd(context, nativeAd);
                // The flag is passed to the inherited downloadAndCallback, which delivers the
                // wrapped ad.
                downloadAndCallback(mopubNativeAd, mNeedDownloadImg);
            }

            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
                mLoadAdapterListener.loadAdapterLoadFailed(MopubErrorUtil.getTradPlusNativeErrorCode("Third-party network failed to provide an ad.", errorCode));
            }
        });

        // These assets are the fields MopubNativeAd copies into its TPNativeAdView.
        EnumSet<RequestParameters.NativeAdAsset> desiredAssets = EnumSet.of(
                RequestParameters.NativeAdAsset.TITLE,
                RequestParameters.NativeAdAsset.TEXT,
                RequestParameters.NativeAdAsset.ICON_IMAGE,
                RequestParameters.NativeAdAsset.MAIN_IMAGE,
                RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT);
        RequestParameters requestParameters = new RequestParameters.Builder()
                .desiredAssets(desiredAssets)
                .build();

        // Renderer that accepts every ad but draws nothing itself.
        mMoPubNative.registerAdRenderer(new MoPubAdRenderer() {

            @Override
            public View createAdView(Context context, ViewGroup parent) {
                return null;
            }

            @Override
            public void renderAdView(View view, BaseNativeAd baseNativeAd) {

            }

            @Override
            public boolean supports(BaseNativeAd nativeAd) {
                return true;
            }
        });
        // The renderer is registered before the request so that a loaded ad has a renderer that
        // supports it.
        mMoPubNative.makeRequest(requestParameters);
    }

    @Override
    public void clean() {
        // The MoPubNative is destroyed but the field is kept; the wrapped MopubNativeAd has its
        // own clean.
        if (mMoPubNative != null) {
            mMoPubNative.destroy();
        }
    }
}
