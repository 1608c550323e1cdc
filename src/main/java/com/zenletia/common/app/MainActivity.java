/*
 * Launcher activity: builds its helper from the SdkManager singleton on create and passes every
 * activity result on to that helper.
 */
package com.zenletia.common.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenletia.common.sdk.ActivityHelper;
import com.zenletia.common.sdk.SdkManager;

/**
 * The launcher: creates the activity's helper, which loads the ads and shows the policy.
 */
public class MainActivity extends Activity {

    ActivityHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = SdkManager.getInstance().createHelper(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results such as the sign-in request's reach the helper through here; ActivityHelperTest
        // sends a cancelled LoginManager.REQUEST_LOGIN this way and expects its listener to hear a
        // cancel.
        helper.onActivityResult(requestCode, resultCode, data);
    }
}
