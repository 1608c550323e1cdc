package com.tradplus.ads.base.adapter.banner;

import com.tradplus.ads.base.adapter.TPBaseAdapter;

/**
 * Stand-in for the ad mediation SDK's banner adapter base.
 */
public abstract class TPBannerAdapter extends TPBaseAdapter {
}
