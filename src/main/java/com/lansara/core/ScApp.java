/*
 * Loads assets/platform_info.json into a static JSONObject when the application is created. It
 * then copies the file's "platform" string into PLATFORM and its "ads" object into
 * BaseAd.configJson for the ad helpers. A missing or unparsable file is logged and replaced by an
 * empty object, so PLATFORM becomes "" and configJson null. The static accessors read the instance
 * saved in onCreate, so isRelease and isLandscape throw NullPointerException if they are called
 * before it runs.
 */
package com.lansara.core;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.util.Log;

import com.lansara.core.ads.BaseAd;
import com.lansara.core.utils.JSONUtils;

import java.io.InputStream;

import org.json.JSONObject;

/**
 * Reads the settings in assets/platform_info.json once at start and keeps the activity that runs
 * the game.
 */
public class ScApp extends Application {
    private static final String TAG = "ScApp";
    public static String PLATFORM = "";
    private static ScApp instance;
    private static JSONObject platformInfo;
    private static Activity mainActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        try (InputStream in = getAssets().open("platform_info.json")) {
            byte[] buffer = new byte[in.available()];
            in.read(buffer);
            platformInfo = new JSONObject(new String(buffer, "UTF-8"));
        } catch (Exception e) {
            Log.e(TAG, "read platform_info.json err:" + e);
            // An empty object keeps the JSONUtils lookups below returning their defaults.
            platformInfo = new JSONObject();
        }
        PLATFORM = JSONUtils.getString(platformInfo, "platform", "");
        BaseAd.configJson = JSONUtils.getJSONObject(platformInfo, "ads", null);
    }

    public static JSONObject getPlatformInfo() {
        return platformInfo;
    }

    public static boolean isRelease() {
        // Release means the manifest's debuggable flag is clear.
        return (instance.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
    }

    public static boolean isLandscape() {
        return instance.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static void setMainActivity(Activity activity) {
        mainActivity = activity;
    }

    public static Activity getMainActivity() {
        return mainActivity;
    }
}
