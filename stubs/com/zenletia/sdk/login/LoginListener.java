/*
 * Sign-in, sign-out and account-change callbacks.
 */
package com.zenletia.sdk.login;

import com.zenletia.sdk.login.bean.ErrorInfo;
import com.zenletia.sdk.login.bean.UserInfo;

/**
 * Stand-in for the sign-in service's listener.
 */
public interface LoginListener {

    void onLoginCancel();

    void onLoginSuccess(UserInfo userInfo);

    void onLoginFailed(ErrorInfo info);

    void onLogout();

    void onUserInfoChanged(UserInfo userInfo);
}
