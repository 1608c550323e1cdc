package com.zenletia.sdk.base.http;

/**
 * Turns a response body into a value. The text may be null when no body could be read.
 */
public interface Converter {

    /**
     * CacheStore.load also calls this to rebuild stored text.
     */
    ParsedResult parse(String text);
}
