package com.tradplus.ads.open;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ad mediation SDK's entry point, which is not served here. It keeps the app id it
 * is given.
 */
public class TradPlusSdk {

    private static String appId;

    public static void initSdk(Context context, String appId) {
        TradPlusSdk.appId = appId;
        Log.i("TradPlusSdk", "initSdk " + appId);
    }

    public static String getAppId() {
        return appId;
    }
}
