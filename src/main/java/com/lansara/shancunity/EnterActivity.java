/*
 * Entry screen that gates the start of the game in a fixed order: privacy check, then a
 * phone-state permission request on apps targeting SDK 31 or later, then a game-enable check, and
 * finally a jump to a splash or main activity. Each step continues the chain from its success
 * callback, and any failure finishes the activity. A permission request breaks the chain, and
 * onRequestPermissionsResult resumes it with the game-enable check. Pause, resume and activity
 * results are forwarded to UnityGameHelper.
 */
package com.lansara.shancunity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.lansara.core.ScApp;
import com.lansara.core.ads.BaseAd;
import com.lansara.core.game.inter.UnityGameCallback;
import com.lansara.core.utils.StringUtils;
import com.lansara.core.utils.Utils;

public class EnterActivity extends Activity {
    private static final String TAG = "EnterActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter);
        UnityCommHelper.checkPrivacy(this, new UnityGameCallback() {
            @Override
            public void onSuccess(String result) {
                // Two levels are compared here: the app's target SDK, and the device SDK inside
                // isNecessaryPMSGranted. For example, an app targeting 31 on a device running 30
                // counts as granted and goes straight to the game-enable check.
                if (EnterActivity.this.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.S
                        && !EnterActivity.this.isNecessaryPMSGranted()) {
                    String[] permissions = {"android.permission.READ_PHONE_STATE"};
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // The inner M check always passes here, because the permission can only
                        // count as missing on SDK 31 or later. Request code 100 is the one
                        // onRequestPermissionsResult matches, and the return leaves the rest of
                        // the flow to that callback.
                        EnterActivity.this.requestPermissions(permissions, 100);
                    }
                    return;
                }
                UnityGameHelper.checkGameEnable(EnterActivity.this, new UnityGameCallback() {
                    @Override
                    public void onSuccess(String result) {
                        Log.d(EnterActivity.TAG, "checkGameEnable onSuccess=" + result);
                        EnterActivity.this.jump();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Log.d(EnterActivity.TAG, "checkGameEnable onFailure code=" + code + ", msg=" + msg);
                        EnterActivity.this.finish();
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                EnterActivity.this.finish();
            }
        });
    }

    private void jump() {
        // The ad platform configured for the "sc_default_splash" id decides the target. An empty
        // value skips the splash and opens the main activity for the current orientation; a
        // platform string containing "huawei" forces the portrait splash; any other value picks
        // the splash that matches the orientation.
        String adPlatform = BaseAd.getAdPlatform("sc_default_splash");
        Class<?> clazz;
        if (StringUtils.isEmpty(adPlatform)) {
            clazz = ScApp.isLandscape() ? MainLandscapeActivity.class : MainPortraitActivity.class;
        } else if (adPlatform.contains("huawei")) {
            // Huawei splash ads always use the portrait splash screen
            clazz = SplashPortraitActivity.class;
        } else {
            clazz = ScApp.isLandscape() ? SplashLandscapeActivity.class : SplashPortraitActivity.class;
        }
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so Back on the next screen does not
        // return here.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        UnityGameHelper.onPause(this, new UnityGameCallback() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        UnityGameHelper.onResume(this, new UnityGameCallback() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UnityGameHelper.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The flow continues whatever the grant result; a denial only shows a toast before the
        // game-enable check runs.
        if (requestCode == 100) {
            if (!isNecessaryPMSGranted()) {
                Utils.showToastOnUiThread(this, "Permission denied.");
            }
            UnityGameHelper.checkGameEnable(this, new UnityGameCallback() {
                @Override
                public void onSuccess(String result) {
                    Log.d(EnterActivity.TAG, "checkGameEnable onSuccess=" + result);
                    EnterActivity.this.jump();
                }

                @Override
                public void onFailure(int code, String msg) {
                    Log.d(EnterActivity.TAG, "checkGameEnable onFailure code=" + code + ", msg=" + msg);
                    EnterActivity.this.finish();
                }
            });
        }
    }

    /**
     * Below SDK 31 the permission counts as granted.
     */
    private boolean isNecessaryPMSGranted() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || checkSelfPermission("android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        Log.w(TAG, "READ_PHONE_STATE must be granted, Build.VERSION.SDK_INT = " + Build.VERSION.SDK_INT);
        return false;
    }
}
