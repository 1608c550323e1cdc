/*
 * Holds one shared factory that, after init, hands out requests sharing one executor, cache store
 * and application context.
 */
package com.zenletia.sdk.base.http;

import android.content.Context;

/**
 * Http请求生产工厂
 *
 */
public class HttpRequestFactory {
	public static HttpRequestFactory instance;

	/**
	 * 上下文
	 */
	public Context appContext;

	public Executor executor;

	/**
	 * 缓存存储
	 */
	public CacheStore cacheStore;

	/**
	 * 单例模式
	 */
	public static HttpRequestFactory getInstance() {
		// The second check under the class lock keeps concurrent first calls from building two
		// factories.
		if (instance == null) {
			synchronized (HttpRequestFactory.class) {
				if (instance == null) {
					instance = new HttpRequestFactory();
				}
			}
		}
		return instance;
	}

	/**
	 * 创建Http请求对象
	 */
	public HttpRequest createRequest() {
		// Without a prior init call, requests receive null context, executor and cache store.
		return new com.zenletia.internal.sdk.base.InternalHttpRequest(appContext, executor, cacheStore);
	}

	/**
	 * 初始化Http请求工厂
	 *
	 * @param context 上下文
	 */
	public void init(Context context) {
        this.executor = new Executor();
        this.cacheStore = new CacheStore(context);
		this.appContext = context.getApplicationContext();
	}

}
