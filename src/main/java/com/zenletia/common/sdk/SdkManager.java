/*
 * Process-wide singleton that loads the SDK config, initializes TradPlus and the Zenletia SDK
 * once, and hands out ActivityHelpers. MainApp.onCreate calls loadConfig, which parses the asset
 * and passes the result to init, and createHelper refuses to run until init has finished. In the
 * app's main process, init registers lifecycle callbacks that route start, resume, pause, stop and
 * destroy to the helper stored for each activity. In any other process, init only stores the
 * config and marks itself initialized, and helpers are not stored. Every ActivityHelper
 * constructor reads the stored config.
 */
package com.zenletia.common.sdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.zenletia.sdk.base.InitCallback;
import com.zenletia.sdk.base.ZenletiaSdk;
import com.zenletia.sdk.login.LoginManager;
import com.tradplus.ads.open.TradPlusSdk;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SdkManager {

    /**
     * Created lazily by the synchronized getInstance.
     */
    private static SdkManager instance;

    private boolean initialized;
    /**
     * The activity most recently passed to createHelper, held weakly so this reference alone does
     * not keep it reachable.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Stays null outside the main process, so createHelper then stores nothing and lifecycle
     * events reach no helper.
     */
    private Map<Activity, ActivityHelper> activityHelpers;
    private SdkConfig config;

    private SdkManager() {}

    SdkConfig getConfig() {
        return config;
    }

    /**
     * Must be called after init. Each call builds a new helper and starts ad loads for it. In the
     * main process the helper is kept in activityHelpers, so the activity's lifecycle reaches it.
     */
    public ActivityHelper createHelper(Activity activity) {
        // Calling this before init throws, since the helper needs config and the ad SDK.
        if (!initialized) {
            throw new IllegalStateException("Not initialed");
        }
        ActivityHelper helper = new ActivityHelper(activity);
        if (activityHelpers != null) {
            activityHelpers.put(activity, helper);
        }
        activityRef = new WeakReference<>(activity);
        helper.loadAds();
        return helper;
    }

    private void initInOtherProcess(String processName, Context context, SdkConfig config) {

    }

    public void loadConfig(Context context) {
        // try-with-resources closes the reader. A missing or unreadable asset becomes an unchecked
        // exception that propagates out of MainApp.onCreate.
        try (InputStreamReader isr = new InputStreamReader(context.getAssets().open("zenletia/sdk.json"))) {
            SdkConfig config = new Gson().fromJson(isr, SdkConfig.class);
            init(context, config);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private void prepareConfig(Context context, SdkConfig config) {

    }

    /**
     * Finds the running-process entry that matches this pid. It returns null when the service, the
     * process list or a match is unavailable, and init then treats null as another process.
     */
    private String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return null;
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == android.os.Process.myPid()) {
                if (procInfo.processName != null) {
                    return procInfo.processName;
                }
            }
        }
        return null;
    }

    public void init(Context context, SdkConfig config) {
        // Later calls are ignored even when they pass a different config, so the first config
        // stays in effect.
        if (initialized) return;

        // Resolving bannerType before storing means readers never see the unconverted string.
        config.init(context);
        this.config = config;

        String processName = getProcessName(context);
        if (!TextUtils.equals(context.getPackageName(), processName)) {
            // Other process
            initInOtherProcess(processName, context, config);
            initialized = true;
            return;
        }
        ApplicationInfo info = context.getApplicationInfo();
        boolean isDebug = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // Created only here, in the main process, just before the callbacks that read it are
        // registered.
        activityHelpers = new HashMap<>();
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                ActivityHelper helper = activityHelpers.get(activity);
                if (helper != null) {
                    helper.onStart();
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                ActivityHelper helper = activityHelpers.get(activity);
                if (helper != null) {
                    helper.onResume();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                ActivityHelper helper = activityHelpers.get(activity);
                if (helper != null) {
                    helper.onPause();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                ActivityHelper helper = activityHelpers.get(activity);
                if (helper != null) {
                    helper.onStop();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removing the entry on destroy stops the map from holding destroyed activities
                // and their helpers.
                ActivityHelper helper = activityHelpers.remove(activity);
                if (helper != null) {
                    helper.onDestroy();
                }
            }
        });

        setupExtras(context, config);

        // Runs before initialized becomes true, so every helper, and every ad object it creates,
        // comes after TradPlus init.
        TradPlusSdk.initSdk(context, config.getTradplusAppId());
        if (config.isZenletiaPolicy1() || config.isZenletiaPolicy2()) {
            // The array always has two slots, with null for a disabled one; for example, enabling
            // only policy2 gives {null, "zenletia/policy2.html"}.
            ZenletiaSdk.getInstance().setPolicyFiles(new String[]{
                    config.isZenletiaPolicy1() ? "zenletia/policy.html" : null,
                    config.isZenletiaPolicy2() ? "zenletia/policy2.html" : null
            });
        }

        ZenletiaSdk.getInstance().init(context, new InitCallback() {
            @Override
            public void onInitSuccess(boolean success) {
                Log.d("SdkApi", "ZenletiaSdk.onInitSuccess: " + success);
                // Silent login is only attempted after Zenletia init reports back. Calling it
                // earlier would run before the SDK is ready.
                if (config.isSilentLogin()) {
                    LoginManager.getInstance().silentLogin();
                }
            }

            @Override
            public void onInitFailed(Throwable error, String code) {
            }
        });
        // Set before the async init callback fires, so createHelper can succeed while Zenletia init
        // is still pending.
        initialized = true;
        prepareConfig(context, config);
    }

    private void setupExtras(Context context, SdkConfig config) {

    }

    public static synchronized SdkManager getInstance() {
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }

    /**
     * Returns the value as a string, so an integer meta value 2 comes back as "2". Returns null
     * when the key is absent or the package lookup fails.
     */
    public static String readMetaData(Context context, String metaName) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object metaVal = info.metaData.get(metaName);
                if (metaVal != null) {
                    return String.valueOf(metaVal);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
