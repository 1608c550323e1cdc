package com.tradplus.ads.base.adapter;

/**
 * Stand-in for the ad mediation SDK's network-init contract: only the callback the adapters use.
 */
public class TPInitMediation {

    public interface InitCallback {

        void onSuccess();

        void onFailed(String error, String tpError);
    }
}
