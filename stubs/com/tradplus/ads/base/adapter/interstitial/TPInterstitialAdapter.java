package com.tradplus.ads.base.adapter.interstitial;

import com.tradplus.ads.base.adapter.TPBaseAdapter;

/**
 * Stand-in for the ad mediation SDK's interstitial adapter base.
 */
public abstract class TPInterstitialAdapter extends TPBaseAdapter {

    public abstract boolean isReady();

    public abstract void showAd();
}
