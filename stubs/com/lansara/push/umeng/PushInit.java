// Stand-in for the optional Umeng push module: logs each call.
package com.lansara.push.umeng;

import android.content.Context;
import android.util.Log;

public class PushInit {
    private static final String TAG = "PushInit";

    public static void init(Context context, String appKey, String msgSecret, String packageName) {
        Log.i(TAG, "init " + packageName);
    }

    public static void onAppStart(Context context) {
        Log.i(TAG, "onAppStart");
    }
}
