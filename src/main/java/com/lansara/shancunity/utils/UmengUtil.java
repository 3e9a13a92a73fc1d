/*
 * Direct pass-throughs to UmengHelper; unlike the Tenjin and Firebase helpers, these calls need
 * the Umeng module compiled in.
 */
package com.lansara.shancunity.utils;

import android.app.Activity;

import com.lansara.platform.umeng.UmengHelper;

public class UmengUtil {
    public static void initUMeng(Activity activity) {
        UmengHelper.initUMeng(activity);
    }

    public static void onAppStart(Activity activity) {
        UmengHelper.onAppStart(activity);
    }

    public static void onAppExit(Activity activity) {
        UmengHelper.onAppExit(activity);
    }
}
