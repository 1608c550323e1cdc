/*
 * Carries a reply's envelope fields, raw text, parsed body and any fallback error.
 */
package com.zenletia.sdk.base.http;

public class HttpResponse {

	public com.zenletia.sdk.base.util.JsonObject data;
	public String message;
	public int status;
	public HttpError error;
	public String rawText;
	public Object body;

}
