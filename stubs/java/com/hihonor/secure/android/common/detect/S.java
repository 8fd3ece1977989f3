package com.hihonor.secure.android.common.detect;

import android.os.Build;

import java.io.File;
import java.util.Locale;

/**
 * Stand-in for the maker's security library, which can't be had here: it reads the answers off the device's
 * build values and files.
 */
public class S {
    private static final String[] SU_FOLDERS = {"/system/bin", "/system/xbin", "/sbin", "/system/sbin", "/vendor/bin",
            "/su/bin", "/data/local/bin", "/data/local/xbin"};

    private static final String[] EMULATOR_MARKS = {"generic", "goldfish", "ranchu", "emulator", "sdk_gphone"};

    /**
     * whether the system is a debug build
     */
    public static boolean idj() throws DetectException {
        return "eng".equals(Build.TYPE) || "userdebug".equals(Build.TYPE);
    }

    /**
     * whether the device is rooted: an su binary, or a build signed with test keys
     */
    public static boolean irtj() throws DetectException {
        for (String folder : SU_FOLDERS) {
            if (new File(folder, "su").exists()) {
                return true;
            }
        }
        return Build.TAGS != null && Build.TAGS.contains("test-keys");
    }

    /**
     * whether the device is an emulator
     */
    public static boolean iej() throws DetectException {
        String device = (Build.FINGERPRINT + " " + Build.MODEL + " " + Build.HARDWARE).toLowerCase(Locale.ROOT);
        for (String mark : EMULATOR_MARKS) {
            if (device.contains(mark)) {
                return true;
            }
        }
        return false;
    }
}
