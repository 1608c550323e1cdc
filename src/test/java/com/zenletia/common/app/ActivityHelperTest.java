/*
 * Robolectric tests of the helper MainActivity creates, observed through the log: each load or
 * show of an ad unit appears as "load <unit>" or "show <unit>" under the TPInterstitial or
 * TPReward tag, and the tests count those lines. Starting runs the activity through setup and then
 * drains the main looper, so posted work such as ZenletiaSdk.init's success report has run.
 */
package com.zenletia.common.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.zenletia.common.sdk.SdkManager;
import com.zenletia.sdk.login.LoginListener;
import com.zenletia.sdk.login.LoginManager;
import com.zenletia.sdk.login.bean.ErrorInfo;
import com.zenletia.sdk.login.bean.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

public class ActivityHelperTest extends AppHarness {

    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Only exact message matches count, so lines for other units under the same tag are not
     * included.
     */
    private static int count(String tag, String msg) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(msg)) {
                n++;
            }
        }
        return n;
    }

    private static void show(MainActivity activity, String placement) {
        // Idling after each show runs whatever the show posted to the main thread before the next
        // call is made.
        activity.helper.showInterstitial(placement);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void createHelperMakesOneAdPerUnitAndNeedsInit() throws Exception {
        MainActivity activity = start();
        // Starting the activity loads each unit once: two interstitial units and one rewarded
        // unit.
        assertEquals(1, count("TPInterstitial", "load interstitial_main"));
        assertEquals(1, count("TPInterstitial", "load interstitial_pause"));
        assertEquals(1, count("TPReward", "load reward_main"));

        // With SdkManager's instance dropped, createHelper must throw IllegalStateException
        // instead of building a helper.
        resetSingletons();
        try {
            SdkManager.getInstance().createHelper(activity);
            fail();
        } catch (IllegalStateException e) {
            assertEquals("Not initialed", e.getMessage());
        }
    }

    @Test
    public void showInterstitialFindsUnitAndThrottlesAfterClose() {
        MainActivity activity = start();
        // Pause's two calls both show on interstitial_pause, while level_end and menu both go to
        // interstitial_main and their four calls give only two shows there, so repeated calls on
        // that unit are held back.
        show(activity, "pause");
        show(activity, "pause");
        assertEquals(2, count("TPInterstitial", "show interstitial_pause"));

        show(activity, "level_end");
        show(activity, "level_end");
        assertEquals(1, count("TPInterstitial", "show interstitial_main"));

        show(activity, "menu");
        show(activity, "menu");
        assertEquals(2, count("TPInterstitial", "show interstitial_main"));
    }

    @Test
    public void testGroupReplacesPlacement() {
        // The test_group meta-data is written to the app's package info before the activity
        // starts; set to "pause", it sends a level_end request to interstitial_pause and never to
        // interstitial_main.
        Bundle metaData = new Bundle();
        metaData.putString("com.zenletia.sdk.ads.test_group", "pause");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.zenletia.common.app").applicationInfo.metaData = metaData;
        show(start(), "level_end");
        assertEquals(1, count("TPInterstitial", "show interstitial_pause"));
        assertEquals(0, count("TPInterstitial", "show interstitial_main"));
    }

    @Test
    public void showRewardVideoReportsRewardOrFalseWhenNotReady() {
        MainActivity activity = start();
        List<Boolean> results = new ArrayList<>();
        // The first call reports true and the second false, and reward_main is shown just once, so
        // a call that reports false must not show.
        activity.helper.showRewardVideo("any", results::add);
        activity.helper.showRewardVideo("any", results::add);
        assertEquals(List.of(true, false), results);
        assertEquals(1, count("TPReward", "show reward_main"));
    }

    @Test
    public void signInEventsReachTheListener() {
        // created only: the SDK core's init report is still waiting on the main looper
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        final List<String> events = new ArrayList<>();
        activity.helper.setLoginListener(new LoginListener() {
            @Override
            public void onLoginCancel() {
                events.add("cancel");
            }

            @Override
            public void onLoginSuccess(UserInfo userInfo) {
                events.add("success " + userInfo.userId);
            }

            @Override
            public void onLoginFailed(ErrorInfo info) {
                events.add("failed " + info.code);
            }

            @Override
            public void onLogout() {
                events.add("logout");
            }

            @Override
            public void onUserInfoChanged(UserInfo userInfo) {
                events.add("changed " + userInfo.userId);
            }
        });
        // No user is signed in while this pending work runs; the expected list begins with a
        // not-signed-in failure, ahead of u1's success from the silent login below.
        shadowOf(Looper.getMainLooper()).idle();

        LoginManager.getInstance().setSignedInUser(new UserInfo("u1"));
        LoginManager.getInstance().silentLogin();
        // The SDK-side listener is called directly to send logout and user-change events, which
        // must arrive at the test's listener in the same order.
        LoginListener sdkListener = LoginManager.getInstance().getLoginListener();
        sdkListener.onLogout();
        sdkListener.onUserInfoChanged(new UserInfo("u2"));
        // A cancelled result for the login request code, passed in through MainActivity, must
        // reach the listener as a cancel.
        activity.onActivityResult(LoginManager.REQUEST_LOGIN, Activity.RESULT_CANCELED, null);
        assertEquals(List.of("failed " + LoginManager.ERROR_NOT_SIGNED_IN, "success u1", "logout", "changed u2", "cancel"), events);

        // With no listener set, the events are dropped without an error.
        activity.helper.setLoginListener(null);
        sdkListener.onLogout();
    }
}
