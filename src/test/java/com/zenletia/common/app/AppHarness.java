package com.zenletia.common.app;

import com.zenletia.common.sdk.SdkManager;
import com.zenletia.sdk.base.ZenletiaSdk;
import com.zenletia.sdk.login.LoginManager;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * Robolectric keeps static state between tests, while each test starts a new MainApp: the app's
 * singletons are dropped after each test so that the next start runs in full.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

    @After
    public void resetSingletons() throws Exception {
        for (Class<?> type : new Class<?>[]{SdkManager.class, ZenletiaSdk.class, LoginManager.class}) {
            // Each class must keep a static field named exactly "instance"; a rename makes
            // getDeclaredField throw NoSuchFieldException.
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            // Null receiver because the field is static; getInstance, as in ZenletiaSdk, then
            // builds a fresh object.
            instance.set(null, null);
        }
    }
}
