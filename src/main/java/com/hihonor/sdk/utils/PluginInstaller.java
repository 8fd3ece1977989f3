/*
 * Puts plugin images in place and records which version is current. installFromAssets copies a
 * bundled asset into a temp file in the cache directory and passes it to install. install moves
 * the file to its versioned install path, then writes the version to PluginPaths.installedVersions
 * and to the preferences that PluginPaths.getInstalledPath falls back on. isNotNewer compares two
 * images by their versionCode.
 */
package com.hihonor.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.hihonor.appmarketjointsdk.utils.AmJointLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Plugin installer
 */
public class PluginInstaller {
    private static final String TAG = "PluginLoader";

    /**
     * true when the image at newPath is not newer than the installed one
     */
    public static boolean isNotNewer(Context context, String installedPath, String newPath) {
        // The result is false when either path does not parse as a package. For example, installed
        // 3 and update 3 gives true, while update 4 gives false.
        PackageInfo installed = PluginPackageUtils.getPackageArchiveInfo(context, installedPath, 0);
        PackageInfo update = PluginPackageUtils.getPackageArchiveInfo(context, newPath, 0);
        return installed != null && update != null && update.versionCode <= installed.versionCode;
    }

    /**
     * installs assets/gcjoint/assetFileName as the plugin's version assetVersion
     */
    public static boolean installFromAssets(Context context, String assetFileName, String pluginName, int curVersion, int assetVersion,
                                            boolean isDeleteOldImg) {
        try (InputStream in = context.getAssets().open("gcjoint" + File.separator + assetFileName)) {
            File temp = File.createTempFile(pluginName, ".tmp", context.getCacheDir());
            Files.copy(in, temp.toPath(), StandardCopyOption.REPLACE_EXISTING);
            // deleteSource is true here, so the temp file is removed if install has to copy it
            // rather than move it.
            return install(context, PluginPaths.getInstallPath(context, pluginName, assetVersion), temp.getPath(), pluginName, assetVersion, true);
        } catch (IOException e) {
            AmJointLog.e(TAG, "installPlugin from assets exception:" + e.getMessage());
            return false;
        }
    }

    /**
     * moves (else copies) the image at srcPath to installPath and records it as the plugin's version
     */
    public static boolean install(Context context, String installPath, String srcPath, String pluginName, int version,
                                  boolean deleteSource) throws IOException {
        File source = new File(srcPath);
        File target = new File(installPath);
        // renameTo fails, for example, when the source and target are on different file systems.
        // The copy fallback then overwrites any existing target.
        if (!source.renameTo(target)) {
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            if (deleteSource) {
                source.delete();
            }
        }
        // The in-memory map is set before the commit. A failed commit therefore returns false
        // while this process already uses the new version.
        PluginPaths.installedVersions.put(pluginName, version);
        return PluginPreferences.getInstance(context).preferences.edit().putInt("cur_version_of_" + pluginName, version).commit();
    }
}
