package com.tradplus.ads.base.adapter.nativead;

import com.tradplus.ads.base.adapter.TPBaseAdapter;
import com.tradplus.ads.base.bean.TPBaseAd;

/**
 * Stand-in for the ad mediation SDK's native adapter base.
 */
public abstract class TPNativeAdapter extends TPBaseAdapter {

    /**
     * Hands the loaded ad to the host. The stand-in fetches no images, so the ad goes on as it is
     * whatever needDownloadImg says.
     */
    protected void downloadAndCallback(TPBaseAd ad, boolean needDownloadImg) {
        if (mLoadAdapterListener != null) {
            mLoadAdapterListener.loadAdapterLoaded(ad);
        }
    }
}
