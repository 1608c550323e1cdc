package com.tradplus.ads.base.bean;

import android.view.View;
import android.view.ViewGroup;

import com.tradplus.ads.base.adapter.TPShowAdapterListener;
import com.tradplus.ads.base.adapter.nativead.TPNativeAdView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad mediation SDK's loaded ad, as an adapter hands it to the host. The host sets
 * the show listener; each ad kind overrides what it has.
 */
public class TPBaseAd {

    protected TPShowAdapterListener mShowListener;
    protected ArrayList<String> downloadImgUrls = new ArrayList<>();

    public void setShowListener(TPShowAdapterListener showListener) {
        mShowListener = showListener;
    }

    public int getNativeAdType() {
        return 0;
    }

    public ViewGroup getCustomAdContainer() {
        return null;
    }

    public TPNativeAdView getTPNativeView() {
        return null;
    }

    public List<View> getMediaViews() {
        return null;
    }

    public ArrayList<String> getDownloadImgUrls() {
        return downloadImgUrls;
    }

    public View getRenderView() {
        return null;
    }

    public Object getNetworkObj() {
        return null;
    }

    public void registerClickView(ViewGroup adContainer, ArrayList<View> clickViews) {
    }

    public void clean() {
    }
}
