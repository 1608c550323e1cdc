package com.tradplus.ads.open.reward;

import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.interstitial.InterstitialAdListener;

/**
 * Stand-in for the ad mediation SDK's rewarded listener.
 */
public interface RewardAdListener extends InterstitialAdListener {

    void onAdReward(TPAdInfo tpAdInfo);

    void onAdVideoError(TPAdInfo tpAdInfo);
}
