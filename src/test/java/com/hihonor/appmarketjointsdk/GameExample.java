package com.hihonor.appmarketjointsdk;

import android.app.Activity;
import android.content.pm.ProviderInfo;

import com.hihonor.appmarketjointsdk.bean.ApiResult;
import com.hihonor.appmarketjointsdk.bean.init.AppParams;
import com.hihonor.appmarketjointsdk.callback.APICallback;
import com.hihonor.appmarketjointsdk.sdk.AMJointSdk;
import com.hihonor.appmarketjointsdk.sdk.provider.GcUnionInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The example: plays a game app that includes the SDK. Run it with mvn -B test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    /**
     * Prints each answer, since the example only shows the flow.
     */
    private static final APICallback PRINT = result -> System.out.println(describe(result));

    @Test
    public void playTheGame() {
        // the host's part: Android attaches the provider to the app when it starts, then shows the game's activity
        new GcUnionInitProvider().attachInfo(RuntimeEnvironment.getApplication(), new ProviderInfo());
        // setup also resumes the activity, so the plugin gets it.
        Robolectric.buildActivity(Activity.class).setup();

        // the game's part
        AMJointSdk.init(new AppParams("104412"), PRINT);
        AMJointSdk.doLogin(PRINT);
        AMJointSdk.isLogin(PRINT);
        AMJointSdk.doAccountInfo(PRINT);
        AMJointSdk.doAccountAuthCancel(PRINT);
        AMJointSdk.isLogin(PRINT);
    }

    private static String describe(ApiResult result) {
        return "request " + result.requestCode + " -> resultCode " + result.resultCode + ", result " + result.result;
    }
}
