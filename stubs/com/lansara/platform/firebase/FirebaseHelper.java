// Stand-in for the optional Firebase analytics module: logs each call.
package com.lansara.platform.firebase;

import android.app.Activity;
import android.util.Log;

public class FirebaseHelper {
    private static final String TAG = "FirebaseHelper";

    public static void onAppStart(Activity activity) {
        Log.i(TAG, "onAppStart");
    }

    public static void onAppExit(Activity activity) {
        Log.i(TAG, "onAppExit");
    }
}
