/*
 * Holds one SharedPreferences file per process for plugin versions, created on the first
 * getInstance call.
 */
package com.hihonor.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The plugin's preferences: the installed and the downloaded versions of each plugin
 */
public class PluginPreferences {
    private static PluginPreferences instance;

    public final SharedPreferences preferences;

    private PluginPreferences(Context context) {
        preferences = context.getSharedPreferences("gcjoint_plugin", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance. The application
     * context is kept so that an activity passed in is not held.
     */
    public static synchronized PluginPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new PluginPreferences(context.getApplicationContext());
        }
        return instance;
    }
}
