/*
 * Events an ad module reports for one load or show request, including failures with a numeric
 * code.
 */
package com.lansara.core.ads.inter;

public interface UnityAdCallback {
    void onUnityAdLoaded();

    void onUnityAdOpen();

    void onUnityAdDismissed();

    void onUnityAdError(int code);

    void onUnityAdSkip();

    void onUnityAdComplete();

    void onUnityAdPresent();

    void onUnityAdClick();
}
