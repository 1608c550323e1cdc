package com.tradplus.ads.common.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the ad mediation SDK's view helper.
 */
public class Views {

    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
