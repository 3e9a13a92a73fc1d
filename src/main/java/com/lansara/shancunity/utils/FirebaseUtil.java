package com.lansara.shancunity.utils;

import android.app.Activity;

import com.lansara.core.utils.Utils;

/**
 * Calls the optional Firebase module; without it the call is only logged.
 */
public class FirebaseUtil {
    private static final String HELPER = "com.lansara.platform.firebase.FirebaseHelper";

    public static void onAppStart(Activity activity) {
        Utils.invokeModule(HELPER, "onAppStart", new Class<?>[]{Activity.class}, activity);
    }

    public static void onAppExit(Activity activity) {
        Utils.invokeModule(HELPER, "onAppExit", new Class<?>[]{Activity.class}, activity);
    }
}
