package com.tradplus.ads.mopub;

import com.tradplus.ads.base.adapter.TPLoadAdapterListener;
import com.tradplus.ads.base.adapter.TPShowAdapterListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one load listener and one show listener per ad unit id, so that the network's single
 * global listener can reach the adapter that asked; a later listener for a unit replaces the
 * earlier one.
 */
public class MopubInterstitialCallbackRouter {

    private static MopubInterstitialCallbackRouter instance;

    /**
     * This class never removes an entry, so a listener stays reachable until the same unit
     * registers another.
     */
    private final Map<String, TPLoadAdapterListener> listeners = new HashMap<>();
    /**
     * Kept apart from the load listeners, so registering one kind leaves the other in place.
     */
    private final Map<String, TPShowAdapterListener> showListeners = new HashMap<>();

    public static synchronized MopubInterstitialCallbackRouter getInstance() {
        if (instance == null) {
            instance = new MopubInterstitialCallbackRouter();
        }
        return instance;
    }

    public void addListener(String adUnitId, TPLoadAdapterListener listener) {
        listeners.put(adUnitId, listener);
    }

    public void addShowListener(String adUnitId, TPShowAdapterListener listener) {
        showListeners.put(adUnitId, listener);
    }

    /**
     * Null when the unit never registered a load listener.
     */
    public TPLoadAdapterListener getListener(String adUnitId) {
        return listeners.get(adUnitId);
    }

    public TPShowAdapterListener getShowListener(String adUnitId) {
        return showListeners.get(adUnitId);
    }
}
