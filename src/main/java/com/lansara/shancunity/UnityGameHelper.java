/*
 * Forwards game commands to com.lansara.platform.<PLATFORM>.game.GameHelper through
 * Utils.invokeModule. The five callback commands share call(). It turns a missing class, a missing
 * method or a method that throws into onFailure(-1, ...), so a missing module still answers the
 * caller. initGameCenter and onActivityResult ignore a failure.
 */
package com.lansara.shancunity;

import android.app.Activity;
import android.content.Intent;

import com.lansara.core.ScApp;
import com.lansara.core.game.inter.UnityGameCallback;
import com.lansara.core.utils.Utils;

/**
 * Hands each call to the game module of the current platform.
 */
public class UnityGameHelper {
    /**
     * The module's methods must declare exactly these parameter types, since getMethod matches
     * them exactly.
     */
    private static final Class<?>[] CALLBACK_TYPES = {Activity.class, UnityGameCallback.class};

    private static String gameHelper() {
        // Built on every call from the current PLATFORM, so a change to ScApp.PLATFORM takes
        // effect at once.
        return "com.lansara.platform." + ScApp.PLATFORM + ".game.GameHelper";
    }

    private static void call(String methodName, Activity activity, UnityGameCallback callback) {
        if (!Utils.invokeModule(gameHelper(), methodName, CALLBACK_TYPES, activity, callback)) {
            callback.onFailure(-1, "GameHelper." + methodName + " is not available");
        }
    }

    public static void checkGameEnable(Activity activity, UnityGameCallback callback) {
        call("checkGameEnable", activity, callback);
    }

    public static void checkUpdate(Activity activity, UnityGameCallback callback) {
        call("checkUpdate", activity, callback);
    }

    public static void login(Activity activity, UnityGameCallback callback) {
        call("login", activity, callback);
    }

    public static void onPause(Activity activity, UnityGameCallback callback) {
        call("onPause", activity, callback);
    }

    public static void onResume(Activity activity, UnityGameCallback callback) {
        call("onResume", activity, callback);
    }

    public static void initGameCenter(Activity activity) {
        Utils.invokeModule(gameHelper(), "initGameCenter", new Class<?>[]{Activity.class}, activity);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The two ints are boxed here and unboxed by reflection to match int.class.
        Utils.invokeModule(gameHelper(), "onActivityResult", new Class<?>[]{Activity.class, int.class, int.class, Intent.class},
                activity, requestCode, resultCode, data);
    }
}
