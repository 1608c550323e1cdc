package com.zenletia.sdk.login.bean;

/**
 * Stand-in for the sign-in service's signed-in account.
 */
public class UserInfo {

    public final String userId;

    public UserInfo(String userId) {
        this.userId = userId;
    }
}
