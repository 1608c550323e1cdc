package com.tradplus.ads.base.adapter.banner;

import android.view.View;

import com.tradplus.ads.base.bean.TPBaseAd;

/**
 * Stand-in for the ad mediation SDK's loaded banner: it holds the network's view and passes its
 * impression and clicks to the host's show listener.
 */
public class TPBannerAdImpl extends TPBaseAd {

    private final Object networkObj;
    private final View renderView;

    public TPBannerAdImpl(Object networkObj, View renderView) {
        this.networkObj = networkObj;
        this.renderView = renderView;
    }

    public void adShown() {
        if (mShowListener != null) {
            mShowListener.onAdShown();
        }
    }

    public void adClicked() {
        if (mShowListener != null) {
            mShowListener.onAdClicked();
        }
    }

    @Override
    public View getRenderView() {
        return renderView;
    }

    @Override
    public Object getNetworkObj() {
        return networkObj;
    }
}
