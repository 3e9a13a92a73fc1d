/*
 * Hosts the Unity player and drives platform services around it. onCreate starts analytics, an
 * update check and other trackers, then either runs initMainActivity directly or first shows a
 * health-advice screen for a configured number of seconds. initMainActivity registers the
 * activity, logs in, initializes purchases and starts the ad preloads and self-rescheduling ad
 * loops. The ad loops and the optional network check share one Handler: pause and resume flip
 * isActivityActive to hold back ad shows, and onDestroy clears every pending callback.
 * onActivityResult sends purchase results to a platform-specific Trader found by reflection and
 * everything else to UnityGameHelper.
 */
package com.lansara.shancunity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;

import com.lansara.core.ScApp;
import com.lansara.core.ads.BaseAd;
import com.lansara.core.ads.inter.UnityAdCallback;
import com.lansara.core.game.inter.UnityGameCallback;
import com.lansara.core.iap.BaseIAPPlatform;
import com.lansara.core.iap.inter.UnityIAPCallback;
import com.lansara.core.utils.DialogLoader;
import com.lansara.core.utils.JSONUtils;
import com.lansara.core.utils.MusicUtils;
import com.lansara.core.utils.StringUtils;
import com.lansara.core.utils.Utils;
import com.lansara.shancunity.utils.FirebaseUtil;
import com.lansara.shancunity.utils.HealthGameAdviceUtil;
import com.lansara.shancunity.utils.TenjinUtil;
import com.lansara.shancunity.utils.UmengUtil;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.Method;
import java.util.Iterator;

import org.json.JSONObject;

public class ShancActivity extends UnityPlayerActivity {
    private static final String HEALTH_ADVICE_SEC = "health_advice_second";
    private static final String TAG = "ShancActivity";
    /**
     * True while the no-network dialog is open; cleared only by its OK button.
     */
    private boolean networkShow;
    /**
     * Makes initAdsLoop take effect once per activity instance.
     */
    private boolean isLooping = false;
    private boolean isActivityActive = true;
    /**
     * Shared by the ad loops and the network check, so the single removeCallbacksAndMessages(null)
     * in onDestroy stops both.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UmengUtil.initUMeng(this);
        checkHealthAdvice();
        UnityGameHelper.checkUpdate(this, new UnityGameCallback() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.e(ShancActivity.TAG, "check update err:" + code + "-" + msg);
            }
        });
        UmengUtil.onAppStart(this);
        FirebaseUtil.onAppStart(this);
        TenjinUtil.init(this);
        String bgm = JSONUtils.getString(ScApp.getPlatformInfo(), "bgm", "");
        if (!StringUtils.isEmpty(bgm)) {
            MusicUtils.init(this, bgm);
        }
        getWindow().getDecorView().setKeepScreenOn(true);
        // Network polling is opt-in through the "check_network" platform flag, which defaults to
        // false.
        if (JSONUtils.getBoolean(ScApp.getPlatformInfo(), "check_network", false)) {
            checkNetwork();
        }
    }

    private void checkHealthAdvice() {
        // The value defaults to 0, and zero or negative values skip the advice screen. For
        // example, 3 shows the advice and calls initMainActivity from its finish callback.
        int second = JSONUtils.getInt(ShancApp.getPlatformInfo(), HEALTH_ADVICE_SEC, 0);
        if (second > 0) {
            healthGameAdvice(second);
        } else {
            initMainActivity();
        }
    }

    private void healthGameAdvice(final int second) {
        try {
            HealthGameAdviceUtil.healthGameAdvice(this, second, new HealthGameAdviceUtil.FinishCallBack() {
                @Override
                public void onFinish() {
                    ShancActivity.this.initMainActivity();
                }
            });
        } catch (Exception ex) {
            Log.e(TAG, "healthGameAdvice err:" + ex.toString());
            initMainActivity();
        }
    }

    private void initMainActivity() {
        ShancApp.setMainActivity(this);
        UnityGameHelper.initGameCenter(this);
        UnityGameHelper.login(this, new UnityGameCallback() {
            @Override
            public void onSuccess(String result) {
                Log.d(ShancActivity.TAG, "login success");
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.e(ShancActivity.TAG, "login onFailure code=" + code + ", msg=" + msg);
            }
        });
        UnityIAPHelper.getInstance().init(this, new UnityIAPCallback() {
            @Override
            public void onUnityIapSuccess(String result) {
                Log.i(ShancActivity.TAG, "UnityIAPHelper.init success");
            }

            @Override
            public void onUnityIapFail(int code, String msg) {
                Log.e(ShancActivity.TAG, "UnityIAPHelper.init fail: " + code + "--" + msg);
            }

            @Override
            public void onUnityIapSkip() {
            }
        });
        preloadAds();
        initAdsLoop();
    }

    private void preloadAds() {
        Log.i(TAG, "ShancActivity.preloadAds start............");
        // With no ad config, nothing is preloaded and the method returns.
        if (BaseAd.configJson == null) {
            Log.e(TAG, "BaseAd.configJson is null.");
            return;
        }
        Iterator<String> it = BaseAd.configJson.keys();
        while (it.hasNext()) {
            String configId = it.next();
            // Every configured id is preloaded, whether or not it loops, with no callback.
            UnityAdHelper.getInstance().preloadAds(configId, null);
        }
        Log.i(TAG, "ShancActivity.preloadAds end！！！！！！！！！！！！！！！！！！");
    }

    private void initAdsLoop() {
        if (this.isLooping) {
            return;
        }
        this.isLooping = true;
        Log.i(TAG, "ShancActivity.initAdsLoop start............");
        if (BaseAd.configJson == null) {
            Log.e(TAG, "BaseAd.configJson is null.");
            return;
        }
        Iterator<String> it = BaseAd.configJson.keys();
        while (it.hasNext()) {
            final String configId = it.next();
            final JSONObject configJson = JSONUtils.getJSONObject(BaseAd.configJson, configId, null);
            // Only entries with "loop" true are scheduled. The defaults are a 5-second first
            // delay, a 30-second refresh and no random extra.
            if (configJson != null && JSONUtils.getBoolean(configJson, "loop", false)) {
                int delay = JSONUtils.getInt(configJson, "delay", 5);
                final int refresh = JSONUtils.getInt(configJson, "refresh", 30);
                final int refreshAdd = JSONUtils.getInt(configJson, "refresh_add", 0);
                handleAdsLoop(configId, delay, refresh, refreshAdd);
                Log.i(TAG, "ShancActivity.initAdsLoop configId=" + configId + ", delay=" + delay + ", refresh=" + refresh);
            }
        }
        Log.i(TAG, "ShancActivity.initAdsLoop end！！！！！！！！！！！！！！！！！！");
    }

    /**
     * Schedules a single attempt after delayInSec plus a random whole number of seconds from 0 to
     * refreshAdd-1, and each attempt then schedules its own successor. For example, a delay of 5
     * with refresh_add 10 fires between 5 and 14 seconds later.
     */
    private void handleAdsLoop(final String configId, int delayInSec, final int refresh, final int refreshAdd) {
        if (refreshAdd > 0) {
            delayInSec += (int) (Math.random() * refreshAdd);
        }
        // Posted runnables are not cancelled on pause; isActivityActive is what stops shows while
        // paused. onDestroy cancels them.
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // When the activity is paused or BaseAd refuses a show, the loop does not stop; it
                // retries after 5 seconds (plus the random extra) until a show is allowed.
                if (ShancActivity.this.isActivityActive && BaseAd.isAdCanShow()) {
                    UnityAdHelper.getInstance().showAd(configId, new UnityAdCallback() {
                        @Override
                        public void onUnityAdLoaded() {
                        }

                        @Override
                        public void onUnityAdOpen() {
                        }

                        @Override
                        public void onUnityAdDismissed() {
                        }

                        @Override
                        public void onUnityAdError(int code) {
                            // With refresh above 0, the next attempt is already queued after the
                            // show call, so errors are ignored. With refresh 0 or less nothing
                            // else is queued, so an error is the only thing that schedules a
                            // retry, 30 seconds later.
                            if (refresh <= 0) {
                                ShancActivity.this.handleAdsLoop(configId, 30, refresh, refreshAdd);
                            }
                        }

                        @Override
                        public void onUnityAdSkip() {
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
                    if (refresh > 0) {
                        ShancActivity.this.handleAdsLoop(configId, refresh, refresh, refreshAdd);
                    }
                    return;
                }
                Log.w(ShancActivity.TAG, "handleAdsLoop can not show now, will be try again after 5s");
                ShancActivity.this.handleAdsLoop(configId, 5, refresh, refreshAdd);
            }
        }, delayInSec * 1000L);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Queued ad runnables check this flag, so while paused they take the 5-second retry path
        // instead of showing.
        this.isActivityActive = false;
        Log.i(TAG, "ShancActivity onPause");
        UnityGameHelper.onPause(this, new UnityGameCallback() {
            @Override
            public void onSuccess(String result) {
                Log.i(ShancActivity.TAG, "UnityGameHelper.onPause success");
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.i(ShancActivity.TAG, "UnityGameHelper.onPause onFailure code=" + code + ", msg=" + msg);
            }
        });
        MusicUtils.pauseBGM();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.isActivityActive = true;
        Log.i(TAG, "ShancActivity onResume");
        UnityGameHelper.onResume(this, new UnityGameCallback() {
            @Override
            public void onSuccess(String result) {
                Log.i(ShancActivity.TAG, "UnityGameHelper.onResume success");
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.i(ShancActivity.TAG, "UnityGameHelper.onResume onFailure code=" + code + ", msg=" + msg);
            }
        });
        TenjinUtil.onAppStart(this);
        MusicUtils.playBGM();
    }

    /**
     * The check reschedules itself every 5 s whether or not the device is connected, until
     * onDestroy cancels it. networkShow allows only one dialog at a time and is cleared when OK
     * is tapped.
     */
    private void checkNetwork() {
        // The flag is set before the dialog is posted to the UI thread, so the next 5-second poll
        // cannot queue a second dialog before the first one appears.
        if (!this.networkShow && !Utils.isNetworkConnected(this)) {
            this.networkShow = true;
            Utils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogLoader.getInstance().showTipDialog(ShancActivity.this, ShancActivity.this.getString(R.string.shanc_no_network_title), ShancActivity.this.getString(R.string.shanc_no_network_tips), ShancActivity.this.getString(R.string.shanc_OK), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ShancActivity.this.networkShow = false;
                        }
                    });
                }
            });
        }
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ShancActivity.this.checkNetwork();
            }
        }, 5000L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ad and network runnables are removed before the trackers and music are shut
        // down, so none of them runs against a destroyed activity.
        this.handler.removeCallbacksAndMessages(null);
        UmengUtil.onAppExit(this);
        FirebaseUtil.onAppExit(this);
        TenjinUtil.onAppExit(this);
        MusicUtils.releaseBGM();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Trader class name is built from ShancApp.PLATFORM as
        // com.lansara.platform.<PLATFORM>.iap.Trader. Its singleton is first re-initialized with
        // this activity and a callback that does nothing, then given the result. Any reflection
        // failure is only logged.
        if (requestCode == BaseIAPPlatform.IAPBuyCode) {
            try {
                Log.i(TAG, "onActivityResult start..................");
                Class<?> clazz = Class.forName("com.lansara.platform." + ShancApp.PLATFORM + ".iap.Trader");
                Method getInstance = clazz.getMethod("getInstance");
                Object trader = getInstance.invoke(null);
                Method init = clazz.getMethod("init", Activity.class, UnityIAPCallback.class);
                init.invoke(trader, this, new UnityIAPCallback() {
                    @Override
                    public void onUnityIapSuccess(String result) {
                    }

                    @Override
                    public void onUnityIapFail(int code, String msg) {
                    }

                    @Override
                    public void onUnityIapSkip() {
                    }
                });
                Method forwardResult = clazz.getMethod("onActivityResult", int.class, int.class, Intent.class);
                forwardResult.invoke(trader, requestCode, resultCode, data);
                Log.i(TAG, "onActivityResult end.");
            } catch (Exception ex) {
                Log.e(TAG, "onActivityResult err:" + ex.toString());
            }
        } else {
            Log.i(TAG, "onActivityResult start. requestCode=" + requestCode);
            UnityGameHelper.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and handed to UnityCommHelper.exitGame instead of the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            UnityCommHelper.exitGame();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
