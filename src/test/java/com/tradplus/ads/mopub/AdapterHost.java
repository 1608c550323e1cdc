/*
 * Test double playing the mediation SDK for one adapter: each load and show callback is recorded
 * as a short string in arrival order, and the loaded ad is kept so a test can render or click it.
 * Tests compare events with expected lists.
 */
package com.tradplus.ads.mopub;

import com.tradplus.ads.base.adapter.TPLoadAdapterListener;
import com.tradplus.ads.base.adapter.TPShowAdapterListener;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.base.common.TPError;

import java.util.ArrayList;
import java.util.List;

/**
 * Does the mediation SDK's part for an adapter: hears its load and show events, in order, and
 * listens to each ad it loads.
 */
class AdapterHost implements TPLoadAdapterListener, TPShowAdapterListener {

    final List<String> events = new ArrayList<>();
    TPBaseAd ad;

    @Override
    public void loadAdapterLoaded(TPBaseAd ad) {
        this.ad = ad;
        // Registering itself on the ad sends ad-level events such as impressions and clicks into
        // the same list; a null ad is stored but gets no listener.
        if (ad != null) {
            ad.setShowListener(this);
        }
        events.add("loaded");
    }

    @Override
    public void loadAdapterLoadFailed(TPError error) {
        // Message and code are joined with spaces, so a null code shows as "null", as the tests'
        // expected strings rely on.
        events.add("failed " + error.getErrorMessage() + " " + error.getErrorCode());
    }

    @Override
    public void onAdShown() {
        events.add("shown");
    }

    @Override
    public void onAdClicked() {
        events.add("clicked");
    }

    @Override
    public void onAdVideoStart() {
        events.add("start");
    }

    @Override
    public void onAdVideoClicked() {
        events.add("clicked");
    }

    @Override
    public void onAdVideoEnd() {
        events.add("end");
    }

    @Override
    public void onReward() {
        events.add("reward");
    }

    @Override
    public void onAdVideoError(TPError error) {
        events.add("error " + error.getErrorMessage());
    }
}
