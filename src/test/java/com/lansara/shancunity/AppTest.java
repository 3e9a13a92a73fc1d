package com.lansara.shancunity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.lansara.core.ScApp;
import com.umeng.commonsdk.UMConfigure;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void launchWalksThroughConsentToGameScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        EnterActivity enter = Robolectric.setupActivity(EnterActivity.class);
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.tv_agree).performClick();
        Intent splash = shadowOf(enter).getNextStartedActivity();
        assertEquals(SplashPortraitActivity.class.getName(), splash.getComponent().getClassName());
        SplashPortraitActivity splashActivity = Robolectric.buildActivity(SplashPortraitActivity.class, splash).setup().get();
        Intent main = shadowOf(splashActivity).getNextStartedActivity();
        assertEquals(MainPortraitActivity.class.getName(), main.getComponent().getClassName());
        MainPortraitActivity game = Robolectric.buildActivity(MainPortraitActivity.class, main).setup().get();
        idle(3);
        assertSame(game, ScApp.getMainActivity());
        assertTrue(UMConfigure.getInitStatus());
    }
}
