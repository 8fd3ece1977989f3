package dispatcher;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import androidx.annotation.Keep;
import com.hihonor.appmarketjointsdk.app.AppTraces;
import com.hihonor.appmarketjointsdk.bean.ApiRequest;
import com.hihonor.appmarketjointsdk.bean.ApiResult;
import com.hihonor.appmarketjointsdk.callback.APICallback;
import com.hihonor.appmarketjointsdk.utils.AmJointLog;
import com.hihonor.secure.android.common.detect.DetectException;

import java.util.UUID;

/**
 * AmJointUtils
 */
@Keep
public class AmJointUtils {
    private static final String TAG = "AmJointUtils";

    /**
     * stamps the request with a seq and hands it to the plugin's entry; without a plugin the callback gets
     * resultCode -1 and the reason
     */
    public static void dispatch(ApiRequest request, APICallback callback) {
        // A new seq for every call, replacing any the caller set. It is set before the check, so
        // the failure answer carries it too.
        request.setSeq(UUID.randomUUID().toString());
        // Read once, so the entry cannot turn null between the check and the invoke.
        Object entry = JointDispatcher.pluginEntry;
        if (entry == null) {
            // The three-argument ApiResult is the failure form. Callers then see resultCode -1.
            callback.onResult(new ApiResult(request.seq, request.requestCode, "plugin not loaded"));
            return;
        }
        try {
            // Looked up by name on the entry's class, whose method must take the ApiRequest and
            // APICallback types seen here. An exception thrown inside dispatch arrives wrapped,
            // and is caught below.
            entry.getClass().getMethod("dispatch", ApiRequest.class, APICallback.class).invoke(entry, request, callback);
        } catch (ReflectiveOperationException e) {
            AmJointLog.e(TAG, "dispatch failed: ", e);
            callback.onResult(new ApiResult(request.seq, request.requestCode, "dispatch failed: " + e));
        }
    }

    /**
     * whether the app is debuggable; false while no application is set
     */
    public static boolean isDevelop() {
        Application application = AppTraces.application;
        return application != null && (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * whether an http proxy is set
     */
    public static boolean isProxy(Context context) throws DetectException {
        // A null context throws here instead of giving false.
        if (context == null) {
            throw new DetectException("context is null");
        }
        // Only the JVM property is read. Unset and empty both count as no proxy.
        return !TextUtils.isEmpty(System.getProperty("http.proxyHost"));
    }
}
