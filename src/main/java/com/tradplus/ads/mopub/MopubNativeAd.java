/*
 * Wraps a loaded MoPub NativeAd as a TradPlus ad. The constructor copies the static ad's text and
 * image URLs into a TPNativeAdView and forwards MoPub impression and click events to
 * mShowListener. Callers read the fields through getTPNativeView, get the image URLs to download,
 * attach the ad to a container with registerClickView and release it with clean.
 */
package com.tradplus.ads.mopub;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.StaticNativeAd;
import com.tradplus.ads.base.adapter.nativead.TPNativeAdView;
import com.tradplus.ads.base.bean.TPBaseAd;

import java.util.ArrayList;
import java.util.List;

public class MopubNativeAd extends TPBaseAd {

    private Context mContext;
    private NativeAd mNativeAd;
    private TPNativeAdView tpNativeAdView;

    public MopubNativeAd(Context context, NativeAd nativeAd) {
        mContext = context;
        mNativeAd = nativeAd;
        initAdInfo();
    }

    private void initAdInfo() {
        tpNativeAdView = new TPNativeAdView();
        // Fields are copied only from a StaticNativeAd; for any other kind the view stays empty.
        if (mNativeAd.getBaseNativeAd() instanceof StaticNativeAd) {
            StaticNativeAd staticNativeAd = (StaticNativeAd) mNativeAd.getBaseNativeAd();
            tpNativeAdView.setTitle(staticNativeAd.getTitle());
            tpNativeAdView.setSubTitle(staticNativeAd.getText());
            tpNativeAdView.setIconImageUrl(staticNativeAd.getIconImageUrl());
            tpNativeAdView.setMainImageUrl(staticNativeAd.getMainImageUrl());
            tpNativeAdView.setCallToAction(staticNativeAd.getCallToAction());
        }
        // mShowListener is read when each event fires, so a show listener set after construction
        // still receives impressions and clicks.
        mNativeAd.setMoPubNativeEventListener(new NativeAd.MoPubNativeEventListener() {
            @Override
            public void onImpression(View view) {
                if(mShowListener != null) {
                    mShowListener.onAdShown();
                }
            }

            @Override
            public void onClick(View view) {
                if(mShowListener != null) {
                    mShowListener.onAdClicked();
                }
            }
        });
    }

    @Override
    public int getNativeAdType() {
        return 0;
    }

    @Override
    public ViewGroup getCustomAdContainer() {
        return null;
    }

    @Override
    public TPNativeAdView getTPNativeView() {
        return tpNativeAdView;
    }

    @Override
    public List<View> getMediaViews() {
        return null;
    }

    @Override
    public ArrayList<String> getDownloadImgUrls() {

        // The list is cleared first so repeated calls do not pile up URLs. It always holds the
        // icon URL and then the main image URL, which may be null when the ad lacks one.
        downloadImgUrls.clear();

        downloadImgUrls.add(tpNativeAdView.getIconImageUrl());

        downloadImgUrls.add(tpNativeAdView.getMainImageUrl());

        return super.getDownloadImgUrls();
    }

    @Override
    public View getRenderView() {
        return null;
    }

    @Override
    public Object getNetworkObj() {
        return mNativeAd;
    }

    @Override
    public void registerClickView(ViewGroup adContainer, ArrayList<View> clickViews) {
        if (mNativeAd != null) {
            // MoPub prepares the whole container for impression and click tracking; clickViews is
            // not passed to it.
            mNativeAd.prepare(adContainer);
        }
    }

    @Override
    public void clean() {
        if (mNativeAd != null) {
            mNativeAd.destroy();
        }
    }
}
