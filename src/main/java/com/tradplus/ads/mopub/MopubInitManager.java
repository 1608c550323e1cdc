package com.tradplus.ads.mopub;

import android.content.Context;

import com.mopub.common.MoPub;
import com.tradplus.ads.base.adapter.TPInitMediation;

import java.util.Map;

/**
 * Initializes the ad network SDK once, with the first placement that asks, and reports success to
 * every caller once it is done.
 */
public class MopubInitManager {

    private static MopubInitManager instance;

    public static synchronized MopubInitManager getInstance() {
        if (instance == null) {
            instance = new MopubInitManager();
        }
        return instance;
    }

    public void initSDK(Context context, Map<String, Object> localExtras, Map<String, String> serverExtras, final TPInitMediation.InitCallback callback) {
        // When the network is already initialized, onSuccess runs at once on the caller's thread;
        // otherwise it runs only when the network reports it finished.
        if (MoPub.isSdkInitialized()) {
            callback.onSuccess();
            return;
        }
        // A missing "placementId" extra passes null here.
        MoPub.initializeSdk(context, serverExtras.get("placementId"), new MoPub.SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                callback.onSuccess();
            }
        });
    }
}
