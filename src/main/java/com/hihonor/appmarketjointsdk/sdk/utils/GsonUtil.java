/*
 * Wraps one shared Gson instance for JSON conversion and turns any conversion exception into a
 * logged error plus a fallback value: null when parsing and an empty string when serializing.
 */
package com.hihonor.appmarketjointsdk.sdk.utils;

import com.google.gson.Gson;
import androidx.annotation.Keep;
import com.hihonor.appmarketjointsdk.utils.AmJointLog;

import java.lang.reflect.Type;

/**
 * GsonUtil
 *
 */
@Keep
public class GsonUtil {
    private static final String TAG = "GsonUtil";

    private static final Gson sGson = new Gson();

    /**
     * fromJson
     * @param json instance
     * @param type Class
     * @param <T> fromBeanClass
     * @return fromBean
     */
    public static <T> T fromJson(String json, Class<T> type) {
        T t = null;
        try {
            // A null json string also yields null from Gson, the same result as a parse failure,
            // so callers cannot tell the two apart.
            t = sGson.fromJson(json, type);
        } catch (Exception e) {
            AmJointLog.e(TAG, "fromJson onFailure: ", e);
        }
        return t;
    }

    public static String toJson(Object object) {
        String jsonString = "";
        try {
            jsonString = sGson.toJson(object);
        } catch (Exception e) {
            AmJointLog.e(TAG, "toJson onFailure: ", e);
        }
        return jsonString;
    }

    /**
     * Takes a reflective Type so that generic targets such as lists can be parsed; failures return
     * null, as in the Class overload.
     */
    public static <T> T fromJson(String json, Type type) {
        T t = null;
        try {
            t = sGson.fromJson(json, type);
        } catch (Exception e) {
            AmJointLog.e(TAG, "fromJson onFailure: ", e);
        }
        return t;
    }
}
