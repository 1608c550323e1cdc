package com.tradplus.ads.open.reward;

import android.app.Activity;

import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.interstitial.TPInterstitial;

/**
 * Stand-in for the ad mediation SDK's rewarded unit: an interstitial unit whose shown ad also
 * reports a reward before it closes.
 */
public class TPReward extends TPInterstitial {

    public TPReward(Activity activity, String adUnitId, boolean autoLoad) {
        super(activity, adUnitId, autoLoad);
    }

    @Override
    protected void onShown(TPAdInfo info) {
        ((RewardAdListener) listener).onAdReward(info);
    }
}
