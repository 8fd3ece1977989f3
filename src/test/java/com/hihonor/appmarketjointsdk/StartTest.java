/*
 * Checks what starting the SDK's provider does in the main process and in a secondary one. The
 * first test expects registration, the recorded application, the installed version 1 image, an
 * entry made through a PathClassLoader and a raised resource flag. The second test expects none of
 * that.
 */
package com.hihonor.appmarketjointsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.hihonor.appmarketjointsdk.app.AppTraces;
import com.hihonor.sdk.framework.PluginManager;
import com.hihonor.sdk.utils.PluginPaths;

import dalvik.system.PathClassLoader;

import dispatcher.JointDispatcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Clears the static state left by earlier tests, because each test gets a new application.
        JointTestSupport.reset();
    }

    @Test
    public void mainProcessInstallsAndLoadsThePlugin() {
        JointTestSupport.start();

        assertTrue(JointDispatcher.registered);
        assertEquals(app, AppTraces.application);
        // The bundled image is installed under version 1, so this path names that file.
        assertTrue(new File(PluginPaths.getInstallPath(app, PluginManager.PLUGIN_NAME, 1)).exists());
        assertNotNull(JointDispatcher.pluginEntry);
        assertTrue(PluginManager.currentClassLoader instanceof PathClassLoader);
        assertEquals(1, JointDispatcher.resourceLoadFlag);
    }

    @Test
    public void otherProcessRegistersNothing() {
        // The shadow ActivityManager lists the current pid under the package name plus ":remote".
        // The process name found for this pid is therefore not the main process's name.
        ActivityManager.RunningAppProcessInfo remote = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName() + ":remote", Process.myPid(), null);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(remote));

        JointTestSupport.start();

        assertFalse(JointDispatcher.registered);
        assertNull(AppTraces.application);
        assertNull(JointDispatcher.pluginEntry);
    }
}
