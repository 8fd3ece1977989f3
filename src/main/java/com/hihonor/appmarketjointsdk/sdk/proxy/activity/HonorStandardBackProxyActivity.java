/*
 * Plugin proxy activity that shows its plugin page full screen, hiding the status bar through a
 * window flag and both system bars through sticky immersive mode.
 */
package com.hihonor.appmarketjointsdk.sdk.proxy.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import com.hihonor.appmarketjointsdk.utils.AmJointLog;
import com.hihonor.sdk.framework.activity.PluginProxyActivity;

/**
 * 插件代理页面，全屏显示
 *
 */
public class HonorStandardBackProxyActivity extends PluginProxyActivity {
    private static final String TAG = "HonorStandardProxyActivity";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        AmJointLog.d(TAG, "onCreate:pre");
        super.onCreate(savedInstanceState);
        AmJointLog.d(TAG, "onCreate:post");
        // Runs after super.onCreate, so the full-screen setup comes after whatever the base class
        // does to the window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        fullScreenImmersive(getWindow().getDecorView());
    }

    /**
     * 隐藏虚拟按键,并且全屏
     */
    private void fullScreenImmersive(final View view) {
        // Any failure is swallowed, so the page still opens, only without immersive mode.
        try {
            // With IMMERSIVE_STICKY, a swipe from the screen edge shows the bars briefly, and they
            // then hide again on their own.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            view.setSystemUiVisibility(uiOptions);
        } catch (Exception e) {
            // ignore exception
        }
    }

    /**
     * 返回插件的名字
     */
    @Override
    @Nullable
    public String getPluginName() {
        return "hihonor_gcjointsdk.img";
    }
}
