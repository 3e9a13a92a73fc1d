/*
 * Singleton that looks up a config id's platform in BaseAd.configJson and loads
 * com.lansara.platform.<platform>.ads.AdHelper by reflection. It caches the module in a map keyed
 * by platform, so config ids that share a platform share one module. preloadAds and showAd both go
 * through getAd and forward only when a module was found.
 */
package com.lansara.shancunity;

import android.util.Log;

import com.lansara.core.ads.BaseAd;
import com.lansara.core.ads.inter.UnityAdCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands each ad call to the ad module of the config's platform, created once per platform.
 */
public class UnityAdHelper {
    private static final String TAG = "UnityAdHelper";
    private static final UnityAdHelper instance = new UnityAdHelper();
    private final Map<String, BaseAd> ads = new HashMap<>();

    public static UnityAdHelper getInstance() {
        return instance;
    }

    private BaseAd getAd(String configId, UnityAdCallback callback) {
        String platform = BaseAd.getAdPlatform(configId);
        BaseAd ad = ads.get(platform);
        if (ad == null) {
            try {
                // newInstance needs a public no-argument constructor. A failure is not cached, so
                // every later call for that platform tries again and reports onUnityAdError(-1)
                // again.
                ad = (BaseAd) Class.forName("com.lansara.platform." + platform + ".ads.AdHelper").newInstance();
                ads.put(platform, ad);
            } catch (Exception e) {
                Log.e(TAG, "no ad module for " + configId + ": " + e);
                if (callback != null) {
                    callback.onUnityAdError(-1);
                }
            }
        }
        return ad;
    }

    public void preloadAds(String configId, UnityAdCallback callback) {
        BaseAd ad = getAd(configId, callback);
        if (ad != null) {
            ad.preloadAd(configId, callback);
        }
    }

    public void showAd(String configId, UnityAdCallback callback) {
        BaseAd ad = getAd(configId, callback);
        if (ad != null) {
            ad.showAd(configId, callback);
        }
    }
}
