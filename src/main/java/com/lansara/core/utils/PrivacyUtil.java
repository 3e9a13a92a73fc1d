/*
 * Stores the consent flag in a private preferences file; it reads false until setPrivacyChecked
 * writes true, and nothing here clears it again.
 */
package com.lansara.core.utils;

import android.content.Context;

/**
 * Remembers in SharedPreferences that the privacy policy was accepted.
 */
public class PrivacyUtil {
    private static final String PREFS = "sc_privacy";
    private static final String KEY_CHECKED = "privacy_checked";

    public static boolean isPrivacyChecked(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_CHECKED, false);
    }

    public static void setPrivacyChecked(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_CHECKED, true).apply();
    }
}
