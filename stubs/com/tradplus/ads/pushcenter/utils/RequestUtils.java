package com.tradplus.ads.pushcenter.utils;

/**
 * Stand-in for the ad mediation SDK's request helper: the name a custom network is reported under.
 */
public class RequestUtils {

    private static final RequestUtils instance = new RequestUtils();

    public static RequestUtils getInstance() {
        return instance;
    }

    public String getCustomAs(String networkId) {
        return "custom_" + networkId;
    }
}
