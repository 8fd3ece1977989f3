/*
 * Checks that the proxy activity hosts a plugin page named in its intent. The page's view fills
 * the content, the window is fullscreen, and the activity is listed in PluginManager while it is
 * alive. Without a page class, the activity finishes straight away and is never listed.
 */
package com.hihonor.appmarketjointsdk.sdk.proxy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.hihonor.appmarketjointsdk.JointTestSupport;
import com.hihonor.sdk.framework.PluginManager;
import com.hihonor.sdk.framework.activity.PluginProxyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HonorStandardBackProxyActivityTest {
    @Before
    public void setUp() throws Exception {
        JointTestSupport.reset();
        // start loads the plugin, so the page class named in each test can be reached.
        JointTestSupport.start();
    }

    @Test
    public void hostsThePluginPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HonorStandardBackProxyActivity.class)
                .putExtra(PluginProxyActivity.EXTRA_PAGE_CLASS, "com.hihonor.gcjointsdk.plugin.JointPage");
        ActivityController<HonorStandardBackProxyActivity> controller =
                Robolectric.buildActivity(HonorStandardBackProxyActivity.class, intent).setup();
        HonorStandardBackProxyActivity activity = controller.get();

        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals("Honor game centre (stand-in plugin)", ((TextView) content.getChildAt(0)).getText().toString());
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The activity joins the list during setup and leaves it on destroy.
        assertEquals(1, PluginManager.getPluginActivityList().size());

        controller.destroy();
        assertTrue(PluginManager.getPluginActivityList().isEmpty());
    }

    @Test
    public void finishesWithoutAPage() {
        // create alone is enough here, because with no page extra the activity is already
        // finishing after creation.
        HonorStandardBackProxyActivity activity = Robolectric.buildActivity(HonorStandardBackProxyActivity.class).create().get();

        assertTrue(activity.isFinishing());
        assertTrue(PluginManager.getPluginActivityList().isEmpty());
    }
}
