package com.zenletia.sdk.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;

import com.zenletia.sdk.base.http.HttpRequestFactory;
import com.zenletia.sdk.base.util.Logger;
import com.zenletia.sdk.base.util.StreamUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * The SDK core: sets up the HTTP client and shows the policy pages.
 */
public class ZenletiaSdk {

    /**
     * AppHarness clears this field by its name through reflection, so renaming it breaks the
     * tests' reset.
     */
    private static ZenletiaSdk instance;

    private final Logger logger = new Logger("ZenletiaSdk");
    private String[] policyFiles;

    public static synchronized ZenletiaSdk getInstance() {
        if (instance == null) {
            instance = new ZenletiaSdk();
        }
        return instance;
    }

    /**
     * Asset paths of the policy pages; a slot may be null.
     */
    public void setPolicyFiles(String[] policyFiles) {
        this.policyFiles = policyFiles;
    }

    /**
     * Sets up HttpRequestFactory, then reports success on the main thread, after this call returns.
     */
    public void init(Context context, final InitCallback callback) {
        HttpRequestFactory.getInstance().init(context);
        // Posted rather than called, so the callback never runs before init returns, even when
        // init is called on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onInitSuccess(true);
            }
        });
    }

    /**
     * Shows the text of each policy page that was set in one dialog with an OK button; nothing when
     * none was.
     */
    public void showPolicy(Activity activity) {
        StringBuilder text = new StringBuilder();
        if (policyFiles != null) {
            for (String file : policyFiles) {
                // Null slots are skipped; an unreadable file is logged below, and the other pages
                // still show.
                if (file == null) {
                    continue;
                }
                try (InputStream is = activity.getAssets().open(file)) {
                    String html = new StreamUtils().readString(is);
                    // The blank line goes only between pages; trim removes whitespace at both ends
                    // of each page's text.
                    text.append(text.length() > 0 ? "\n\n" : "").append(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString().trim());
                } catch (IOException e) {
                    logger.error("Policy not readable: " + file, e);
                }
            }
        }
        // No dialog when the list was never set or every slot was null or unreadable.
        if (text.length() > 0) {
            new AlertDialog.Builder(activity)
                    .setMessage(text)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }
}
