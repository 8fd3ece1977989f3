package com.hihonor.appmarketjointsdk.callback;

import androidx.annotation.Keep;
import com.hihonor.appmarketjointsdk.bean.ApiResult;

/**
 * APICallback: the answer to a call of AMJointSdk
 */
@Keep
public interface APICallback {
    /**
     * The result's seq and requestCode tell which request it answers.
     */
    void onResult(ApiResult result);
}
