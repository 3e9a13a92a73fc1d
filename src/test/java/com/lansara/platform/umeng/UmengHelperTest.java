/*
 * Drives UmengHelper step by step in one test, counting log lines by tag and message to see which
 * guard stopped each call.
 */
package com.lansara.platform.umeng;

import static org.junit.Assert.*;

import android.app.Application;

import com.lansara.core.ScApp;
import com.lansara.core.utils.PrivacyUtil;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** Runs on the core application, which does not pre-initialise Umeng, so every guard can be met in turn. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ScApp.class)
public class UmengHelperTest {
    /**
     * Counts every line logged under the tag so far in this test that contains the message, so
     * counts grow as the test goes on.
     */
    private static long logs(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.contains(msg)).count();
    }

    @Test
    public void guardsHoldUntilKeyAndConsentThenInitOnceAndStartPush() {
        Application app = RuntimeEnvironment.getApplication();
        // With an empty key, the three calls below together log the same guard message three
        // times.
        UmengHelper.preInitUMeng(app, "", "secret", "com.example");
        UmengHelper.initUMeng(app);
        UmengHelper.onAppExit(app);
        assertEquals(3, logs("UmengHelper", "AppKey未配置"));

        UmengHelper.preInitUMeng(app, "key", "secret", "com.example");
        UmengHelper.initUMeng(app);
        assertEquals(1, logs("UmengHelper", "隐私政策未确认"));
        UmengHelper.onEventSend(app, "event", "param", 1);
        assertEquals(0, logs("UmengHelper", "onEventSending"));

        // Once consent is stored, initUMeng gets past both guards and starts push with the package
        // name; a repeat call only logs that setup is already done.
        PrivacyUtil.setPrivacyChecked(app);
        UmengHelper.initUMeng(app);
        assertTrue(UMConfigure.getInitStatus());
        assertEquals(1, logs("PushInit", "init com.example"));
        UmengHelper.initUMeng(app);
        assertEquals(1, logs("UmengHelper", "友盟已初始化完成"));

        // An empty parameter sends no event, while a non-empty one sends exactly one.
        UmengHelper.onEventSend(app, "event", "", 1);
        assertEquals(0, logs("UmengHelper", "onEventSending"));
        UmengHelper.onEventSend(app, "event", "param", 1);
        assertEquals(1, logs("UmengHelper", "onEventSending"));
        UmengHelper.onAppStart(app);
        assertEquals(1, logs("PushInit", "onAppStart"));
    }
}
