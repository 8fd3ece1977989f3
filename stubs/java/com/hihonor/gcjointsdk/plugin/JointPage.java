package com.hihonor.gcjointsdk.plugin;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.hihonor.sdk.framework.activity.IPluginActivity;

/**
 * Stand-in for a page of the plugin image (the maker's code, which can't be had here): it shows the plugin's
 * own string, which resolves only when the plugin's resources were added to the activity.
 */
public class JointPage implements IPluginActivity {
    @Override
    public void onCreate(Activity proxy, Bundle savedInstanceState) {
        TextView title = new TextView(proxy);
        title.setText(proxy.getResources().getIdentifier("gcjoint_plugin_title", "string", "com.hihonor.gcjointsdk.plugin"));
        proxy.setContentView(title);
    }

    @Override
    public void onDestroy() {
    }
}
