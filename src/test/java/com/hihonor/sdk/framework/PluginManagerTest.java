/*
 * Robolectric tests for PluginManager, each starting from the state JointTestSupport.reset leaves.
 * They install a plugin image from the app assets or from a downloaded update and check the
 * version kept in PluginPreferences. They also check that a plugin with no image is refused.
 * Loading builds a cached class loader that activates registered proxy providers and merges the
 * plugin's resources into the application's. Asking for resources of a plugin that is not
 * installed only logs an error.
 */
package com.hihonor.sdk.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.hihonor.appmarketjointsdk.JointTestSupport;
import com.hihonor.appmarketjointsdk.utils.AmJointLog;
import com.hihonor.sdk.framework.provider.PluginProxyProvider;
import com.hihonor.sdk.utils.PluginPaths;
import com.hihonor.sdk.utils.PluginPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class PluginManagerTest {
    private static final String NAME = PluginManager.PLUGIN_NAME;

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        JointTestSupport.reset();
    }

    @Test
    public void installsFromTheAssetsOnce() {
        // The first install from the assets answers 2; the second call, with version 1 already in
        // place, answers 1.
        assertEquals(2, PluginManager.installPlugin(app, NAME, null, true));
        assertTrue(new File(PluginPaths.getInstallPath(app, NAME, 1)).exists());
        // The installed version is kept under "cur_version_of_" plus the plugin name, and 0 is
        // read back when it is absent.
        assertEquals(1, PluginPreferences.getInstance(app).preferences.getInt("cur_version_of_" + NAME, 0));

        assertEquals(1, PluginManager.installPlugin(app, NAME, null, true));
    }

    @Test
    public void installsANewerDownloadedImage() throws Exception {
        PluginManager.installPlugin(app, NAME, null, true);
        File update = new File(PluginPaths.getUpdatePath(app, NAME, 2));
        // Files.copy fails if the target already exists, so this relies on the reset leaving no
        // earlier update file.
        Files.copy(Paths.get("target/test-data/hihonor_gcjointsdk_2.img"), update.toPath());
        // commit writes synchronously, so the next installPlugin call already sees version 2 as a
        // pending update.
        PluginPreferences.getInstance(app).preferences.edit().putInt("update_version_of_" + NAME, 2).commit();

        assertEquals(2, PluginManager.installPlugin(app, NAME, null, true));
        assertTrue(new File(PluginPaths.getInstallPath(app, NAME, 2)).exists());
        // Installing version 2 removes the version 1 install directory, so only one version stays
        // on disk.
        assertFalse(new File(PluginPaths.getInstallPath(app, NAME, 1)).exists());
        assertEquals(2, PluginPreferences.getInstance(app).preferences.getInt("cur_version_of_" + NAME, 0));
        // versionCode is parsed from the image now at the installed path, which confirms that the
        // path points to version 2.
        assertEquals(2, PluginManager.getOrCreatePkgInfo(app, PluginPaths.getInstalledPath(app, NAME)).versionCode);
    }

    @Test
    public void refusesAPluginWithNoImage() {
        // A name with no image in the assets throws a RuntimeException whose message names the
        // assets.
        RuntimeException e = assertThrows(RuntimeException.class,
                () -> PluginManager.installPlugin(app, "missing_plugin.img", null, true));
        assertTrue(e.getMessage().contains("assets"));
    }

    @Test
    public void loadsTheInstalledPluginWithItsResources() {
        Provider provider = new Provider();
        // The provider is registered before the class loader exists, so getClassLoader can hand
        // the new loader to it.
        PluginManager.add(provider);
        PluginManager.installPlugin(app, NAME, null, true);

        ClassLoader loader = PluginManager.getClassLoader(app, NAME);

        // The app loader is the parent, so classes shared with the host resolve to the host's
        // copies.
        assertSame(app.getClassLoader(), loader.getParent());
        // A second call returns the same cached loader rather than building another one.
        assertSame(loader, PluginManager.getClassLoader(app, NAME));
        assertSame(loader, provider.activatedWith);
        PackageInfo info = PluginManager.getOrCreatePkgInfo(app, PluginPaths.getInstalledPath(app, NAME));
        assertEquals("com.hihonor.gcjointsdk.plugin", info.packageName);
        assertEquals(1, info.versionCode);
        // getIdentifier answers 0 when no such resource exists, so a non-zero id shows that the
        // plugin's resources were added to the app's.
        int title = app.getResources().getIdentifier("gcjoint_plugin_title", "string", info.packageName);
        assertNotEquals(0, title);
        assertEquals("Honor game centre (stand-in plugin)", app.getResources().getString(title));
    }

    @Test
    public void loadResourceOfAPluginNotInstalledOnlyLogs() {
        // Logging is switched on only around the call, and the finally block turns it off again so
        // that later tests keep their defaults.
        AmJointLog.enable(true);
        try {
            PluginManager.loadResource(app, "missing_plugin.img");
        } finally {
            AmJointLog.enable(false);
        }
        // ShadowLog captures android.util.Log calls under Robolectric, so the error entry can be
        // matched by its level and the plugin name.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.type == Log.ERROR && log.msg.contains("missing_plugin")));
    }

    /**
     * A provider that records the class loader it is activated with instead of building a real
     * provider; its ContentProvider methods answer null or 0.
     */
    private static class Provider extends PluginProxyProvider {
        ClassLoader activatedWith;

        @Override
        public void createAndActivateRealContentProvider(ClassLoader classLoader) {
            activatedWith = classLoader;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
