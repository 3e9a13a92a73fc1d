/*
 * Sets up the analytics SDK in two phases and then feeds it lifecycle and event calls.
 * preInitUMeng stores the app key, message secret and package name in static fields and
 * pre-initializes the SDK. initUMeng must come later: it reads those fields and does the full init
 * only once privacy is accepted and the SDK reports it is not yet initialized. When a message
 * secret is set, it also starts an optional push module found by reflection. initUMeng sets
 * isInitialed, which gates onEventSend, while onAppStart and onAppExit depend only on the stored
 * secret or key.
 */
package com.lansara.platform.umeng;

import android.content.Context;
import android.util.Log;

import com.lansara.core.ScApp;
import com.lansara.core.utils.PrivacyUtil;
import com.lansara.core.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class UmengHelper {
    private static final String TAG = "UmengHelper";
    private static String UMENG_APP_KEY;
    private static String UMENG_MESSAGE_SECRET;
    private static String UMENG_PACKAGE_NAME;
    /**
     * Set only at the end of the successful branch of initUMeng; until then onEventSend drops
     * every event.
     */
    private static boolean isInitialed = false;

    /**
     * An empty key returns before any field is assigned, so values from an earlier successful call
     * stay in place.
     */
    public static void preInitUMeng(Context ctx, String key, String msgSecret, String packageName) {
        if (StringUtils.isEmpty(key)) {
            Log.e(TAG, "友盟AppKey未配置!!!");
            return;
        }
        Log.d(TAG, "preInitUMeng");
        UMENG_APP_KEY = key;
        UMENG_MESSAGE_SECRET = msgSecret;
        UMENG_PACKAGE_NAME = packageName;
        // SDK logging is on only when the app is not a release build.
        UMConfigure.setLogEnabled(!ScApp.isRelease());
        UMConfigure.preInit(ctx.getApplicationContext(), key, ScApp.PLATFORM);
    }

    /**
     * The checks run in order (missing key, already initialized, privacy not accepted), and each
     * one only logs, so a caller can call this again after the user accepts privacy to get the
     * real init.
     */
    public static void initUMeng(Context ctx) {
        if (StringUtils.isEmpty(UMENG_APP_KEY)) {
            Log.e(TAG, "友盟AppKey未配置!!!");
        } else if (UMConfigure.getInitStatus()) {
            Log.w(TAG, "友盟已初始化完成，不再进行初始化！！！");
        } else if (!PrivacyUtil.isPrivacyChecked(ctx)) {
            Log.w(TAG, "隐私政策未确认，不进行初始化！！！");
        } else {
            Log.i(TAG, "init umeng");
            // The grant is reported as true because this branch is reached only after PrivacyUtil
            // confirms the policy was accepted.
            UMConfigure.submitPolicyGrantResult(ctx.getApplicationContext(), true);
            UMConfigure.init(ctx.getApplicationContext(), UMENG_APP_KEY, ScApp.PLATFORM, 1, UMENG_MESSAGE_SECRET);
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
            if (!StringUtils.isEmpty(UMENG_MESSAGE_SECRET)) {
                // Push module is optional, so it is looked up by reflection
                try {
                    Class<?> clazz = Class.forName("com.lansara.push.umeng.PushInit");
                    Method method = clazz.getMethod("init", Context.class, String.class, String.class, String.class);
                    // The method is static, so the receiver is null. Both catch blocks only log,
                    // so a missing push class or a failing push init still lets isInitialed become
                    // true.
                    method.invoke(null, ctx, "", "", UMENG_PACKAGE_NAME);
                } catch (InvocationTargetException e) {
                    Log.e(TAG, "InvocationTargetException>>" + e);
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
            }
            isInitialed = true;
        }
    }

    /**
     * Gated only on the message secret, not on isInitialed, so this forwards to the push module
     * even when initUMeng has not yet completed.
     */
    public static void onAppStart(Context context) {
        if (!StringUtils.isEmpty(UMENG_MESSAGE_SECRET)) {
            try {
                Class<?> clazz = Class.forName("com.lansara.push.umeng.PushInit");
                Method method = clazz.getMethod("onAppStart", Context.class);
                method.invoke(null, context);
            } catch (InvocationTargetException e) {
                Log.e(TAG, "InvocationTargetException>>" + e);
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }
    }

    public static void onAppExit(Context context) {
        if (StringUtils.isEmpty(UMENG_APP_KEY)) {
            Log.e(TAG, "onAppExit, 但友盟AppKey未配置!!!");
        } else {
            MobclickAgent.onKillProcess(context.getApplicationContext());
        }
    }

    /**
     * Besides the init gate, an event is sent only with a non-null context and a non-empty
     * paramKey, so each event goes out with exactly one key/value pair.
     */
    public static void onEventSend(Context context, String eventId, String paramKey, Object paramValue) {
        if (!isInitialed) {
            return;
        }
        if (context != null && !StringUtils.isEmpty(paramKey)) {
            Map<String, Object> params = new HashMap<>();
            if (!StringUtils.isEmpty(paramKey)) {
                params.put(paramKey, paramValue);
            }
            MobclickAgent.onEventObject(context, eventId, params);
            Log.d(TAG, "onEventSending...");
        }
    }
}
