package com.tradplus.ads.base.adapter.reward;

import com.tradplus.ads.base.adapter.interstitial.TPInterstitialAdapter;

/**
 * Stand-in for the ad mediation SDK's rewarded adapter base; it is shown as an interstitial is.
 */
public abstract class TPRewardAdapter extends TPInterstitialAdapter {
}
