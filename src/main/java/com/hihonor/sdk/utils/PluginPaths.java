package com.hihonor.sdk.utils;

import android.content.Context;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * Plugin paths: plugin "base.ext" of version N is the image "base_N.ext"
 */
public class PluginPaths {
    /**
     * plugin name to its installed version
     */
    public static final Map<String, Integer> installedVersions = new ConcurrentHashMap<>();

    /**
     * the pattern of the images of a plugin, the version digits as group 2
     */
    public static Pattern getImagePattern(String pluginName) {
        String[] parts = split(pluginName);
        // For "core.img" this matches "core_12.img" with groups "core", "12" and ".img". Quote
        // keeps the dot literal.
        return Pattern.compile("(" + Pattern.quote(parts[0]) + ")_(\\d+)(" + Pattern.quote(parts[1]) + ")");
    }

    /**
     * where the image of that version is installed
     */
    public static String getInstallPath(Context context, String pluginName, int version) {
        // getDir makes the private directory if needed. For "core.img" and 3 the file is
        // "core_3.img".
        return new File(context.getDir("gcjoint", Context.MODE_PRIVATE), imageName(pluginName, version)).getPath();
    }

    /**
     * where a downloaded update image of that version is kept
     */
    public static String getUpdatePath(Context context, String pluginName, int version) {
        // Uses the same file names as the install directory, but in a directory of its own.
        return new File(context.getDir("gcjoint_update", Context.MODE_PRIVATE), imageName(pluginName, version)).getPath();
    }

    /**
     * where the installed version of the plugin is
     */
    public static String getInstalledPath(Context context, String pluginName) {
        Integer version = installedVersions.get(pluginName);
        if (version == null) {
            // With no version recorded this is Integer.MIN_VALUE, so the path names an image never
            // written, e.g. "core_-2147483648.img".
            version = PluginPreferences.getInstance(context).preferences.getInt("cur_version_of_" + pluginName, Integer.MIN_VALUE);
        }
        return getInstallPath(context, pluginName, version);
    }

    private static String imageName(String pluginName, int version) {
        String[] parts = split(pluginName);
        return parts[0] + "_" + version + parts[1];
    }

    private static String[] split(String pluginName) {
        int dot = pluginName.lastIndexOf('.');
        // Splits at the last dot: "a.b.img" gives "a.b" and ".img". A name without a dot keeps an
        // empty suffix.
        return dot < 0 ? new String[]{pluginName, ""} : new String[]{pluginName.substring(0, dot), pluginName.substring(dot)};
    }
}
