package com.lansara.core.ads;

import com.lansara.core.ads.inter.UnityAdCallback;
import com.lansara.core.utils.JSONUtils;

import org.json.JSONObject;

/**
 * An ad platform module extends this. configJson holds the "ads" settings, one entry per config id.
 */
public abstract class BaseAd {
    public static JSONObject configJson;
    private static boolean isAdShowing = false;

    public static String getAdPlatform(String configId) {
        return JSONUtils.getString(JSONUtils.getJSONObject(configJson, configId, null), "platform", "");
    }

    /**
     * False while an ad is on screen, so the ad loop waits for it.
     */
    public static boolean isAdCanShow() {
        return !isAdShowing;
    }

    /**
     * A module calls this with true when its ad opens and with false on dismiss or error.
     */
    protected static void setAdShowing(boolean showing) {
        isAdShowing = showing;
    }

    public abstract void preloadAd(String configId, UnityAdCallback callback);

    public abstract void showAd(String configId, UnityAdCallback callback);
}
