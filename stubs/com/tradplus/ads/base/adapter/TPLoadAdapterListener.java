package com.tradplus.ads.base.adapter;

import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.base.common.TPError;

/**
 * Stand-in for the ad mediation SDK's listener that hears how an adapter's load ended.
 */
public interface TPLoadAdapterListener {

    void loadAdapterLoaded(TPBaseAd ad);

    void loadAdapterLoadFailed(TPError error);
}
