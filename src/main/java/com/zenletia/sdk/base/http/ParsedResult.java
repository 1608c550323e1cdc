package com.zenletia.sdk.base.http;

/**
 * A converted body: its value and the text it came from.
 */
public class ParsedResult {

    public Object value;
    /**
     * CacheStore saves only this text and parses it again on load.
     */
    public String rawText;
}
