package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the ad network SDK's native ad renderer contract.
 */
public interface MoPubAdRenderer {

    View createAdView(Context context, ViewGroup parent);

    void renderAdView(View view, BaseNativeAd baseNativeAd);

    boolean supports(BaseNativeAd nativeAd);
}
