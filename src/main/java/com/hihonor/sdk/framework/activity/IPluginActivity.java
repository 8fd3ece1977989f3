package com.hihonor.sdk.framework.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * A page of the plugin, hosted by a PluginProxyActivity
 */
public interface IPluginActivity {
    void onCreate(Activity proxy, Bundle savedInstanceState);

    void onDestroy();
}
