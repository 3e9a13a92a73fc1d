/*
 * Two game-facing commands. One is the privacy consent check, shown as a dialog built from
 * R.layout.dialog_privacy_check. The other exits the game by finishing the main activity and
 * killing the process.
 */
package com.lansara.shancunity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;

import com.lansara.core.ScApp;
import com.lansara.core.game.inter.UnityGameCallback;
import com.lansara.core.utils.PrivacyUtil;

public class UnityCommHelper {
    /**
     * Succeeds at once once the privacy policy was accepted; else asks with a dialog. Agree stores
     * the consent and succeeds, decline fails.
     */
    public static void checkPrivacy(final Activity activity, final UnityGameCallback callback) {
        if (PrivacyUtil.isPrivacyChecked(activity)) {
            callback.onSuccess("privacy checked");
            return;
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_privacy_check, null);
        // Not cancelable, so back or an outside touch can't close it; only the two buttons end the
        // dialog, and each one calls back.
        final AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).setCancelable(false).show();
        view.findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Consent is stored before onSuccess, so code run from the callback already sees
                // isPrivacyChecked as true.
                PrivacyUtil.setPrivacyChecked(activity);
                callback.onSuccess("privacy agreed");
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callback.onFailure(-1, "privacy declined");
            }
        });
    }

    public static void exitGame() {
        Activity activity = ScApp.getMainActivity();
        if (activity != null) {
            activity.finish();
        }
        // The process is killed even when no main activity was registered.
        Process.killProcess(Process.myPid());
    }
}
