/*
 * Singleton that starts com.lansara.platform.<PLATFORM>.iap.Trader through its init method. Skip
 * is sent both when no Trader exists and when its init throws, since invokeModule returns false
 * for either.
 */
package com.lansara.shancunity;

import android.app.Activity;

import com.lansara.core.ScApp;
import com.lansara.core.iap.inter.UnityIAPCallback;
import com.lansara.core.utils.Utils;

public class UnityIAPHelper {
    private static final UnityIAPHelper instance = new UnityIAPHelper();

    public static UnityIAPHelper getInstance() {
        return instance;
    }

    /**
     * Starts the current platform's Trader; without one, the callback is told to skip.
     */
    public void init(Activity activity, UnityIAPCallback callback) {
        if (!Utils.invokeModule("com.lansara.platform." + ScApp.PLATFORM + ".iap.Trader", "init",
                new Class<?>[]{Activity.class, UnityIAPCallback.class}, activity, callback)) {
            callback.onUnityIapSkip();
        }
    }
}
