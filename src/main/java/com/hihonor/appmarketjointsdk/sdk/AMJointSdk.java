package com.hihonor.appmarketjointsdk.sdk;

import androidx.annotation.Keep;
import com.hihonor.appmarketjointsdk.bean.ApiRequest;
import com.hihonor.appmarketjointsdk.bean.init.AppParams;
import com.hihonor.appmarketjointsdk.callback.APICallback;

import dispatcher.JointDispatcher;
import dispatcher.AmJointUtils;

/**
 * AMJointSdk: the interface for sdk use
 *
 */
@Keep
public class AMJointSdk {

    /**
     * Written only by init(); stays null until init() has run.
     */
    public static AppParams initParams;

    public static APICallback initCallback;

    /**
     * Initialization interface
     *
     * @param initParams    {@link AppParams}
     * @param initCallback  {@link APICallback}
     */
    public static void init(AppParams initParams, APICallback initCallback) {
        // Both statics are set before the dispatcher is initialised, so they are already readable
        // if JointDispatcher.init calls back during this call.
        AMJointSdk.initParams = initParams;
        AMJointSdk.initCallback = initCallback;
        JointDispatcher.init(initParams, initCallback);
    }

    /**
     * Log in
     *
     * @param callback {@link APICallback}
     */
    public static void doLogin(APICallback callback) {
        // Each operation is identified only by its numeric code (5101 to 5105 here), so every code
        // must stay unique to one method.
        AmJointUtils.dispatch(new ApiRequest(5101), callback);
    }

    /**
     * Cancel account authorization
     *
     * @param callback {@link APICallback}
     */
    public static void doAccountAuthCancel(APICallback callback) {
        AmJointUtils.dispatch(new ApiRequest(5102), callback);
    }

    /**
     * Account information
     *
     * @param callback {@link APICallback}
     */
    public static void doAccountInfo(APICallback callback) {
        AmJointUtils.dispatch(new ApiRequest(5103), callback);
    }

    /**
     * Determine whether to log in
     *
     * @param callback {@link APICallback}
     */
    public static void isLogin(APICallback callback) {
        AmJointUtils.dispatch(new ApiRequest(5104), callback);
    }

    /**
     * Log out
     *
     */
    private static void doLoginOut(APICallback callback) {
        AmJointUtils.dispatch(new ApiRequest(5105), callback);
    }

}
