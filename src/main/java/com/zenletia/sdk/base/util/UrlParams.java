package com.zenletia.sdk.base.util;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs, orders and encodes request params.
 */
public class UrlParams {

    public static final String SIGN_KEY = "sign";

    /**
     * When on, adds "sign": the SHA-256 hex of the params' query in key order, followed by the
     * app's package name.
     */
    public static void sign(Context context, boolean signParams, Map<String, String> params) {
        if (!signParams) {
            return;
        }
        // Removed first so an earlier signature is never hashed into the new one.
        params.remove(SIGN_KEY);
        // Only the copy is sorted, and "sign" is added afterwards; {b=2, a=1} in package p hashes
        // "a=1&b=2p".
        String text = buildQuery(new TreeMap<>(params)) + context.getPackageName();
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // Two lowercase digits per byte, 64 characters in all.
                hex.append(String.format("%02x", b));
            }
            params.put(SIGN_KEY, hex.toString());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Puts the params in key order; the map must keep insertion order, as a LinkedHashMap does.
     */
    public static void sort(Map<String, String> params) {
        Map<String, String> sorted = new TreeMap<>(params);
        // Refilling the same map keeps the caller's reference; a HashMap would lose the key order
        // again.
        params.clear();
        params.putAll(sorted);
    }

    /**
     * Checks the url and appends the params' query; null or no params give the url alone.
     */
    public static String buildUrl(String url, Map<String, String> params) throws MalformedURLException {
        // Throws MalformedURLException for a bad url before any params are looked at.
        new URL(url);
        if (params == null || params.isEmpty()) {
            return url;
        }
        // A url that already holds "?" gets "&" instead; b = "x y" appends "b=x+y".
        return url + (url.contains("?") ? "&" : "?") + buildQuery(params);
    }

    public static String buildQuery(Map<String, String> params) {
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return query.toString();
    }
}
