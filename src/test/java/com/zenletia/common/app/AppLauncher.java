/*
 * Runs MainActivity through Robolectric's full setup and drains the main looper. It then prints
 * every captured log item as tag and message, followed by the message and positive button label of
 * the latest alert dialog when one is showing.
 */
package com.zenletia.common.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as the device would (README: the start command) and prints its log and what is
 * on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Work posted to the main thread during setup runs only when the looper is idled, so log
        // lines written by that work would otherwise be missing from the print.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== App log ==");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
        System.out.println("== On screen ==");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println(((TextView) dialog.findViewById(android.R.id.message)).getText());
            System.out.println("[" + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "]");
        }
    }
}
