package dispatcher;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.Keep;
import com.hihonor.appmarketjointsdk.app.AppTraces;
import com.hihonor.appmarketjointsdk.bean.ApiRequest;
import com.hihonor.appmarketjointsdk.bean.init.AppParams;
import com.hihonor.appmarketjointsdk.callback.APICallback;
import com.hihonor.appmarketjointsdk.sdk.utils.GsonUtil;
import com.hihonor.appmarketjointsdk.utils.AmJointLog;
import com.hihonor.sdk.framework.PluginManager;

import lifecycle.ActivityLifecycleListener;
import lifecycle.ActivityLifecycleListener.ActivityLifecycleCallback;

/**
 * JointDispatcher: starts the plugin and hands the game's calls to its entry
 */
@Keep
public class JointDispatcher {
    private static final String TAG = "AMJointDispatcherClient";

    /**
     * the entry class of the plugin image
     */
    public static final String PLUGIN_ENTRY_CLASS = "com.hihonor.gcjointsdk.plugin.JointEntry";

    public static boolean registered = false;

    /**
     * not 0 once the plugin is loaded: its resources are then added to each new activity
     */
    public static int resourceLoadFlag = 0;

    /**
     * the plugin's entry, null until the plugin is loaded
     */
    public static Object pluginEntry = null;

    /**
     * An empty anonymous subclass, since the interface itself cannot be instantiated.
     */
    public static final ActivityLifecycleListener lifecycleListener = new JointDispatcherListener() {
    };

    /**
     * the listener that the dispatcher sets on AppTraces
     */
    public interface JointDispatcherListener extends ActivityLifecycleListener, ActivityLifecycleCallback {
    }

    /**
     * installs the plugin image from the assets, loads it and makes its entry
     */
    public static void start() {
        Application application = AppTraces.application;
        try {
            // Must come first: getClassLoader loads the image this step installs.
            PluginManager.installPlugin(application, PluginManager.PLUGIN_NAME, null, true);
            ClassLoader classLoader = PluginManager.getClassLoader(application, PluginManager.PLUGIN_NAME);
            // The entry class needs a public no-argument constructor.
            pluginEntry = classLoader.loadClass(PLUGIN_ENTRY_CLASS).getConstructor().newInstance();
            // Set last, so a failure at any step leaves pluginEntry null and resourceLoadFlag 0.
            resourceLoadFlag = 1;
        } catch (Exception e) {
            AmJointLog.e(TAG, "start failed: ", e);
        }
    }

    public static void init(AppParams params, APICallback callback) {
        // 5100 is the request code of init. The parameters travel as JSON.
        AmJointUtils.dispatch(new ApiRequest(5100, GsonUtil.toJson(params)), callback);
    }

    /**
     * passes the resumed activity to the plugin
     */
    public static void handleResume(Activity activity) {
        // Resumes before the plugin is loaded are dropped, not kept for later.
        if (pluginEntry == null) {
            return;
        }
        try {
            pluginEntry.getClass().getMethod("onResume", Activity.class).invoke(pluginEntry, activity);
        } catch (ReflectiveOperationException e) {
            AmJointLog.e(TAG, "handleResume failed: ", e);
        }
    }
}
