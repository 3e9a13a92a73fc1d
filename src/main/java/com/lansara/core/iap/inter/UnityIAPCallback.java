/*
 * Outcome of a store request: success result, failure with a code, or skip.
 */
package com.lansara.core.iap.inter;

public interface UnityIAPCallback {
    void onUnityIapSuccess(String result);

    void onUnityIapFail(int code, String msg);

    void onUnityIapSkip();
}
