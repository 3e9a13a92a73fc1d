/*
 * Small Android helpers: toasts and posts to the main thread, a connectivity check, and
 * invokeModule. invokeModule lets the helper classes reach platform modules that may be absent by
 * naming them as strings. It only finds public methods whose parameter types equal the given
 * classes exactly; primitive classes such as int.class match, and reflection unboxes the boxed
 * arguments.
 */
package com.lansara.core.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class Utils {
    private static final String TAG = "Utils";

    public static void showToastOnUiThread(final Activity activity, final String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No ConnectivityManager, or no active network, both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void runOnUiThread(Runnable runnable) {
        // Always queued, even from the main thread, so the runnable runs after the current message
        // finishes.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Calls a method of an optional module by reflection: a static one directly, any other on the
     * class's getInstance(). A missing class or method, or one that throws, is logged and gives
     * false.
     */
    public static boolean invokeModule(String className, String methodName, Class<?>[] types, Object... args) {
        try {
            Class<?> clazz = Class.forName(className);
            Method method = clazz.getMethod(methodName, types);
            // An instance method needs a public static no-argument getInstance; a non-static
            // getInstance makes invoke(null) throw, which also returns false.
            Object obj = Modifier.isStatic(method.getModifiers()) ? null : clazz.getMethod("getInstance").invoke(null);
            method.invoke(obj, args);
            return true;
        } catch (Exception e) {
            Log.e(TAG, className + "." + methodName + " err:" + e);
            return false;
        }
    }
}
