package com.zenletia.common.app;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.zenletia.common.sdk.SdkManager;

public class MainApp extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install is called here, right after the base context is attached and before
        // onCreate, so it runs ahead of any SDK setup.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs once per process. The config is read from assets, so a missing or broken file
        // throws and stops app startup.
        SdkManager.getInstance().loadConfig(this);
    }

}
