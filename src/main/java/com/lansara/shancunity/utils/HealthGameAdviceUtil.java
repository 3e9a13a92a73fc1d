package com.lansara.shancunity.utils;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lansara.shancunity.R;

/**
 * Covers the screen with the health advice for a number of seconds. The callback is not called
 * once the activity is destroyed.
 */
public class HealthGameAdviceUtil {
    public interface FinishCallBack {
        void onFinish();
    }

    public static void healthGameAdvice(final Activity activity, int second, final FinishCallBack callBack) {
        final View view = LayoutInflater.from(activity).inflate(R.layout.frame_health_game_advice, null);
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity.isDestroyed()) {
                    return;
                }
                ((ViewGroup) view.getParent()).removeView(view);
                callBack.onFinish();
            }
        }, second * 1000L);
    }
}
