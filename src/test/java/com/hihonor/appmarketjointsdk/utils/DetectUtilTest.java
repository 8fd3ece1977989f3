/*
 * Checks DetectUtil's root, emulator and proxy answers. It also checks that AmJointLog prints only
 * once enabled, at the matching log level and under a tag prefixed with HonorAmJoint-.
 */
package com.hihonor.appmarketjointsdk.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DetectUtilTest {
    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        AmJointLog.enable(false);
    }

    @Test
    public void rootedAndEmulatorFollowTheBuild() {
        assertFalse(DetectUtil.isRooted());
        assertFalse(DetectUtil.isEmulator());

        // Both checks read the Build values shadowed here, so changing the tags and fingerprint
        // turns both answers to true.
        ShadowBuild.setTags("test-keys");
        ShadowBuild.setFingerprint("google/sdk_gphone64_arm64/emu64a:15/AE3A/1:userdebug/dev-keys");

        assertTrue(DetectUtil.isRooted());
        assertTrue(DetectUtil.isEmulator());
    }

    @Test
    public void proxyFollowsTheSystemProperty() {
        assertFalse(DetectUtil.isProxy(RuntimeEnvironment.getApplication()));
        // The proxy answer follows only the http.proxyHost system property.
        System.setProperty("http.proxyHost", "localhost");
        assertTrue(DetectUtil.isProxy(RuntimeEnvironment.getApplication()));
        // A null context gives false here rather than an exception.
        assertFalse(DetectUtil.isProxy(null));
    }

    @Test
    public void logPrintsOnlyOnceEnabled() {
        // Logging starts disabled, so this message must not reach the log.
        AmJointLog.e("Test", "hidden");
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("hidden")));

        AmJointLog.enable(true);
        AmJointLog.e("Test", "error line");
        AmJointLog.w("Test", "warn line");
        AmJointLog.i("Test", "info line");

        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.type == Log.ERROR && log.msg.contains("error line")));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.type == Log.WARN && log.msg.contains("warn line")));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.type == Log.INFO && log.msg.contains("info line")
                && log.tag.equals("HonorAmJoint-Test")));
    }
}
