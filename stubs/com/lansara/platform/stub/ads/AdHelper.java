// Ad stand-in for a platform's ad module: shows nothing, reports each ad as loaded, opened and dismissed.
package com.lansara.platform.stub.ads;

import android.util.Log;

import com.lansara.core.ads.BaseAd;
import com.lansara.core.ads.inter.UnityAdCallback;

public class AdHelper extends BaseAd {
    private static final String TAG = "StubAdHelper";

    @Override
    public void preloadAd(String configId, UnityAdCallback callback) {
        Log.i(TAG, "preloadAd " + configId);
        if (callback != null) {
            callback.onUnityAdLoaded();
        }
    }

    @Override
    public void showAd(String configId, UnityAdCallback callback) {
        Log.i(TAG, "showAd " + configId);
        setAdShowing(true);
        callback.onUnityAdOpen();
        setAdShowing(false);
        callback.onUnityAdDismissed();
    }
}
