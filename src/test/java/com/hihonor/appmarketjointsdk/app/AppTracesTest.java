/*
 * Checks that AppTraces counts created and started activities, tracks the foreground one and tells
 * the loaded plugin which activity resumed. It also checks that the plugin's resources are added
 * to each new activity once the resource flag is set.
 */
package com.hihonor.appmarketjointsdk.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.hihonor.appmarketjointsdk.JointTestSupport;
import com.hihonor.gcjointsdk.plugin.JointEntry;
import com.hihonor.sdk.framework.PluginManager;

import dispatcher.JointDispatcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppTracesTest {
    @Before
    public void setUp() throws Exception {
        JointTestSupport.reset();
    }

    @Test
    public void tracksTheActivitiesAndJoinsThePlugin() {
        JointTestSupport.start();
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();

        assertEquals(2, AppTraces.activityCreateCount);
        assertEquals(2, AppTraces.activityStartCount);
        // setup runs create, start and resume. The second activity is therefore both the
        // foreground one and the last activity the plugin entry received.
        assertSame(second.get(), AppTraces.getForegroundActivity());
        assertSame(second.get(), ((JointEntry) JointDispatcher.pluginEntry).resumedActivity);

        // A finishing activity stops counting as foreground at once, before it is paused, so the
        // first activity takes over.
        second.get().finish();
        assertSame(first.get(), AppTraces.getForegroundActivity());

        // Only destroying the activity lowers the counts, each by one.
        second.pause().stop().destroy();
        assertEquals(1, AppTraces.activityCreateCount);
        assertEquals(1, AppTraces.activityStartCount);
    }

    @Test
    public void addsThePluginResourcesBeforeEachActivity() {
        // the plugin installed and flagged, but not loaded: only AppTraces adds its resources
        Application app = RuntimeEnvironment.getApplication();
        AppTraces.setLifecycleListener(JointDispatcher.lifecycleListener);
        AppTraces.setApplicationContext(app);
        // No class loader is made here, so pluginEntry stays null. The resources can then only
        // come from AppTraces reacting to the flag.
        PluginManager.installPlugin(app, PluginManager.PLUGIN_NAME, null, true);
        assertEquals(0, title(app));
        JointDispatcher.resourceLoadFlag = 1;

        Activity activity = Robolectric.buildActivity(Activity.class).create().get();

        assertNotEquals(0, title(activity));
        // The application's resources gain the plugin string too, not just the new activity's.
        assertNotEquals(0, title(app));
    }

    private static int title(Context context) {
        // getIdentifier returns 0 for an unknown name. The plugin's package name is used because
        // the string belongs to its image.
        return context.getResources().getIdentifier("gcjoint_plugin_title", "string", "com.hihonor.gcjointsdk.plugin");
    }
}
