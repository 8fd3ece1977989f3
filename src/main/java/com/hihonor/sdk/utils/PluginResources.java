/*
 * Adds the resources of a plugin image to a given Resources object by calling
 * AssetManager.addAssetPath through reflection.
 */
package com.hihonor.sdk.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.hihonor.appmarketjointsdk.utils.AmJointLog;

/**
 * Adds the resources of a plugin image to the app's
 */
public class PluginResources {
    private static final String TAG = "PluginResource";

    public static void addAssetPath(Context context, Resources resources, String path) {
        try {
            Object cookie = AssetManager.class.getMethod("addAssetPath", String.class).invoke(resources.getAssets(), path);
            // The call returns a cookie, and 0 means the path was not added. That case and any
            // reflection failure are only logged; neither is passed back to the caller.
            if (Integer.valueOf(0).equals(cookie)) {
                AmJointLog.e(TAG, "cannot add the resources of " + path);
            }
        } catch (ReflectiveOperationException e) {
            AmJointLog.e(TAG, "addAssetPath exception:" + e.getMessage());
        }
    }
}
