/*
 * Installs plugin image files and loads them into the host app as classes and resources.
 * installPlugin reads the installed version from preferences, the version parsed from a bundled
 * asset name and a stored update version, then installs whichever is newer and returns a status
 * code. getOrCreateClassLoaderByPath parses the image's package info, cached per path, and builds
 * one PathClassLoader per package name and version code. It then adds the image to the host
 * resources and hands the loader to every registered provider proxy. The loader maps and the
 * activity and provider lists are static and shared across the process, with locking only on
 * installPlugin.
 */
package com.hihonor.sdk.framework;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.LayoutInflater;

import androidx.annotation.Keep;
import com.hihonor.appmarketjointsdk.utils.AmJointLog;
import com.hihonor.sdk.framework.activity.IPluginActivity;
import com.hihonor.sdk.framework.provider.PluginProxyProvider;
import com.hihonor.sdk.utils.PluginInstaller;
import com.hihonor.sdk.utils.PluginPackageUtils;
import com.hihonor.sdk.utils.PluginPaths;
import com.hihonor.sdk.utils.PluginPreferences;
import com.hihonor.sdk.utils.PluginResources;

import dalvik.system.PathClassLoader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Keep
public class PluginManager {
    public static final String PLUGIN_NAME = "hihonor_gcjointsdk.img";
    private static final String TAG = "PluginManager";
    /**
     * Each loader is stored under two keys: package name plus version code, and the bare package
     * name; the bare key lets a newer version see that an older one was loaded.
     */
    private static final HashMap<String, ClassLoader> classLoaderMap = new HashMap<>();
    /**
     * Set to whichever loader getOrCreateClassLoaderByPath last returned, whether new or cached.
     */
    public static ClassLoader currentClassLoader = null;
    /**
     * Keyed by image file path, not package name.
     */
    public static final ConcurrentHashMap<String, PackageInfo> packageInfoMap = new ConcurrentHashMap<>();
    private static final ArrayList<IPluginActivity> sInstances = new ArrayList<>();
    private static final ArrayList<PluginProxyProvider> contentProviderProxies = new ArrayList<>();

    /**
     * Registered activities go into a plain ArrayList with no synchronization.
     */
    public static void add(IPluginActivity instance) {
        sInstances.add(instance);
    }

    @SuppressLint({"SoonBlockedPrivateApi"})
    private static boolean clearLayoutInflateCache() {
        try {
            // Clearing LayoutInflater's static cache of view constructors makes later inflation
            // resolve view classes through the new loader instead of reusing constructors from the
            // old one; if the field cannot be reached it logs and returns false.
            Field declaredField = LayoutInflater.class.getDeclaredField("sConstructorMap");
            declaredField.setAccessible(true);
            ((HashMap) declaredField.get(null)).clear();
            return true;
        } catch (Exception e) {
            AmJointLog.e(TAG, "clearLayoutInflateCache exception:" + e.getMessage());
            return false;
        }
    }

    public static ClassLoader getClassLoader(Context context, String pluginPackName) {
        return getOrCreateClassLoaderByPath(context, PluginPaths.getInstalledPath(context, pluginPackName));
    }

    public static ClassLoader getOrCreateClassLoaderByPath(Context context, String pluginPath) {
        try {
            PackageInfo packageInfo = getOrCreatePkgInfo(context, pluginPath);
            // The version code is appended to the name, so package "a.b" at version 3 gives the
            // key "a.b3".
            String cacheKey = packageInfo.packageName + packageInfo.versionCode;
            ClassLoader classLoader = classLoaderMap.get(cacheKey);
            if (classLoader == null) {
                // An older version of this plugin is loaded: drop its cached layout constructors
                if (classLoaderMap.get(packageInfo.packageName) != null) {
                    clearLayoutInflateCache();
                    classLoaderMap.remove(packageInfo.packageName);
                }
                // Native libraries resolve from the app's private "lib" directory, and the host
                // loader is the parent, so parent delegation finds a class in the host first.
                classLoader = new PathClassLoader(pluginPath, context.getDir("lib", Context.MODE_PRIVATE).getCanonicalPath(), context.getClassLoader());
                classLoaderMap.put(cacheKey, classLoader);
                classLoaderMap.put(packageInfo.packageName, classLoader);
                PluginResources.addAssetPath(context, context.getResources(), pluginPath);
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                // Pointing the cached PackageInfo at the image file lets later readers of that
                // object locate the image.
                applicationInfo.sourceDir = pluginPath;
                applicationInfo.publicSourceDir = pluginPath;
                // Only proxies already registered are activated here; a loader found in the cache
                // skips this loop.
                for (PluginProxyProvider provider : contentProviderProxies) {
                    provider.createAndActivateRealContentProvider(classLoader);
                }
            }
            currentClassLoader = classLoader;
            return classLoader;
        } catch (IOException e) {
            // The IOException from getCanonicalPath is rethrown without being declared.
            throw sneakyThrow(e);
        }
    }

    public static PackageInfo getOrCreatePkgInfo(Context context, String pluginPath) {
        // A failed parse throws before anything is cached, so the next call for the same path
        // tries again.
        PackageInfo packageInfo = packageInfoMap.get(pluginPath);
        if (packageInfo == null) {
            packageInfo = PluginPackageUtils.getPackageArchiveInfo(context, pluginPath, PackageManager.GET_ACTIVITIES);
            if (packageInfo == null) {
                throw new RuntimeException("Get Package Info Failed!");
            }
            packageInfoMap.put(pluginPath, packageInfo);
        }
        return packageInfo;
    }

    /**
     * Returns 1 if the plugin is already up to date, 2 if a newer image was installed and 0 on failure.
     */
    public static synchronized int installPlugin(Context context, String assetsPluginNameRegex, String specifyAssetPluginName, boolean isDeleteOldImg) {
        long startTime = System.currentTimeMillis();
        Pattern pattern = PluginPaths.getImagePattern(assetsPluginNameRegex);
        String[] assetNames = null;
        // A named asset is used only if it opens under gcjoint; otherwise the whole directory is
        // listed.
        if (!TextUtils.isEmpty(specifyAssetPluginName)) {
            try (InputStream ignored = context.getAssets().open("gcjoint" + File.separator + specifyAssetPluginName)) {
                assetNames = new String[]{specifyAssetPluginName};
            } catch (IOException e) {
                AmJointLog.e("PluginLoader", "installPlugin exception:" + e.getMessage());
            }
        }
        if (assetNames == null) {
            try {
                assetNames = context.getAssets().list("gcjoint");
            } catch (IOException e) {
                AmJointLog.e("PluginLoader", "installPlugin error 2 " + e.getMessage());
            }
        }
        String assetFileName = null;
        String assetVersionName = null;
        if (assetNames != null) {
            // The first full match wins, so listing order decides when several names match.
            for (String assetName : assetNames) {
                Matcher matcher = pattern.matcher(assetName);
                if (matcher.matches()) {
                    assetFileName = matcher.group(0);
                    // Group 2 of the match is taken as the version number.
                    assetVersionName = matcher.group(2);
                    break;
                }
            }
        }
        // Integer.MIN_VALUE marks "nothing stored" for both the current and the update version.
        int curVersion = PluginPreferences.getInstance(context).preferences.getInt("cur_version_of_" + assetsPluginNameRegex, Integer.MIN_VALUE);
        int assetVersion = Integer.MIN_VALUE;
        if (assetVersionName != null) {
            // parseInt throws NumberFormatException if group 2 is not a decimal integer.
            assetVersion = Integer.parseInt(assetVersionName);
        } else if (Integer.MIN_VALUE == curVersion) {
            // With no matching asset and nothing installed, no image is available to fall back on.
            throw new RuntimeException("请检查 apk assets/nearme目录下是否正确放置了oppo_game_service_xxx.so包。");
        }
        int storedUpdateVersion = PluginPreferences.getInstance(context).preferences.getInt("update_version_of_" + assetsPluginNameRegex, Integer.MIN_VALUE);
        String storedUpdatePath = PluginPaths.getUpdatePath(context, assetsPluginNameRegex, storedUpdateVersion);
        int updateVersion;
        // A stored update whose file no longer exists is ignored, but an empty path keeps the
        // stored version.
        if (TextUtils.isEmpty(storedUpdatePath) || new File(storedUpdatePath).exists()) {
            updateVersion = storedUpdateVersion;
        } else {
            updateVersion = Integer.MIN_VALUE;
        }
        int status;
        // With current 5, asset 6 and update 7 the update path is chosen because 6 < 7; with asset
        // 7 and update 7 the tie goes to the assets.
        if (updateVersion > curVersion || assetVersion > curVersion) {
            boolean installed = false;
            if (assetVersion < updateVersion) {
                AmJointLog.d("PluginLoader", "installPlugin from update curVersion = " + curVersion + " updateVersion = " + updateVersion);
                String updateImgPath = PluginPaths.getUpdatePath(context, assetsPluginNameRegex, updateVersion);
                // If the update file is missing, installed stays false and the status becomes 0.
                if (new File(updateImgPath).exists()) {
                    try {
                        // When isNotNewer reports the update is not newer than the current image,
                        // that counts as success without copying; otherwise the image is installed
                        // at the update version's path.
                        installed = PluginInstaller.isNotNewer(context, PluginPaths.getInstallPath(context, assetsPluginNameRegex, curVersion), updateImgPath)
                                || PluginInstaller.install(context, PluginPaths.getInstallPath(context, assetsPluginNameRegex, updateVersion), updateImgPath, assetsPluginNameRegex, updateVersion, true);
                    } catch (Exception e) {
                        // IOException can be thrown here without being declared
                        if (!(e instanceof IOException)) {
                            throw sneakyThrow(e);
                        }
                        AmJointLog.e("PluginLoader", "updatePlugin exception:" + e.getMessage());
                    }
                }
            } else {
                AmJointLog.d("PluginLoader", "installPlugin from assert curVersion = " + curVersion + " assertVersion = " + assetVersion);
                if (TextUtils.isEmpty(assetFileName)) {
                    throw new RuntimeException("make sure there is ${pluginName}_xxx.img in assets/gcjoint");
                }
                // The current and asset versions are passed so the installer knows which version
                // it replaces.
                installed = PluginInstaller.installFromAssets(context, assetFileName, assetsPluginNameRegex, curVersion, assetVersion, isDeleteOldImg);
            }
            // After a successful install the old version's file is removed, unless no version had
            // been installed before; File.delete signals failure by returning false, and that
            // result is ignored.
            if (installed && Integer.MIN_VALUE != curVersion) {
                try {
                    new File(PluginPaths.getInstallPath(context, assetsPluginNameRegex, curVersion)).delete();
                } catch (Exception e) {
                    // IOException can be thrown here without being declared
                    if (!(e instanceof IOException)) {
                        throw sneakyThrow(e);
                    }
                    AmJointLog.e("PluginLoader", "delete exception:" + e.getMessage());
                }
            }
            // Status 2 means a newer image is in place and 0 means installing failed.
            status = installed ? 2 : 0;
        } else {
            AmJointLog.d("PluginLoader", "installPlugin already installed curVersion = " + curVersion);
            // Status 1 means neither the assets nor the stored update is newer than what is
            // installed.
            status = 1;
        }
        // The elapsed time covers the asset lookup, the version checks and any install.
        AmJointLog.d("PluginLoader", "installPlugin status = " + status + " time cost is = " + (System.currentTimeMillis() - startTime));
        return status;
    }

    /**
     * Any Throwable is logged and swallowed here, unlike loadApkResource, which lets errors
     * propagate.
     */
    public static void loadResource(Context context, String pluginPkgName) {
        try {
            PluginResources.addAssetPath(context, context.getResources(), PluginPaths.getInstalledPath(context, pluginPkgName));
        } catch (Throwable e) {
            AmJointLog.e(TAG, "loadResource exception:" + e.getMessage());
        }
    }

    public static void add(PluginProxyProvider provider) {
        contentProviderProxies.add(provider);
    }

    /**
     * Returns the live list, so changes made through add and remove are visible to callers.
     */
    public static List<IPluginActivity> getPluginActivityList() {
        return sInstances;
    }

    public static void loadApkResource(Context context, String imgPath) {
        PluginResources.addAssetPath(context, context.getResources(), imgPath);
    }

    public static void remove(IPluginActivity instance) {
        sInstances.remove(instance);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
