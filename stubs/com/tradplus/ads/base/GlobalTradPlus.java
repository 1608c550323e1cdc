package com.tradplus.ads.base;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Stand-in for the ad mediation SDK's global state: the current Activity, which the host sets.
 */
public class GlobalTradPlus {

    private static final GlobalTradPlus instance = new GlobalTradPlus();

    private WeakReference<Activity> activity = new WeakReference<>(null);

    public static GlobalTradPlus getInstance() {
        return instance;
    }

    public Activity getActivity() {
        return activity.get();
    }

    public void setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }
}
