package com.tradplus.ads.base.adapter;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the ad mediation SDK's adapter base: the host sets the load and show listeners,
 * then calls loadCustomAd with the network's extras.
 */
public abstract class TPBaseAdapter {

    protected TPLoadAdapterListener mLoadAdapterListener;
    protected TPShowAdapterListener mShowListener;

    public void setLoadAdapterListener(TPLoadAdapterListener loadAdapterListener) {
        mLoadAdapterListener = loadAdapterListener;
    }

    public void setShowListener(TPShowAdapterListener showListener) {
        mShowListener = showListener;
    }

    public abstract String getNetworkVersion();

    public abstract String getNetworkName();

    public abstract void loadCustomAd(Context context, Map<String, Object> localExtras, Map<String, String> serverExtras);

    public void clean() {
    }
}
