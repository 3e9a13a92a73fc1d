// Billing stand-in for a platform's Trader: no store is reached and every purchase result answers unpaid.
package com.lansara.platform.stub.iap;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.lansara.core.iap.inter.UnityIAPCallback;

public class Trader {
    private static final String TAG = "StubTrader";
    private static final Trader instance = new Trader();
    private UnityIAPCallback callback;

    public static Trader getInstance() {
        return instance;
    }

    public void init(Activity activity, UnityIAPCallback callback) {
        Log.i(TAG, "init");
        this.callback = callback;
        callback.onUnityIapSuccess("init");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult requestCode=" + requestCode + ", unpaid");
        callback.onUnityIapFail(resultCode, "unpaid");
    }
}
