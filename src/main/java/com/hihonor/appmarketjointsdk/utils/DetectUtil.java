/*
 * Exposes three environment checks (proxy, root and emulator). Each one catches DetectException,
 * logs it and answers false, so an unsupported check reads the same as a negative one. Only
 * DetectException is caught; any other exception reaches the caller.
 */
package com.hihonor.appmarketjointsdk.utils;

import android.content.Context;

import androidx.annotation.Keep;
import com.hihonor.secure.android.common.detect.DetectException;
import com.hihonor.secure.android.common.detect.S;

import dispatcher.AmJointUtils;

/**
 * detect util
 */
@Keep
public class DetectUtil {

    /**
     * isproxy
     *
     * @param context context
     * @return boolean
     */
    @Keep
    public static boolean isProxy(Context context) {
        try {
            // The proxy check is handed to AmJointUtils along with the caller's context.
            return AmJointUtils.isProxy(context);
        } catch (DetectException detectException) {
            AmJointLog.e("detect",
                "unsupported isProxy : " + detectException.getLocalizedMessage());
        }
        return false;
    }

    /**
     * isRooted
     *
     * @return boolean
     */
    @Keep
    public static boolean isRooted() {
        try {
            // True when either call returns true; the second call runs only if the first returns
            // false.
            return S.idj() || S.irtj();
        } catch (DetectException detectException) {
            AmJointLog.e("detect",
                "unsupported isRooted : " + detectException.getLocalizedMessage());
        }
        return false;
    }

    /**
     * isEmulator
     *
     * @return boolean
     */
    @Keep
    public static boolean isEmulator() {
        try {
            return S.iej();
        } catch (DetectException detectException) {
            AmJointLog.e("detect",
                "unsupported isEmulator : " + detectException.getLocalizedMessage());
        }
        return false;
    }
}
