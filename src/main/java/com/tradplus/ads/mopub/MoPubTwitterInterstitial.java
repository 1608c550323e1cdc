/*
 * Loads and shows a MoPub interstitial through the TradPlus interstitial adapter. loadCustomAd
 * checks the placement id and defers to SDK init. startLoad creates a MoPubInterstitial bound to
 * the activity held by GlobalTradPlus, and this object receives its callbacks. Load outcomes go to
 * mLoadAdapterListener, while shown, clicked and dismissed events go to mShowListener as video
 * start, click and end. isReady and showAd act on the interstitial created by startLoad, and clean
 * destroys it.
 */
package com.tradplus.ads.mopub;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.tradplus.ads.base.GlobalTradPlus;
import com.tradplus.ads.base.adapter.TPInitMediation;
import com.tradplus.ads.base.adapter.interstitial.TPInterstitialAdapter;
import com.tradplus.ads.base.common.TPError;
import com.tradplus.ads.pushcenter.utils.RequestUtils;

import java.util.Map;

public class MoPubTwitterInterstitial extends TPInterstitialAdapter implements MoPubInterstitial.InterstitialAdListener {

    private static final String TAG = "MopubInterstitial";

    private MoPubInterstitial mInterstitial;

    @Override
    public String getNetworkVersion() {
        return "5.17.0";
    }

    @Override
    public String getNetworkName() {
        return RequestUtils.getInstance().getCustomAs("3");
    }

    /**
     * The placement id must be present and non-empty.
     */
    private boolean extrasAreValid(final Map<String, String> serverExtras) {
        final String adUnitId = serverExtras.get("placementId");
        return adUnitId != null && adUnitId.length() > 0;
    }

    @Override
    public void loadCustomAd(Context context, Map<String, Object> localExtras, Map<String, String> serverExtras) {
        // Without a load listener no outcome could be reported, so the load is skipped.
        if (mLoadAdapterListener == null) {
            return;
        }
        if (extrasAreValid(serverExtras)) {
            final String adUnitId = serverExtras.get("placementId");
            // Loading waits for SDK init; an init failure is reported as a load failure.
            MopubInitManager.getInstance().initSDK(context, localExtras, serverExtras, new TPInitMediation.InitCallback() {
                @Override
                public void onSuccess() {
                    startLoad(adUnitId);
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

    private void startLoad(String adUnitId) {
        // The interstitial is tied to the current activity from GlobalTradPlus, not to the context
        // given to loadCustomAd. With no activity the load fails at once.
        Activity activity = GlobalTradPlus.getInstance().getActivity();
        if (activity == null) {
            if (mLoadAdapterListener != null) {
                mLoadAdapterListener.loadAdapterLoadFailed(new TPError("Context is not Acvitiy context"));
            }
            return;
        }
        mInterstitial = new MoPubInterstitial(activity, adUnitId);
        // The listener is set before load so that the load callbacks reach this adapter.
        mInterstitial.setInterstitialAdListener(this);
        mInterstitial.load();
    }

    @Override
    public boolean isReady() {
        // Before a load, or after clean, there is no interstitial, so the ad is not ready.
        if (mInterstitial == null) {
            return false;
        }
        return mInterstitial.isReady();
    }

    @Override
    public void showAd() {
        // Showing an ad that is missing or not yet ready becomes a video error on the show
        // listener, not a MoPub call.
        if (mInterstitial != null && mInterstitial.isReady()) {
            mInterstitial.show();
        } else {
            if (mShowListener != null) {
                mShowListener.onAdVideoError(new TPError("Didn't find valid adv.Show Failed"));
            }
        }
    }

    @Override
    public void clean() {
        // The base cleanup runs first; then the interstitial is destroyed and dropped so isReady
        // returns false.
        super.clean();
        if (mInterstitial != null) {
            mInterstitial.destroy();
            mInterstitial = null;
        }
    }


    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        Log.i(TAG, "onInterstitialLoaded: ");
        // A load callback that arrives after clean is ignored.
        if (mInterstitial == null) {
            return;
        }
        if (mLoadAdapterListener != null) {
            // No ad object is passed; the interstitial stays in this adapter and is shown through
            // showAd.
            mLoadAdapterListener.loadAdapterLoaded(null);
        }
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        Log.i(TAG, "onInterstitialFailed: errorCode :" + errorCode.name());
        if (mLoadAdapterListener != null) {
            mLoadAdapterListener.loadAdapterLoadFailed(MopubErrorUtil.getTradPlusErrorCode("Third-party network failed to provide an ad.", errorCode));
        }
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {
        Log.i(TAG, "onInterstitialShown: ");
        if (mShowListener != null) {
            // MoPub's shown event is reported as the start of the video.
            mShowListener.onAdVideoStart();
        }
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {
        Log.i(TAG, "onInterstitialClicked: ");
        if (mShowListener != null) {
            mShowListener.onAdVideoClicked();
        }
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        Log.i(TAG, "onInterstitialDismissed: ");
        if (mShowListener != null) {
            mShowListener.onAdVideoEnd();
        }
    }

}
