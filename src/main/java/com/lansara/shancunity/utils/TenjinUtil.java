/*
 * Each call passes the activity to the TenjinHelper method of the same name by reflection, static
 * or through getInstance, and ignores whether it ran.
 */
package com.lansara.shancunity.utils;

import android.app.Activity;

import com.lansara.core.utils.Utils;

/**
 * Calls the optional Tenjin module; without it the call is only logged.
 */
public class TenjinUtil {
    private static final String HELPER = "com.lansara.platform.tenjin.TenjinHelper";

    public static void init(Activity activity) {
        Utils.invokeModule(HELPER, "init", new Class<?>[]{Activity.class}, activity);
    }

    public static void onAppStart(Activity activity) {
        Utils.invokeModule(HELPER, "onAppStart", new Class<?>[]{Activity.class}, activity);
    }

    public static void onAppExit(Activity activity) {
        Utils.invokeModule(HELPER, "onAppExit", new Class<?>[]{Activity.class}, activity);
    }
}
