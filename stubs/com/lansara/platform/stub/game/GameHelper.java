// Game-service and sign-in stand-in for a platform's GameHelper: nothing is reached and no player signs in.
package com.lansara.platform.stub.game;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.lansara.core.game.inter.UnityGameCallback;

public class GameHelper {
    private static final String TAG = "StubGameHelper";
    private static final GameHelper instance = new GameHelper();

    public static GameHelper getInstance() {
        return instance;
    }

    public void checkGameEnable(Activity activity, UnityGameCallback callback) {
        callback.onSuccess("enabled");
    }

    public void checkUpdate(Activity activity, UnityGameCallback callback) {
        callback.onSuccess("no update");
    }

    public void login(Activity activity, UnityGameCallback callback) {
        callback.onFailure(-1, "no sign-in service");
    }

    public void initGameCenter(Activity activity) {
        Log.i(TAG, "initGameCenter");
    }

    public void onPause(Activity activity, UnityGameCallback callback) {
        callback.onSuccess("paused");
    }

    public void onResume(Activity activity, UnityGameCallback callback) {
        callback.onSuccess("resumed");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult requestCode=" + requestCode);
    }
}
