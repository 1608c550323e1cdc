/*
 * Runnable walkthrough of the four MoPub adapters under Robolectric: each is loaded with a
 * placement, shown in the way its kind needs, then cleaned, and the events an AdapterHost
 * collected are printed after each step. Nothing is asserted; the output is meant to be read.
 */
package com.tradplus.ads.mopub;

import android.app.Activity;
import android.widget.FrameLayout;

import com.tradplus.ads.base.GlobalTradPlus;
import com.tradplus.ads.base.adapter.TPBaseAdapter;
import com.tradplus.ads.base.adapter.interstitial.TPInterstitialAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * The README's adapter example: does the mediation SDK's part for each of the four adapters
 * (load, show or render, clean) and prints what the adapters report.
 */
@RunWith(RobolectricTestRunner.class)
public class AdapterExample {

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The interstitial adapters take the activity from GlobalTradPlus; MopubAdaptersTest shows
        // a load failing while it is null, so it is set before any adapter loads.
        GlobalTradPlus.getInstance().setActivity(activity);
        Map<String, String> banner = MopubAdaptersTest.placement("example_banner");
        // The key "ad_size" plus the placement id picks the banner size: MopubAdaptersTest expects
        // "1" to give 50, "2" 250, "3" 90 and a missing value 50 as MoPubView's size number.
        banner.put("ad_sizeexample_banner", "2");
        run(activity, "Banner", new MoPubTwitterBanner(), banner);
        run(activity, "Interstitial", new MoPubTwitterInterstitial(), MopubAdaptersTest.placement("example_interstitial"));
        run(activity, "Rewarded", new MoPubTwitterInterstitialVideo(), MopubAdaptersTest.placement("example_reward"));
        run(activity, "Native", new MoPubTwitterNative(), MopubAdaptersTest.placement("example_native"));
    }

    private static void run(Activity activity, String name, TPBaseAdapter adapter, Map<String, String> serverExtras) {
        AdapterHost host = new AdapterHost();
        adapter.setLoadAdapterListener(host);
        adapter.setShowListener(host);
        adapter.loadCustomAd(activity, new HashMap<String, Object>(), serverExtras);
        System.out.println(name + " " + serverExtras + " load: " + host.events);
        // Cleared so the next print holds only what showing produced.
        host.events.clear();
        FrameLayout container = new FrameLayout(activity);
        // A TPInterstitialAdapter shows itself; otherwise an ad with a TPNativeView gets the
        // container registered for clicks, and any other ad's render view is put into the
        // container.
        if (adapter instanceof TPInterstitialAdapter) {
            ((TPInterstitialAdapter) adapter).showAd();
        } else if (host.ad.getTPNativeView() != null) {
            System.out.println(name + " ad: " + host.ad.getTPNativeView().getTitle() + " / "
                    + host.ad.getTPNativeView().getCallToAction() + " " + host.ad.getDownloadImgUrls());
            host.ad.registerClickView(container, null);
        } else {
            container.addView(host.ad.getRenderView());
        }
        System.out.println(name + " show: " + host.events + ", views on screen: " + container.getChildCount());
        // The child count printed after clean tells whether cleaning took the banner's view out of
        // the container.
        adapter.clean();
        System.out.println(name + " clean: views on screen: " + container.getChildCount());
    }
}
