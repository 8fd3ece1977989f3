package com.hihonor.appmarketjointsdk.bean.init;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * AppParams: the game's parameters for AMJointSdk.init, sent to the plugin as JSON
 */
@Keep
public class AppParams implements Serializable {
    /**
     * Fixed so that serialized instances stay readable when the class changes.
     */
    private static final long serialVersionUID = 3391486208317405721L;

    /**
     * An empty id is refused by the plugin's init, as AMJointSdkTest expects.
     */
    public String appId;

    public AppParams(String appId) {
        this.appId = appId;
    }
}
