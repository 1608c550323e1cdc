/*
 * Robolectric tests for the four MoPub adapters: each test loads an adapter through an AdapterHost
 * and compares its ordered event list, so the order of callbacks matters. AppHarness drops the app
 * singletons after each test.
 */
package com.tradplus.ads.mopub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.mopub.mobileads.MoPubView;
import com.tradplus.ads.base.GlobalTradPlus;
import com.tradplus.ads.base.adapter.TPBaseAdapter;
import com.tradplus.ads.base.adapter.nativead.TPNativeAdView;
import com.zenletia.common.app.AppHarness;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MopubAdaptersTest extends AppHarness {

    /**
     * The entry expected for a load without a usable placement id: the failure message and a null
     * code.
     */
    private static final String CONFIG_ERROR = "failed Native Network or Custom Event adapter was configured incorrectly. null";

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Also used by AdapterExample; the map is mutable so callers can add keys such as the banner
     * size.
     */
    static Map<String, String> placement(String placementId) {
        Map<String, String> serverExtras = new HashMap<>();
        serverExtras.put("placementId", placementId);
        return serverExtras;
    }

    /**
     * One host is set as both load and show listener before loading, so every event from the load
     * onward is captured; the application context is passed, not an activity.
     */
    private AdapterHost load(TPBaseAdapter adapter, Map<String, String> serverExtras) {
        AdapterHost host = new AdapterHost();
        adapter.setLoadAdapterListener(host);
        adapter.setShowListener(host);
        adapter.loadCustomAd(context, new HashMap<String, Object>(), serverExtras);
        return host;
    }

    @Test
    public void bannerLoadsAtItsSizeAndReportsImpression() {
        // Each pair is the ad_size value and the size number the MoPubView must report; a null
        // value must give the same as "1".
        String[][] sizes = {{"1", "50"}, {"2", "250"}, {"3", "90"}, {null, "50"}};
        for (String[] size : sizes) {
            Map<String, String> extras = placement("banner1");
            extras.put("ad_sizebanner1", size[0]);
            AdapterHost host = load(new MoPubTwitterBanner(), extras);
            assertEquals(List.of("loaded", "shown"), host.events);
            assertEquals(Integer.parseInt(size[1]), ((MoPubView) host.ad.getRenderView()).getAdSize().toInt());
        }
    }

    @Test
    public void interstitialNeedsActivityAndShowsOnlyWhenReady() {
        MoPubTwitterInterstitial interstitial = new MoPubTwitterInterstitial();
        // The first load runs with no activity set, so it fails and the show that follows reports
        // an error; the same adapter, still on the same host, is then loaded with an activity and
        // shown.
        GlobalTradPlus.getInstance().setActivity(null);
        AdapterHost host = load(interstitial, placement("inter1"));
        interstitial.showAd();

        GlobalTradPlus.getInstance().setActivity(Robolectric.buildActivity(Activity.class).get());
        interstitial.loadCustomAd(context, new HashMap<String, Object>(), placement("inter1"));
        interstitial.showAd();
        assertEquals(List.of("failed Context is not Acvitiy context null", "error Didn't find valid adv.Show Failed",
                "loaded", "start", "end"), host.events);
        // Once shown, the ad no longer counts as ready.
        assertFalse(interstitial.isReady());
    }

    @Test
    public void rewardedResultsReachTheirOwnUnitsListener() {
        // Two rewarded adapters load different units; showing the second must leave the first host
        // at "loaded" only, so results have to be routed per unit.
        MoPubTwitterInterstitialVideo first = new MoPubTwitterInterstitialVideo();
        MoPubTwitterInterstitialVideo second = new MoPubTwitterInterstitialVideo();
        AdapterHost firstHost = load(first, placement("reward1"));
        AdapterHost secondHost = load(second, placement("reward2"));

        second.showAd();
        assertEquals(List.of("loaded"), firstHost.events);
        assertEquals(List.of("loaded", "start", "reward", "end"), secondHost.events);
        assertFalse(second.isReady());
    }

    @Test
    public void nativeCopiesStaticFieldsAndListsImages() {
        AdapterHost host = load(new MoPubTwitterNative(), placement("native1"));
        TPNativeAdView view = host.ad.getTPNativeView();
        assertEquals("Title of native1", view.getTitle());
        assertEquals("Text of native1", view.getSubTitle());
        assertEquals("Open native1", view.getCallToAction());
        assertEquals(List.of("https://ads.example.com/native1/icon.png", "https://ads.example.com/native1/main.png"),
                host.ad.getDownloadImgUrls());

        FrameLayout container = new FrameLayout(context);
        host.ad.registerClickView(container, null);
        // A click on the registered container must come last, after "loaded" and "shown".
        container.performClick();
        assertEquals(List.of("loaded", "shown", "clicked"), host.events);
    }

    @Test
    public void badPlacementsAndNetworkFailuresReachTheLoadListener() {
        // Banner, interstitial and rewarded fail with the configuration error both when
        // placementId is absent and when it is empty.
        for (TPBaseAdapter adapter : new TPBaseAdapter[]{new MoPubTwitterBanner(), new MoPubTwitterInterstitial(), new MoPubTwitterInterstitialVideo()}) {
            assertEquals(List.of(CONFIG_ERROR), load(adapter, new HashMap<String, String>()).events);
            assertEquals(List.of(CONFIG_ERROR), load(adapter, placement("")).events);
        }
        // Native differs: only a missing placementId gives the configuration error, while an empty
        // one fails with MISSING_AD_UNIT_ID as the code.
        assertEquals(List.of(CONFIG_ERROR), load(new MoPubTwitterNative(), new HashMap<String, String>()).events);
        assertEquals(List.of("failed Third-party network failed to provide an ad. MISSING_AD_UNIT_ID"),
                load(new MoPubTwitterNative(), placement("")).events);
    }
}
