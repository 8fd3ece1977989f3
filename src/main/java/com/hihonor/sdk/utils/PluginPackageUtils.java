package com.hihonor.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Package info of plugin images
 */
public class PluginPackageUtils {
    /**
     * the package info of the image file at path, or null when it is no package
     */
    public static PackageInfo getPackageArchiveInfo(Context context, String path, int flags) {
        // With flags 0 only the base fields, such as packageName and versionCode, are set.
        return context.getPackageManager().getPackageArchiveInfo(path, flags);
    }
}
