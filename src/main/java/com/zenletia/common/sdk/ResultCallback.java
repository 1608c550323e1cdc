/*
 * Single-method callback that receives one result value.
 */
package com.zenletia.common.sdk;

public interface ResultCallback<T> {

    void accept(T result);

}
