/*
 * Creates TradPlus interstitial and rewarded ad objects for one activity, shows them by placement
 * on the UI thread, and passes login events on to one listener. SdkManager.createHelper calls
 * loadAds, which fills two maps keyed by ad unit id, so placements that share a unit also share
 * one holder. showInterstitial and showRewardVideo turn a placement into a unit through findUnit,
 * which prefers a test group read from manifest metadata. For interstitials, each holder's close
 * callback writes lastShownTimes, and showInterstitial reads it before the next show to enforce a
 * minimum interval.
 */
package com.zenletia.common.sdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.zenletia.sdk.base.ZenletiaSdk;
import com.zenletia.sdk.login.LoginManager;
import com.zenletia.sdk.login.bean.ErrorInfo;
import com.zenletia.sdk.login.bean.UserInfo;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.interstitial.InterstitialAdListener;
import com.tradplus.ads.open.interstitial.TPInterstitial;
import com.tradplus.ads.open.reward.RewardAdListener;
import com.tradplus.ads.open.reward.TPReward;

import java.util.HashMap;
import java.util.Map;

public class ActivityHelper {

    Activity activity;
    protected SdkConfig config;
    /**
     * Read once in loadAds and null until then, so findUnit falls back to the placement itself
     * before loadAds has run.
     */
    private String testGroup;
    /**
     * Login events arriving while this is null are dropped; the forwarder reads it when each event
     * arrives, so it may be set before or after loadAds.
     */
    private com.zenletia.sdk.login.LoginListener loginListener;
    private int defaultDelay = 1000;
    /**
     * Keyed by ad unit id, not by placement; a second loadAds call reuses the existing holders
     * instead of creating and loading new ones.
     */
    private Map<String, InterstitialAdHolder> interstitialAds = new HashMap<>();
    private Map<String, RewardAdHolder> rewardAds = new HashMap<>();
    /**
     * Keyed by placement: the time in milliseconds when an interstitial shown for that placement
     * was closed.
     */
    private Map<String, Long> lastShownTimes = new HashMap<>();

    ActivityHelper(Activity activity) {
        this.activity = activity;
        // Taken from SdkManager, which only builds helpers after init, so config is set by the
        // time this runs.
        this.config = SdkManager.getInstance().getConfig();
    }

    void onResume() {

    }

    void onStop() {

    }

    void onStart() {

    }

    void onPause() {

    }

    void loadAds() {
        testGroup = SdkManager.readMetaData(activity, "com.zenletia.sdk.ads.test_group");
        if (config.isInterstitialAdEnable()) {
            // Keys are placements and values are unit ids; for example {"": "u1", "level_end":
            // "u1"} produces a single holder for u1, and entries with an empty unit id are
            // skipped.
            for (Map.Entry<String, String> e : config.getInterstitialAdUnitMap().entrySet()) {
                if (!TextUtils.isEmpty(e.getValue())) {
                    InterstitialAdHolder h = interstitialAds.get(e.getValue());
                    if (h == null) {
                        h = new InterstitialAdHolder(e.getValue());
                        interstitialAds.put(e.getValue(), h);
                    }
                }
            }
        }
        if (config.isRewardVideoAdEnable()) {
            for (Map.Entry<String, String> e : config.getRewardVideoAdUnitMap().entrySet()) {
                if (!TextUtils.isEmpty(e.getValue())) {
                    RewardAdHolder h = rewardAds.get(e.getValue());
                    if (h == null) {
                        h = new RewardAdHolder(e.getValue());
                        rewardAds.put(e.getValue(), h);
                    }
                }
            }
        }
        if (config.isZenletiaShowPolicy()) {
            ZenletiaSdk.getInstance().showPolicy(activity);
        }
        // Registers one forwarder on the LoginManager singleton; each callback passes its event to
        // whatever loginListener holds at that moment.
        LoginManager.getInstance().setLoginListener(new com.zenletia.sdk.login.LoginListener() {
            @Override
            public void onLoginCancel() {
                if (loginListener != null) {
                    loginListener.onLoginCancel();
                }
            }

            @Override
            public void onLoginSuccess(UserInfo userInfo) {
                if (loginListener != null) {
                    loginListener.onLoginSuccess(userInfo);
                }
            }

            @Override
            public void onLoginFailed(ErrorInfo info) {
                if (loginListener != null) {
                    loginListener.onLoginFailed(info);
                }
            }

            @Override
            public void onLogout() {
                if (loginListener != null) {
                    loginListener.onLogout();
                }
            }

            @Override
            public void onUserInfoChanged(UserInfo userInfo) {
                if (loginListener != null) {
                    loginListener.onUserInfoChanged(userInfo);
                }
            }
        });
    }

    public void onRefresh() {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Lets LoginManager handle results from activities it started, using this helper's
        // activity.
        LoginManager.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {

    }

    public void onNewIntent(Intent intent) {

    }

    public void showInterstitial(final String placement) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Interval in seconds; a placement with no entry of its own uses the "" entry, and
                // a missing or non-positive value turns the throttle off.
                Integer partTime = config.getInterstitialAdAdPartTime(placement);
                if (partTime == null) {
                    partTime = config.getInterstitialAdAdPartTime("");
                }
                if (partTime != null && partTime > 0) {
                    Long lastTime = lastShownTimes.get(placement);
                    // Example: with partTime 30 and a close recorded at 100000 ms, a call at
                    // 120000 ms gives 20000 < 30000 and returns. A placement that has never had an
                    // ad closed is never throttled.
                    if (lastTime != null && (System.currentTimeMillis() - lastTime < partTime * 1000)) {
                        // Minimum interval since the last close has not passed yet
                        return;
                    }
                }

                // Nothing is shown if the holder was not created, for example when interstitials
                // are disabled.
                String adUnitId = findUnit(config.getInterstitialAdUnitMap(), placement);
                // findUnit returns null when neither the group nor the "" key maps to a unit.
                if (!TextUtils.isEmpty(adUnitId)) {
                    InterstitialAdHolder h = interstitialAds.get(adUnitId);
                    if (h != null) {
                        h.showAd(placement);
                    }
                }
            }
        });
    }

    /**
     * Shows a rewarded ad for the placement, its unit found as in showInterstitial but with no
     * throttle. The callback gets whether the reward was earned when the ad closes, or false at
     * once when no ad is ready.
     */
    public void showRewardVideo(final String placement, final ResultCallback<Boolean> callback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null unit gives a null holder, because HashMap.get accepts a null key; the
                // callback then receives false right away.
                RewardAdHolder h = rewardAds.get(findUnit(config.getRewardVideoAdUnitMap(), placement));
                if (h == null || !h.showAd(callback)) {
                    callback.accept(false);
                }
            }
        });
    }

    /**
     * Looks up the test group (or the placement) first, then falls back to the "" unit.
     */
    private String findUnit(Map<String, String> unitMap, String placement) {
        // Example: with testGroup "B" and the map {"B": "u2", "": "u1"}, every placement resolves
        // to u2; with no test group and placement "x" absent from the map, the result is u1.
        String group = TextUtils.isEmpty(testGroup) ? placement : testGroup;
        String unit = unitMap.get(group);
        return TextUtils.isEmpty(unit) ? unitMap.get("") : unit;
    }

    public void setLoginListener(com.zenletia.sdk.login.LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    void onDestroy() {

    }

    /**
     * Owns one TPInterstitial and starts loading it at construction. showing blocks a second show
     * until the ad fails or closes, and pendingPlacement carries the placement from show to close
     * so the close time is stored under it.
     */
    class InterstitialAdHolder implements InterstitialAdListener {

        private TPInterstitial interstitialAd;
        private String pendingPlacement;
        private boolean showing = false;

        InterstitialAdHolder(String adUnitId) {
            interstitialAd = new TPInterstitial(activity, adUnitId, true);
            interstitialAd.setAdListener(this);
            interstitialAd.entryAdScenario("game");
            interstitialAd.loadAd();
        }

        void showAd(String placement) {
            // A show that is not ready is dropped silently; nothing is queued for later.
            if (interstitialAd.isReady() && !showing) {
                pendingPlacement = placement;
                showing = true;
                interstitialAd.showAd(activity, "game");
            }
        }

        @Override
        public void onAdLoaded(TPAdInfo tpAdInfo) {

        }

        @Override
        public void onAdFailed(TPAdError tpAdError) {
            // Clearing showing here lets a later showAd try again after a failure.
            if (showing) {
                showing = false;
            }
        }

        @Override
        public void onAdImpression(TPAdInfo tpAdInfo) {

        }

        @Override
        public void onAdClicked(TPAdInfo tpAdInfo) {

        }

        @Override
        public void onAdClosed(TPAdInfo tpAdInfo) {
            if (showing) {
                showing = false;
            }
            // The close time is only recorded for a non-empty placement, so the "" placement is
            // never throttled.
            if (!TextUtils.isEmpty(pendingPlacement)) {
                lastShownTimes.put(pendingPlacement, System.currentTimeMillis());
                pendingPlacement = null;
            }
        }
    }

    /**
     * Owns one TPReward. closePending blocks overlapping shows. rewarded is set by onAdReward
     * between show and close, then reported and reset in onAdClosed.
     */
    class RewardAdHolder implements RewardAdListener {

        private TPReward rewardAd;
        private boolean closePending = false;
        private boolean rewarded = false;
        private ResultCallback<Boolean> rewardCallback;

        RewardAdHolder(String adUnitId) {
            rewardAd = new TPReward(activity, adUnitId, true);
            rewardAd.setAdListener(this);
            rewardAd.entryAdScenario("game");
            rewardAd.loadAd();
        }

        /**
         * Shows nothing and returns false when no ad is ready or one is still on screen.
         */
        boolean showAd(ResultCallback<Boolean> callback) {
            if (!rewardAd.isReady() || closePending) {
                return false;
            }
            // The callback is kept until onAdClosed, which is the only place it runs.
            rewardCallback = callback;
            closePending = true;
            rewardAd.showAd(activity, "game");
            return true;
        }

        @Override
        public void onAdLoaded(TPAdInfo tpAdInfo) {

        }

        @Override
        public void onAdFailed(TPAdError tpAdError) {
            if (closePending) {
                closePending = false;
            }
        }

        @Override
        public void onAdImpression(TPAdInfo tpAdInfo) {

        }

        @Override
        public void onAdClicked(TPAdInfo tpAdInfo) {

        }

        @Override
        public void onAdClosed(TPAdInfo tpAdInfo) {
            if (closePending) {
                closePending = false;
            }
            // The callback runs at most once for each show, because it is cleared right after use.
            if (rewardCallback != null) {
                rewardCallback.accept(rewarded);
                rewardCallback = null;
            }
            // Resetting rewarded here means the next show starts from false even when no callback
            // was stored.
            rewarded = false;
        }

        @Override
        public void onAdReward(TPAdInfo tpAdInfo) {
            rewarded = true;
        }

        @Override
        public void onAdVideoError(TPAdInfo tpAdInfo) {

        }
    }

}
