/*
 * Checks the app's start on top of AppHarness: the mediation app id from the shipped config,
 * sign-in only after SDK init, banner type strings, the policy dialog text and the per-activity
 * helper registry in SdkManager. The log-based checks search logText, so they depend on the exact
 * tag and message wording the app writes.
 */
package com.zenletia.common.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tradplus.ads.open.TradPlusSdk;
import com.zenletia.common.sdk.SdkConfig;
import com.zenletia.common.sdk.SdkManager;
import com.zenletia.sdk.base.ZenletiaSdk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Map;

public class MainAppTest extends AppHarness {

    /**
     * Joins every captured log item into "tag: msg" lines, which tests search with indexOf and
     * pass whole as the failure message.
     */
    static String logText() {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            text.append(item.tag).append(": ").append(item.msg).append('\n');
        }
        return text.toString();
    }

    @Test
    public void startsFromShippedConfigAndSignsInAfterSdkInit() {
        assertEquals("zenletia-demo-app", TradPlusSdk.getAppId());
        assertFalse(logText().contains("silentLogin"));

        // Sign-in is not logged before this point; idling runs the queued main-thread work, after
        // which the init success line must come before silentLogin.
        shadowOf(Looper.getMainLooper()).idle();

        String log = logText();
        int init = log.indexOf("SdkApi: ZenletiaSdk.onInitSuccess: true");
        assertTrue(log, init >= 0 && log.indexOf("LoginManager: silentLogin") > init);
    }

    @Test
    public void bannerTypeStrResolvesBannerTypeAndUnknownLeavesIt() {
        SdkConfig top = new Gson().fromJson("{\"bannerTypeStr\":\"top\"}", SdkConfig.class);
        top.init(RuntimeEnvironment.getApplication());
        assertEquals(SdkConfig.BANNER_TYPE_TOP, top.getBannerType());

        // With bannerType 2 and the string "Top", the result stays BANNER_TYPE_BOTTOM, so this
        // capitalised string does not override the number while "top" above does.
        SdkConfig unknown = new Gson().fromJson("{\"bannerType\":2,\"bannerTypeStr\":\"Top\"}", SdkConfig.class);
        unknown.init(RuntimeEnvironment.getApplication());
        assertEquals(SdkConfig.BANNER_TYPE_BOTTOM, unknown.getBannerType());
    }

    @Test
    public void helperShowsPolicyTextOfEachFile() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        String text = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(text, text.startsWith("Privacy policy:") && text.endsWith("Terms of use: play fair and enjoy the game."));

        // With both policy files null, showPolicy must open no new dialog: the latest dialog is
        // still the one from setup.
        ZenletiaSdk.getInstance().setPolicyFiles(new String[]{null, null});
        ZenletiaSdk.getInstance().showPolicy(activity);
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void lifecycleReachesHelperUntilActivityIsDestroyed() throws Exception {
        // Reads the private field by reflection; renaming it makes this test fail with
        // NoSuchFieldException.
        Field field = SdkManager.class.getDeclaredField("activityHelpers");
        field.setAccessible(true);
        Map<?, ?> helpers = (Map<?, ?>) field.get(SdkManager.getInstance());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertSame(controller.get().helper, helpers.get(controller.get()));

        // Destroy must remove the activity's entry, leaving the map empty.
        controller.pause().stop().destroy();
        assertTrue(helpers.isEmpty());
    }
}
