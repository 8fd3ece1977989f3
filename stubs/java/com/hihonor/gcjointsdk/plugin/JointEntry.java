package com.hihonor.gcjointsdk.plugin;

import android.app.Activity;
import android.text.TextUtils;

import com.hihonor.appmarketjointsdk.bean.ApiRequest;
import com.hihonor.appmarketjointsdk.bean.ApiResult;
import com.hihonor.appmarketjointsdk.bean.init.AppParams;
import com.hihonor.appmarketjointsdk.callback.APICallback;
import com.hihonor.appmarketjointsdk.sdk.utils.GsonUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the entry of the plugin image (the maker's code, which can't be had here) and for the maker's
 * sign-in service behind it: it signs a local player in, with no server. Answers resultCode 0 on success.
 */
public class JointEntry {
    private String appId;

    private String account;

    /**
     * the activity that the host resumed last
     */
    public Activity resumedActivity;

    public void dispatch(ApiRequest request, APICallback callback) {
        callback.onResult(answer(request));
    }

    public void onResume(Activity activity) {
        resumedActivity = activity;
    }

    private ApiResult answer(ApiRequest request) {
        switch (request.requestCode) {
            case 5100:
                AppParams params = GsonUtil.fromJson(request.params, AppParams.class);
                if (params == null || TextUtils.isEmpty(params.appId)) {
                    return new ApiResult(request.seq, request.requestCode, "appId is empty", 1);
                }
                appId = params.appId;
                return new ApiResult(request.seq, request.requestCode, "init ok", 0);
            case 5101:
                if (appId == null) {
                    return new ApiResult(request.seq, request.requestCode, "not initialised", 1);
                }
                Map<String, String> player = new LinkedHashMap<>();
                player.put("appId", appId);
                player.put("playerId", "local_" + appId);
                account = GsonUtil.toJson(player);
                return new ApiResult(request.seq, request.requestCode, account, 0);
            case 5102:
            case 5105:
                account = null;
                return new ApiResult(request.seq, request.requestCode, "signed out", 0);
            case 5103:
                return account == null ? new ApiResult(request.seq, request.requestCode, "not logged in", 1)
                        : new ApiResult(request.seq, request.requestCode, account, 0);
            case 5104:
                return new ApiResult(request.seq, request.requestCode, String.valueOf(account != null), 0);
            default:
                return new ApiResult(request.seq, request.requestCode, "unknown request", 1);
        }
    }
}
