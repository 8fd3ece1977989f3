package com.hihonor.appmarketjointsdk;

import android.content.pm.ProviderInfo;

import com.hihonor.appmarketjointsdk.app.AppTraces;
import com.hihonor.appmarketjointsdk.sdk.provider.GcUnionInitProvider;
import com.hihonor.sdk.framework.PluginManager;
import com.hihonor.sdk.utils.PluginPaths;
import com.hihonor.sdk.utils.PluginPreferences;

import dispatcher.JointDispatcher;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;

/**
 * The host's part in the tests
 */
public final class JointTestSupport {
    private JointTestSupport() {
    }

    /**
     * the start, as Android runs it: ActivityThread attaches the provider to the Application
     */
    public static void start() {
        // attachInfo runs the provider's onCreate, as at a real app start.
        new GcUnionInitProvider().attachInfo(RuntimeEnvironment.getApplication(), new ProviderInfo());
    }

    /**
     * Robolectric keeps static fields from one test to the next, while each test has a new app: forget the last one
     */
    public static void reset() throws ReflectiveOperationException {
        JointDispatcher.registered = false;
        JointDispatcher.resourceLoadFlag = 0;
        JointDispatcher.pluginEntry = null;
        AppTraces.application = null;
        AppTraces.setLifecycleListener(null);
        AppTraces.activityCreateCount = 0;
        AppTraces.activityStartCount = 0;
        ((Collection<?>) field(AppTraces.class, "activityList").get(null)).clear();
        PluginPaths.installedVersions.clear();
        PluginManager.packageInfoMap.clear();
        ((Map<?, ?>) field(PluginManager.class, "classLoaderMap").get(null)).clear();
        ((Collection<?>) field(PluginManager.class, "sInstances").get(null)).clear();
        ((Collection<?>) field(PluginManager.class, "contentProviderProxies").get(null)).clear();
        // Without this the singleton keeps the preferences of the last test's app.
        field(PluginPreferences.class, "instance").set(null, null);
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        // Needed for private fields. Without it get and set throw IllegalAccessException.
        field.setAccessible(true);
        return field;
    }
}
