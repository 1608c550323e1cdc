package com.tradplus.ads.base.adapter;

import com.tradplus.ads.base.common.TPError;

/**
 * Stand-in for the ad mediation SDK's listener that hears what a shown ad does. A host overrides
 * the events it wants.
 */
public interface TPShowAdapterListener {

    default void onAdShown() {
    }

    default void onAdClicked() {
    }

    default void onAdVideoStart() {
    }

    default void onAdVideoClicked() {
    }

    default void onAdVideoEnd() {
    }

    default void onReward() {
    }

    default void onAdVideoError(TPError error) {
    }
}
