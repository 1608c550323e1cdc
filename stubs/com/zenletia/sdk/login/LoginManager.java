package com.zenletia.sdk.login;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.zenletia.sdk.login.bean.ErrorInfo;
import com.zenletia.sdk.login.bean.UserInfo;

/**
 * Stand-in for the sign-in service's client, which is not rebuilt here. It keeps one listener. No
 * account is signed in on this device, so silentLogin reports onLoginFailed; only a test's own
 * call to setSignedInUser puts an account there. A result for REQUEST_LOGIN that is not OK is
 * reported as a cancel.
 */
public class LoginManager {

    public static final int REQUEST_LOGIN = 9001;
    public static final int ERROR_NOT_SIGNED_IN = 4;

    private static LoginManager instance;

    private LoginListener listener;
    private UserInfo signedInUser;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void setLoginListener(LoginListener listener) {
        this.listener = listener;
    }

    public LoginListener getLoginListener() {
        return listener;
    }

    public void setSignedInUser(UserInfo signedInUser) {
        this.signedInUser = signedInUser;
    }

    public void silentLogin() {
        Log.i("LoginManager", "silentLogin");
        if (listener == null) {
            return;
        }
        if (signedInUser != null) {
            listener.onLoginSuccess(signedInUser);
        } else {
            listener.onLoginFailed(new ErrorInfo(ERROR_NOT_SIGNED_IN, "No account is signed in"));
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_LOGIN && resultCode != Activity.RESULT_OK && listener != null) {
            listener.onLoginCancel();
        }
    }
}
