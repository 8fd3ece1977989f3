package gg;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Package info of plugin images
 */
public class a_2 {
    /**
     * the package info of the image file at path, or null when it is no package
     */
    public static PackageInfo b(Context context, String path, int flags) {
        return context.getPackageManager().getPackageArchiveInfo(path, flags);
    }
}
