package com.zenletia.sdk.base.http;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the raw text of successful responses on the device, one entry per request key, tags and
 * cache tag.
 */
public class CacheStore {

    private final SharedPreferences preferences;

    public CacheStore(Context context) {
        preferences = context.getSharedPreferences("zenletia_http_cache", Context.MODE_PRIVATE);
    }

    public void save(String key, String tagsText, String cacheTag, ParsedResult result) {
        // apply writes in the background; only the text is stored, so load parses it again.
        preferences.edit().putString(entryKey(key, tagsText, cacheTag), result.rawText).apply();
    }

    /**
     * Returns null when nothing was saved for that key with those tags.
     */
    public ParsedResult load(String key, String tagsText, String cacheTag, Converter converter) {
        String text = preferences.getString(entryKey(key, tagsText, cacheTag), null);
        return text == null ? null : converter.parse(text);
    }

    private static String entryKey(String key, String tagsText, String cacheTag) {
        // A change in any of the three parts misses the old entry; key "a", tags "t" and cache tag
        // "c" are stored under "a #t #c".
        return key + " #" + tagsText + " #" + cacheTag;
    }
}
