/*
 * Builds and sends one HTTP request over HttpURLConnection and turns the reply into either an
 * HttpResponse or an HttpError. Callers set the public fields through chained setters, then call
 * execute on the current thread, or executeAsync, which runs execute through the executor and
 * posts the outcome to the callback on the main-thread runner. With jsonEnvelope on, a JSON object
 * reply is judged by its status and msg fields. With useCache on, fresh parsed replies are saved
 * to cacheStore, and failures met during execution give way to a cached reply when one exists.
 */
package com.zenletia.sdk.base.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.zenletia.sdk.base.util.JsonObject;
import com.zenletia.sdk.base.util.Logger;
import com.zenletia.sdk.base.util.StreamUtils;
import com.zenletia.sdk.base.util.UrlParams;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HttpRequest {

    public Executor executor;

	public Context context;

    public CacheStore cacheStore;

    // request

    public String method;
    public String url;
    public String contentType;
    /**
     * Keeps insertion order, so with sortParams off the parameters stay in the order they were
     * added.
     */
    public Map<String, String> params = new LinkedHashMap<>();
    public boolean signParams = true;
    public boolean sortParams = true;
    /**
     * When set on a non-GET request it is sent as given, and params are neither signed nor sent.
     */
    public byte[] body;

    public boolean executed;

    public Converter converter;
    public HttpCallback callback;

    // options

    public boolean useCache;
    public List<String> tags;
    public String cacheTag;

    /**
     * Milliseconds, narrowed to int when applied to the connection.
     */
    public long readTimeout = 5000;
    public long connectTimeout = 5000;

    /**
     * Memo of the first successful cache lookup; a null result is looked up again next time.
     */
    public ParsedResult cachedResult;
    public String tagsText;
    /**
     * When non-null, execute returns it after a pause without touching the network or the cache.
     */
    public HttpError lastError;

	/**
	 * When false, any parsed reply to an HTTP 200 counts as success.
	 */
	public boolean jsonEnvelope = true;

	public Logger logger = new Logger("HttpApi");

	public RequestRecord requestRecord;

	/**
	 * Built once by buildLogKey, so changing method or url afterwards leaves the cache key
	 * unchanged.
	 */
	public String logKey;

	public HttpRequest(Context context, Executor executor, CacheStore cacheStore) {

        this.context = context;
        this.executor = executor;
        this.cacheStore = cacheStore;
	}

	public HttpRequest post() {
        return setMethod("POST");
    }

    public HttpRequest get() {
      return setMethod("GET");
    }

    public HttpRequest setUseCache(boolean useCache) {
        this.useCache = useCache;
        return this;
    }

	public HttpRequest setCacheTag(String cacheTag) {
		this.cacheTag = cacheTag;
		return this;
	}

	public HttpRequest setJsonEnvelope(boolean jsonEnvelope) {
		this.jsonEnvelope = jsonEnvelope;
		return this;
	}

	/**
	 * Returns an HttpResponse on success or an HttpError on failure rather than throwing them;
	 * validation errors, I/O errors and non-200 replies all pass through handleError.
	 */
	public Object execute() {

		// executed is set only after the preset-error check, so a request holding lastError can be
		// executed again.
		if (executed) {
			throw new IllegalStateException("Request repeat");
		}
		// a preset error is returned after a short delay
		if (lastError != null) {
			try {
				Thread.sleep(1200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return lastError;
		}
		// The record captures the configured values first, so a validation failure below still
		// leaves one; it is rewritten once the final URL is known.
		this.requestRecord = new RequestRecord();
		this.requestRecord.url = this.url;
		this.requestRecord.contentType = this.contentType;
		this.requestRecord.method = this.method;
		this.executed = true;

		if (TextUtils.isEmpty(url)) {
			return handleThrowable(new IllegalArgumentException("Empty url"));
		}

		if (TextUtils.isEmpty(method)) {
			return handleThrowable(new IllegalArgumentException("Empty request method"));
		}

		if (body != null && TextUtils.isEmpty(contentType)) {
			return handleThrowable(new IllegalArgumentException("Empty content type"));
		}

		if (converter == null) {
			setConverter(new JsonConverter(false));
		}

		// The comparison ignores case, so "get" also takes the query-string path, while the method
		// string itself is what gets sent.
		final boolean isGet = "GET".equalsIgnoreCase(method);

		// build params (and body)

		if (body == null || isGet) {
            // Params are signed only when they will be sent: always for GET, and for other methods
            // only when no body was supplied.
            UrlParams.sign(context, signParams, params);
		}

		if (sortParams) {
            UrlParams.sort(params);
		}

		String requestUrl = null;
		String paramsText = null;

		try {
            // GET carries the params in the URL; other methods keep the bare URL and, with no body
            // given, send the params as a form-encoded body and switch the content type to match.
            if (isGet) {
                requestUrl = UrlParams.buildUrl(url, params);
            } else {
                requestUrl = UrlParams.buildUrl(url, null);
                if (body == null && !params.isEmpty()) {
                    paramsText = UrlParams.buildQuery(params);
                    this.body = paramsText.getBytes(StandardCharsets.UTF_8);
                    this.contentType = "application/x-www-form-urlencoded; charset=UTF-8";
                }
            }
		} catch (Exception e) {
			return handleThrowable(new IllegalArgumentException("Invalid url:" + url, e));
		}

		requestRecord.contentType = this.contentType;
		requestRecord.method = this.method;
		requestRecord.url = requestUrl;
		// The record keeps the form text, or for a caller-supplied body, that body as unwrapped
		// Base64.
		if (paramsText == null) {
			if (body != null) {
				requestRecord.bodyBase64 = Base64.encodeToString(body, Base64.NO_WRAP);
			}
		} else {
			requestRecord.paramsText = paramsText;
		}

		logger.info(String.format("%s %s", method, url));
		logger.info("RequestUrl:" + requestUrl);
		logger.info("Content-Type:" + contentType);
		if (!TextUtils.isEmpty(paramsText)) {
			logger.info("ParamsText:" + paramsText);
		}

		// execute

		HttpURLConnection conn = null;
		InputStream is = null;
		OutputStream os = null;

		try {
			conn = (HttpURLConnection) new URL(requestUrl).openConnection();
			conn.setConnectTimeout((int) connectTimeout);
			conn.setReadTimeout((int) readTimeout);
			conn.setDoInput(true);
			conn.setRequestMethod(method);
			conn.setInstanceFollowRedirects(true);

			// Only non-GET requests enable output, turn the connection's caching off and send the
			// Content-Type header.
			if (isGet) {
				conn.setDoOutput(false);
				conn.setUseCaches(true);
			} else {
				conn.setDoOutput(true);
				conn.setUseCaches(false);
				conn.setRequestProperty("Content-Type", contentType);
			}

			conn.connect();

			if (!isGet && body != null) {
				os = conn.getOutputStream();
				os.write(body);
				os.flush();
			}

			int code = conn.getResponseCode();

			// Any other status, including other 2xx codes, is handled as an error.
			if (code == HttpURLConnection.HTTP_OK) {
				is = conn.getInputStream();
			} else {
				HttpError error = new HttpError();
				error.code = code;
				// A failed read of the error stream is swallowed so the status code still reaches
				// the caller; is is cleared so the outer finally does not close it twice.
				try {
					is = conn.getErrorStream();
					error.body = new StreamUtils().readString(is);
				} catch (Exception ignored) {
				} finally {
					StreamUtils.close(is);
					is = null;
				}
				ParsedResult result = converter.parse(error.body);
				String msg = null;
				// The envelope's msg wins; the HTTP reason phrase is used only when msg is empty
				// or the reply is not a JSON object.
				if (jsonEnvelope && result.value instanceof JsonObject) {
					msg = ((JsonObject) result.value).get("msg").asString();
				}
				if (TextUtils.isEmpty(msg)) {
					msg = conn.getResponseMessage();
				}
				error.message = msg;

				return handleError(error);
			}

			String body = new StreamUtils().readString(is);
			ParsedResult result = converter.parse(body);

			// Inside an HTTP 200 reply the envelope's status decides: missing means invalid data,
			// 200 means success, and anything else becomes an error carrying that status and msg.
			if (jsonEnvelope && result.value instanceof JsonObject) {
				JsonObject json = (JsonObject) result.value;
				Integer status = json.get("status").asInteger();
				String message = json.get("msg").asString();
				if (status == null) {
					HttpError error = new HttpError();
					error.code = null;
					error.body = body;
					error.message = "Invalid response data";
					error.cause = new InvalidResponseException(error.message);
					return handleError(error);
				}
				if (status == 200) {
					HttpResponse response = new HttpResponse();
					response.status = status;
					response.message = message;
					response.data = json.get("data");
					response.rawText = body;
					response.body = result.value;
					return handleSuccess(result, response);
				} else {
					HttpError error = new HttpError();
					error.code = status;
					error.body = body;
					error.cause = null;
					error.message = message;
					return handleError(error);
				}
			} else {
				HttpResponse response = new HttpResponse();
				response.rawText = body;
				response.body = result.value;
				return handleSuccess(result, response);
			}
		} catch (Exception e) {
			return handleThrowable(e);
		} finally {
			StreamUtils.close(os);
			StreamUtils.close(is);
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Returns at once; a result that is not an HttpResponse is cast to HttpError and delivered to
	 * the callback through the main-thread runner.
	 */
	public HttpRequest executeAsync() {

		executor.runInBackground(new Runnable() {

			@Override
			public void run() {

				Object result = execute();

				if (result instanceof HttpResponse) {

					postSuccess((HttpResponse) result);

				} else {

					postError((HttpError) result);
				}
			}
		});
		return this;
	}

	private void postSuccess(final HttpResponse response) {

		executor.runOnMainThread(new Runnable() {

			@Override
			public void run() {

				if (callback != null) {
					callback.onSuccess(HttpRequest.this, response);
				}
			}
		});
	}

	private void postError(final HttpError error) {

		executor.runOnMainThread(new Runnable() {

			@Override
			public void run() {

				if (callback != null) {
					callback.onError(HttpRequest.this, error);
				}
			}
		});
	}

	public HttpRequest setMethod(String method) {
		this.method = method;
		return this;
	}

	public HttpRequest setUrl(String url) {
		this.url = url;
		return this;
	}

	public HttpRequest addParam(String key, long value) {
        return addParam(key, String.valueOf(value));
    }

    /**
     * Null becomes an empty string; adding an existing key replaces its value but keeps its first
     * position.
     */
    public HttpRequest addParam(String key, Object o) {
		if (o == null) {
			params.put(key, "");
		} else {
			params.put(key, o.toString());
		}
        return this;
    }

	public HttpRequest setSignParams(boolean signParams) {
		this.signParams = signParams;
		return this;
	}

	public HttpRequest setSortParams(boolean sortParams) {
		this.sortParams = sortParams;
		return this;
	}

	public HttpRequest setConverter(Converter converter) {
		this.converter = converter;
		return this;
	}

	public HttpRequest setCallback(HttpCallback callback) {
		this.callback = callback;
		return this;
	}

	public HttpRequest setBody(byte[] body, String contentType) {
		this.body = body;
		this.contentType = contentType;
		return this;
	}

    public HttpRequest jsonBody(String string) {
		// A null string yields an empty body, so on non-GET requests params are still left out.
		byte[] body = string == null ? new byte[0] : string.getBytes(StandardCharsets.UTF_8);
		return setBody(body, "application/json; charset=UTF-8");
	}

	/**
	 * Returns null when caching is off, nothing is cached, or the cached value cannot be read as a
	 * JSON object; status falls back to 0 when absent.
	 */
	public HttpResponse loadCachedResponse() {

		if (!useCache) {
			return null;
		}

		try {
			ParsedResult result = loadCache();
			if (result == null || TextUtils.isEmpty(result.rawText)) {
				return null;
			}
			JsonObject json = (JsonObject) result.value;
			HttpResponse response = new HttpResponse();
			response.data = json.get("data");
			response.message = json.get("msg").asString();
			response.status = json.get("status").asInt(0);
			response.rawText = result.rawText;
			response.body = json;
			return response;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The instance lock keeps concurrent callers from loading the store twice, and a hit is reused
	 * by later calls, including the one in handleError.
	 */
	private ParsedResult loadCache() {

		synchronized (this) {

			if (cachedResult == null) {
				if (useCache && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(method)) {
					String key = buildLogKey();
					String txt = buildTagsText();
					cachedResult = cacheStore.load(key, txt, cacheTag, converter);
				}
			}

			return cachedResult;
		}
	}

	/**
	 * A cached reply is returned as a success with this error attached, so callers get stale data
	 * and still see the failure; only without one is the error logged and returned.
	 */
	private Object handleError(HttpError error) {

		// fall back to the cached response when one is available
		HttpResponse response = loadCachedResponse();

		if (response == null) {
			logger.error("RequestFailed:" + error.body, error.cause);
			return error;
		}
		response.error = error;
		return handleSuccess(null, response);
	}

	private Object handleThrowable(Throwable throwable) {

		HttpError error = new HttpError();
		error.cause = throwable;
		return handleError(error);
	}

	/**
	 * The cache fallback passes a null result, so only fresh replies are written to the store.
	 */
	private Object handleSuccess(ParsedResult result, HttpResponse response) {

		if (useCache && result != null) {
			String key = buildLogKey();
			String txt = buildTagsText();
			cacheStore.save(key, txt, cacheTag, result);
		}

		logger.info("RequestSuccess:" + response.body);
		return response;
	}

	/**
	 * For example, method POST and url u give the key "POST u".
	 */
	private String buildLogKey() {
		if (this.logKey == null) {
			this.logKey = this.method + " " + this.url;
		}
		return this.logKey;
	}

	/**
	 * Non-empty tags each get a trailing space, so tags a, empty, b give "a b "; a null or empty
	 * list leaves tagsText null.
	 */
	private String buildTagsText() {
		if (tagsText == null) {
			if (tags != null && tags.size() > 0) {
				StringBuilder txt = new StringBuilder();
				for (String tag : tags) {
					if (TextUtils.isEmpty(tag)) {
						continue;
					}
					txt.append(tag).append(" ");
				}
				tagsText = txt.toString();
			}
		}
		return tagsText;
	}
}
