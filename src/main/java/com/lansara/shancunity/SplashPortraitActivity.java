/*
 * Shows the sc_default_splash ad as soon as the activity is created and leaves for the game screen
 * on dismiss, skip or error; the other five callbacks do nothing. If no ad module can be found,
 * UnityAdHelper reports the error at once, so the switch can happen inside onCreate itself.
 */
package com.lansara.shancunity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.lansara.core.ScApp;
import com.lansara.core.ads.inter.UnityAdCallback;

/**
 * Shows the splash ad, then opens the main activity for the current orientation.
 */
public class SplashPortraitActivity extends Activity {
    private static final String TAG = "SplashActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityAdHelper.getInstance().showAd("sc_default_splash", new UnityAdCallback() {
            @Override
            public void onUnityAdLoaded() {
            }

            @Override
            public void onUnityAdOpen() {
            }

            @Override
            public void onUnityAdDismissed() {
                SplashPortraitActivity.this.toMain();
            }

            @Override
            public void onUnityAdError(int code) {
                Log.e(SplashPortraitActivity.TAG, "splash ad error:" + code);
                SplashPortraitActivity.this.toMain();
            }

            @Override
            public void onUnityAdSkip() {
                SplashPortraitActivity.this.toMain();
            }

            @Override
            public void onUnityAdComplete() {
            }

            @Override
            public void onUnityAdPresent() {
            }

            @Override
            public void onUnityAdClick() {
            }
        });
    }

    private void toMain() {
        // Orientation is read when leaving, so a rotated device gets the matching main screen;
        // finish keeps the splash out of the back stack.
        startActivity(new Intent(this, ScApp.isLandscape() ? MainLandscapeActivity.class : MainPortraitActivity.class));
        finish();
    }
}
