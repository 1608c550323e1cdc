/*
 * Loads a MoPub banner and hands it to TradPlus as a banner adapter. loadCustomAd checks the
 * placement id, picks a size code and waits for SDK init. startLoad then builds a MoPubView with
 * autorefresh off and requests an ad. This object is also the MoPub banner listener, so load
 * results, failures and clicks come back here. A loaded view is wrapped in a TPBannerAdImpl and
 * passed to the load listener. clean detaches and destroys the view, and later callbacks are
 * ignored once it is gone.
 */
package com.tradplus.ads.mopub;

import android.content.Context;
import android.util.Log;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.tradplus.ads.base.adapter.TPInitMediation;
import com.tradplus.ads.base.adapter.banner.TPBannerAdImpl;
import com.tradplus.ads.base.adapter.banner.TPBannerAdapter;
import com.tradplus.ads.base.common.TPError;
import com.tradplus.ads.common.util.Views;
import com.tradplus.ads.pushcenter.utils.RequestUtils;

import java.util.Map;

class MoPubTwitterBanner extends TPBannerAdapter implements MoPubView.BannerAdListener {

    private MoPubView mMoPubView;
    private static final String TAG = "MopubBanner";
    private String mAdSize;

    private TPBannerAdImpl mTpBannerAd;

    /**
     * Turns the size code into a MoPub height: "1" gives 50, "2" gives 250 and "3" gives 90. Any
     * other code also gives 50, so "7" loads a 50-high banner. size must not be null, since equals
     * is called on it; loadCustomAd always sets mAdSize before startLoad reads it.
     */
    private MoPubView.MoPubAdSize calculateAdSize(String size) {

        if (size.equals("1")) {
            return MoPubView.MoPubAdSize.HEIGHT_50;
        } else if (size.equals("2")) {
            return MoPubView.MoPubAdSize.HEIGHT_250;
        } else if (size.equals("3")) {
            return MoPubView.MoPubAdSize.HEIGHT_90;
        }
        return MoPubView.MoPubAdSize.HEIGHT_50;
    }

    /**
     * True only when both width and height are Integer objects; a missing key yields null, which
     * fails instanceof.
     */
    private boolean localExtrasAreValid(final Map<String, Object> localExtras) {
        final Object adWidth = localExtras.get("com_tp_ad_width");
        final Object adHeight = localExtras.get("com_tp_ad_height");

        return (adWidth instanceof Integer) && (adHeight instanceof Integer);
    }

    /**
     * A placement id must be present and non-empty; an empty string is rejected like a missing
     * key.
     */
    private boolean serverExtrasAreValid(final Map<String, String> serverExtras) {
        final String adUnitId = serverExtras.get("placementId");
        return adUnitId != null && adUnitId.length() > 0;
    }

    @Override
    public String getNetworkVersion() {
        return "5.17.0";
    }

    @Override
    public String getNetworkName() {
        return RequestUtils.getInstance().getCustomAs("3");
    }

    @Override
    public void loadCustomAd(Context context, Map<String, Object> localExtras, Map<String, String> serverExtras) {
        // With no load listener there is nowhere to report a result, so nothing is loaded.
        if (mLoadAdapterListener == null) {
            return;
        }

        if (serverExtrasAreValid(serverExtras)) {
            final String placementId = serverExtras.get("placementId");

            // The size is stored per placement under "ad_size" followed by the id, e.g.
            // "ad_sizeabc" for placement "abc".
            Log.d(TAG, "banner size == " + serverExtras.get("ad_size" + placementId));
            // A missing size or "0" falls back to code "1", the 50-high banner.
            if (serverExtras.get("ad_size" + placementId) == null || "0".equals(serverExtras.get("ad_size" + placementId))) {
                mAdSize = "1";
            } else {
                mAdSize = serverExtras.get("ad_size" + placementId);
            }

            // The load only starts once SDK init succeeds; an init failure is a load failure.
            MopubInitManager.getInstance().initSDK(context, localExtras, serverExtras, new TPInitMediation.InitCallback() {
                @Override
                public void onSuccess() {
                    startLoad(context, placementId);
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

    private void startLoad(Context context, String placementId) {
        mMoPubView = new MoPubView(context);
        mMoPubView.setAdUnitId(placementId);
        // With autorefresh off the view does not fetch new ads by itself after this load.
        mMoPubView.setAutorefreshEnabled(false);
        mMoPubView.setAdSize(calculateAdSize(mAdSize));
        // The listener is attached before loadAd so that every load callback reaches this adapter.
        mMoPubView.setBannerAdListener(this);
        try {
            mMoPubView.loadAd(calculateAdSize(mAdSize));
        } catch (NoClassDefFoundError e) {
            mLoadAdapterListener.loadAdapterLoadFailed(new TPError("Third-party network failed to provide an ad."));
        }

    }

    @Override
    public void onBannerLoaded(MoPubView banner) {
        // A callback that arrives after clean has nulled the view is dropped.
        if (mMoPubView == null) {
            return;
        }
        mTpBannerAd = new TPBannerAdImpl(null, mMoPubView);
        if (mLoadAdapterListener != null) {
            mLoadAdapterListener.loadAdapterLoaded(mTpBannerAd);
        }

        // The impression is reported right after the load is delivered, not on a later display
        // event.
        mTpBannerAd.adShown();
    }

    @Override
    public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
        if (mLoadAdapterListener != null) {
            mLoadAdapterListener.loadAdapterLoadFailed(MopubErrorUtil.getTradPlusErrorCode("Third-party network failed to provide an ad.", errorCode));
        }
    }

    @Override
    public void onBannerClicked(MoPubView banner) {
        // A click before any successful load has no wrapper and is dropped.
        if (mTpBannerAd != null) {
            mTpBannerAd.adClicked();
        }
    }

    @Override
    public void onBannerExpanded(MoPubView banner) {
    }

    @Override
    public void onBannerCollapsed(MoPubView banner) {
    }

    @Override
    public void clean() {
        if (mMoPubView != null) {
            // The view is removed from its parent and its listener is cleared before destroy, so
            // no callback reaches this adapter afterwards. Nulling the field makes a late
            // onBannerLoaded return early.
            Views.removeFromParent(mMoPubView);
            mMoPubView.setBannerAdListener(null);
            mMoPubView.destroy();
            mMoPubView = null;
        }
    }
}
