/*
 * Loads and shows MoPub rewarded ads, which MoPub drives through static calls keyed by ad unit id.
 * loadCustomAd records the placement id and the optional user id and custom data. It registers the
 * load listener in the shared MopubInterstitialCallbackRouter under that id, then loads after SDK
 * init. One MoPubRewardedAdListener, set on MoPubRewardedAds in startLoad, finds listeners in the
 * router by the id each callback carries. showAd registers the show listener under the same id
 * before showing, so start, close and reward events reach it.
 */
package com.tradplus.ads.mopub;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedAdListener;
import com.mopub.mobileads.MoPubRewardedAdManager;
import com.mopub.mobileads.MoPubRewardedAds;
import com.tradplus.ads.base.adapter.TPInitMediation;
import com.tradplus.ads.base.adapter.reward.TPRewardAdapter;
import com.tradplus.ads.base.common.TPError;
import com.tradplus.ads.pushcenter.utils.RequestUtils;

import java.util.Map;
import java.util.Set;

public class MoPubTwitterInterstitialVideo extends TPRewardAdapter {

    private static final String TAG = "MopubRewardedVideo";

    private String mAdUnitId;
    private String userId, customData;

    private MopubInterstitialCallbackRouter mCallbackRouter;

    @Override
    public String getNetworkVersion() {
        return "5.17.0";
    }

    @Override
    public String getNetworkName() {
        return RequestUtils.getInstance().getCustomAs("3");
    }

    @Override
    public boolean isReady() {
        return MoPubRewardedAds.hasRewardedAd(mAdUnitId);
    }

    private boolean extrasAreValid(final Map<String, String> serverExtras) {
        final String adUnitId = serverExtras.get("placementId");
        return adUnitId != null && adUnitId.length() > 0;
    }

    @Override
    public void loadCustomAd(Context context, Map<String, Object> localExtras, Map<String, String> serverExtras) {

        if (mLoadAdapterListener == null) {
            return;
        }

        if (extrasAreValid(serverExtras)) {
            // The id is kept in a field because isReady and showAd use it later.
            final String adUnitId = mAdUnitId = serverExtras.get("placementId");
            // user_id and custom_data must be Strings or the cast throws; a missing or empty value
            // becomes "". When localExtras is null or empty, both fields keep whatever they held
            // before.
            if (localExtras != null && localExtras.size() > 0) {
                userId = (String) localExtras.get("user_id");
                customData = (String) localExtras.get("custom_data");
                if (TextUtils.isEmpty(userId)) {
                    userId = "";
                }

                if (TextUtils.isEmpty(customData)) {
                    customData = "";
                }
            }
            mCallbackRouter = MopubInterstitialCallbackRouter.getInstance();
            // The listener is registered before init and load, so the router already holds it when
            // the load result comes back by ad unit id.
            mCallbackRouter.addListener(adUnitId, mLoadAdapterListener);
            MopubInitManager.getInstance().initSDK(context, localExtras, serverExtras, new TPInitMediation.InitCallback() {
                @Override
                public void onSuccess() {
                    startLoad();
                }

                @Override
                public void onFailed(String error, String tpError) {
                    mLoadAdapterListener.loadAdapterLoadFailed(new TPError(error));
                }
            });

        } else {
            mLoadAdapterListener.loadAdapterLoadFailed(new TPError("Native Network or Custom Event adapter was configured incorrectly."));
        }
    }

    private void startLoad() {
        // The listener is set on MoPubRewardedAds, not on an instance. Each callback reaches the
        // right TradPlus listener only through the router lookup by ad unit id.
        MoPubRewardedAds.setRewardedAdListener(mMoPubRewardedAdListener);
        // Request parameters are used only when both values are non-empty. For example, userId
        // "u1" with customData "" takes the plain load and sends no user id. The user id goes in
        // the last constructor argument; the other arguments are empty or null.
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(customData)) {
            Log.i(TAG, "RewardData: userId : " + userId + " , " + "customData : " + customData);
            MoPubRewardedAdManager.RequestParameters parameters = new MoPubRewardedAdManager.RequestParameters(
                    "",
                    "",
                    null,
                    userId);
            MoPubRewardedAds.loadRewardedAd(mAdUnitId, parameters);
        } else {
            MoPubRewardedAds.loadRewardedAd(mAdUnitId);
        }
    }

    @Override
    public void showAd() {
        // The show listener is registered before showing so that the started, closed and reward
        // callbacks find it.
        if (mCallbackRouter != null && mShowListener != null) {
            mCallbackRouter.addShowListener(mAdUnitId, mShowListener);
        }
        if (MoPubRewardedAds.hasRewardedAd(mAdUnitId)) {
            // Custom data goes with the show call whenever it is non-empty, whether or not a user
            // id was set.
            if (!TextUtils.isEmpty(customData)) {
                MoPubRewardedAds.showRewardedAd(mAdUnitId, customData);
            } else {
                MoPubRewardedAds.showRewardedAd(mAdUnitId);
            }
        } else {
            // When no ad is ready, the error goes to the show listener registered for this ad unit
            // id.
            if (mCallbackRouter.getShowListener(mAdUnitId) != null) {
                mCallbackRouter.getShowListener(mAdUnitId).onAdVideoError(new TPError("Didn't find valid adv.Show Failed"));
            }
        }
    }

    /**
     * Shared callback target; each method resolves the TradPlus listener from the router by the
     * adUnitId argument, so events for an id with no registered listener are dropped.
     */
    private final MoPubRewardedAdListener mMoPubRewardedAdListener = new MoPubRewardedAdListener() {
        @Override
        public void onRewardedAdLoadSuccess(String adUnitId) {
            Log.i(TAG, "onRewardedVideoLoadSuccess: ");
            if (mCallbackRouter.getListener(adUnitId) != null) {
                mCallbackRouter.getListener(adUnitId).loadAdapterLoaded(null);
            }
        }

        @Override
        public void onRewardedAdLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
            Log.i(TAG, "onRewardedVideoLoadFailure: errorCode :" + errorCode.name());
            if (mCallbackRouter.getListener(adUnitId) != null) {
                mCallbackRouter.getListener(adUnitId).loadAdapterLoadFailed(MopubErrorUtil.getTradPlusErrorCode("Third-party network failed to provide an ad.", errorCode));
            }
        }

        @Override
        public void onRewardedAdStarted(String adUnitId) {
            Log.i(TAG, "onRewardedVideoStarted: ");
            if (mCallbackRouter.getShowListener(adUnitId) != null) {
                mCallbackRouter.getShowListener(adUnitId).onAdVideoStart();
            }
        }

        @Override
        public void onRewardedAdShowError(String adUnitId, MoPubErrorCode errorCode) {
            Log.i(TAG, "onRewardedAdShowError: errorCode : " + errorCode.name());
            if (mCallbackRouter.getShowListener(adUnitId) != null) {
                // Show errors reuse the same error mapping as load failures, with a show-failure
                // message.
                mCallbackRouter.getShowListener(adUnitId).onAdVideoError(MopubErrorUtil.getTradPlusErrorCode("Didn't find valid adv.Show Failed", errorCode));
            }
        }

        @Override
        public void onRewardedAdClicked(String adUnitId) {
            Log.i(TAG, "onRewardedVideoClicked: ");
            if (mCallbackRouter.getShowListener(adUnitId) != null) {
                mCallbackRouter.getShowListener(adUnitId).onAdVideoClicked();
            }
        }

        @Override
        public void onRewardedAdClosed(String adUnitId) {
            Log.i(TAG, "onRewardedVideoClosed: ");
            if (mCallbackRouter.getShowListener(adUnitId) != null) {
                mCallbackRouter.getShowListener(adUnitId).onAdVideoEnd();
            }
        }

        @Override
        public void onRewardedAdCompleted(Set<String> adUnitIds, MoPubReward reward) {
            // One completion can list several ad unit ids; each id that has a registered show
            // listener gets its own onReward.
            for (String adUnitId : adUnitIds) {
                Log.i(TAG, "onRewardedVideoCompleted: ");
                if (mCallbackRouter.getShowListener(adUnitId) != null) {
                    mCallbackRouter.getShowListener(adUnitId).onReward();
                }
            }
        }
    };
}
