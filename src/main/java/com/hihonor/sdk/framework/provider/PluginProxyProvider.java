package com.hihonor.sdk.framework.provider;

import android.content.ContentProvider;

/**
 * A content provider of the host that stands for one of the plugin: registered with PluginManager.add,
 * it is activated when a plugin class loader is made
 */
public abstract class PluginProxyProvider extends ContentProvider {
    public abstract void createAndActivateRealContentProvider(ClassLoader classLoader);
}
