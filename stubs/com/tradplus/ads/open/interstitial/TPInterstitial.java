package com.tradplus.ads.open.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tradplus.ads.base.bean.TPAdInfo;

/**
 * Stand-in for the ad mediation SDK's interstitial unit; its ad servers cannot be reached here. A
 * load always fills, reported later on the main thread as a network answer would be. isReady is
 * true once loaded and until shown; a shown ad reports its impression and its close, and with
 * autoLoad the unit loads again. Each load and show is logged under the class name.
 */
public class TPInterstitial {

    protected final String adUnitId;
    protected InterstitialAdListener listener;
    private final boolean autoLoad;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    public TPInterstitial(Activity activity, String adUnitId, boolean autoLoad) {
        this.adUnitId = adUnitId;
        this.autoLoad = autoLoad;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void entryAdScenario(String scenario) {
        Log.i(getClass().getSimpleName(), "scenario " + scenario + " " + adUnitId);
    }

    public void loadAd() {
        Log.i(getClass().getSimpleName(), "load " + adUnitId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                listener.onAdLoaded(new TPAdInfo());
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(Activity activity, String scenario) {
        if (!ready) {
            return;
        }
        ready = false;
        Log.i(getClass().getSimpleName(), "show " + adUnitId);
        TPAdInfo info = new TPAdInfo();
        // Impression, any reward and close all fire within this call, unlike the real unit, where
        // close waits for the user to dismiss.
        listener.onAdImpression(info);
        onShown(info);
        listener.onAdClosed(info);
        if (autoLoad) {
            loadAd();
        }
    }

    /**
     * Runs between impression and close; a rewarded unit reports its reward here.
     */
    protected void onShown(TPAdInfo info) {
    }
}
