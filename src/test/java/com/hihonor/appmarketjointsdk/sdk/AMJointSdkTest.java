/*
 * Plays the game's calls through AMJointSdk, first with the plugin loaded and then without it. In
 * gameCallsReachThePlugin the calls must run in this order, because the plugin keeps login state
 * from one call to the next: login, account info, cancel, then an account info that fails.
 */
package com.hihonor.appmarketjointsdk.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.hihonor.appmarketjointsdk.JointTestSupport;
import com.hihonor.appmarketjointsdk.bean.ApiResult;
import com.hihonor.appmarketjointsdk.bean.init.AppParams;
import com.hihonor.appmarketjointsdk.callback.APICallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class AMJointSdkTest {
    private ApiResult result;

    @Before
    public void setUp() throws Exception {
        JointTestSupport.reset();
    }

    /**
     * The callback must run before the call returns. An answer delivered later leaves result null
     * and fails the assert.
     */
    private ApiResult call(Consumer<APICallback> call) {
        result = null;
        call.accept(answer -> result = answer);
        assertNotNull(result);
        return result;
    }

    @Test
    public void gameCallsReachThePlugin() {
        JointTestSupport.start();

        // An empty appId is refused with a non-zero resultCode.
        assertNotEquals(0, call(cb -> AMJointSdk.init(new AppParams(""), cb)).resultCode);
        ApiResult init = call(cb -> AMJointSdk.init(new AppParams("104412"), cb));
        assertEquals(0, init.resultCode);
        assertEquals(5100, init.requestCode);
        // seq is a random UUID that dispatch sets.
        assertNotNull(init.seq);

        ApiResult login = call(AMJointSdk::doLogin);
        assertEquals(0, login.resultCode);
        assertTrue(login.result.contains("104412"));
        assertEquals("true", call(AMJointSdk::isLogin).result);
        ApiResult account = call(AMJointSdk::doAccountInfo);
        assertEquals(0, account.resultCode);
        assertEquals(login.result, account.result);

        assertEquals(0, call(AMJointSdk::doAccountAuthCancel).resultCode);
        assertEquals("false", call(AMJointSdk::isLogin).result);
        assertNotEquals(0, call(AMJointSdk::doAccountInfo).resultCode);
    }

    @Test
    public void callWithoutPluginAnswersMinusOne() {
        // Without start, pluginEntry is null, so dispatch answers at once with -1 and keeps
        // doLogin's request code 5101.
        ApiResult login = call(AMJointSdk::doLogin);
        assertEquals(-1, login.resultCode);
        assertEquals(5101, login.requestCode);
    }
}
