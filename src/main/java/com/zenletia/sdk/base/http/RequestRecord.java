package com.zenletia.sdk.base.http;

/**
 * What a request sent, as built by execute().
 */
public class RequestRecord {

    /**
     * Plain fields with no checks; any of them may be null.
     */
    public String url;
    public String method;
    public String contentType;
    public String paramsText;
    public String bodyBase64;
}
