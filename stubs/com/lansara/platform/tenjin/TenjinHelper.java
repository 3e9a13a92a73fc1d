// Stand-in for the optional Tenjin analytics module: logs each call.
package com.lansara.platform.tenjin;

import android.app.Activity;
import android.util.Log;

public class TenjinHelper {
    private static final String TAG = "TenjinHelper";

    public static void init(Activity activity) {
        Log.i(TAG, "init");
    }

    public static void onAppStart(Activity activity) {
        Log.i(TAG, "onAppStart");
    }

    public static void onAppExit(Activity activity) {
        Log.i(TAG, "onAppExit");
    }
}
