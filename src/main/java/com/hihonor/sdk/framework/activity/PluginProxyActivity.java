/*
 * Hosts a plugin page. onCreate reads the page class name from the intent, loads that class
 * through the plugin's class loader, registers the page with PluginManager and forwards onCreate
 * to it. onDestroy forwards onDestroy and then unregisters the page. If loading fails, the
 * activity finishes without a page.
 */
package com.hihonor.sdk.framework.activity;

import android.app.Activity;
import android.os.Bundle;

import com.hihonor.appmarketjointsdk.utils.AmJointLog;
import com.hihonor.sdk.framework.PluginManager;

/**
 * Hosts a page of the plugin: the page class is named by the intent extra {@link #EXTRA_PAGE_CLASS}
 */
public abstract class PluginProxyActivity extends Activity {
    public static final String EXTRA_PAGE_CLASS = "plugin_page_class";

    private static final String TAG = "PluginProxyActivity";

    private IPluginActivity page;

    /**
     * the name of the plugin that holds the page
     */
    public abstract String getPluginName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String pageClass = getIntent().getStringExtra(EXTRA_PAGE_CLASS);
        try {
            ClassLoader classLoader = PluginManager.getClassLoader(this, getPluginName());
            // The class needs a public no-argument constructor and must implement IPluginActivity;
            // otherwise the exception is caught below.
            page = (IPluginActivity) classLoader.loadClass(pageClass).getConstructor().newInstance();
        } catch (Exception e) {
            AmJointLog.e(TAG, "cannot load page " + pageClass + ": ", e);
            finish();
            return;
        }
        PluginManager.add(page);
        page.onCreate(this, savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The page stays null when loading failed, so nothing is forwarded or removed.
        if (page != null) {
            page.onDestroy();
            PluginManager.remove(page);
        }
    }
}
