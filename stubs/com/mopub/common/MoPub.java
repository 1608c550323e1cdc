package com.mopub.common;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ad network SDK's entry point; the network's servers cannot be reached here, so
 * initialization finishes at once.
 */
public class MoPub {

    private static boolean sdkInitialized;

    public interface SdkInitializationListener {

        void onInitializationFinished();
    }

    public static void initializeSdk(Context context, String adUnitId, SdkInitializationListener listener) {
        sdkInitialized = true;
        Log.i("MoPub", "initializeSdk " + adUnitId);
        listener.onInitializationFinished();
    }

    public static boolean isSdkInitialized() {
        return sdkInitialized;
    }
}
