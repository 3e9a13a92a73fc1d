/*
 * Holds at most one MediaPlayer in a static field, prepared synchronously from an asset and set to
 * loop. Call init before playBGM. Play and pause check the current state, so repeated calls do
 * nothing, and all three calls do nothing while no player exists.
 */
package com.lansara.core.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * One looping background track, played from an asset.
 */
public class MusicUtils {
    private static final String TAG = "MusicUtils";
    private static MediaPlayer player;

    public static void init(Context context, String assetName) {
        // Drops any earlier track so only one player is alive.
        releaseBGM();
        try (AssetFileDescriptor afd = context.getAssets().openFd(assetName)) {
            player = new MediaPlayer();
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            player.setLooping(true);
            player.prepare();
        } catch (Exception e) {
            Log.e(TAG, "init err:" + e);
            // A failed open or prepare leaves player null rather than half set up.
            releaseBGM();
        }
    }

    public static void playBGM() {
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }

    public static void pauseBGM() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public static void releaseBGM() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
