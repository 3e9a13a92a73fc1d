/*
 * Robolectric tests of the whole launch path and the game screen. They drive real activities
 * against platform_info.json and the platform modules whose log lines the assertions count. Each
 * test starts from a fresh application, so ScApp.onCreate reloads platformInfo, PLATFORM and
 * BaseAd.configJson, undoing the edits a test makes to them. Time-based behaviour is checked by
 * advancing the main looper's clock with idle.
 */
package com.lansara.shancunity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;

import com.lansara.core.ScApp;
import com.lansara.core.ads.BaseAd;
import com.lansara.core.iap.BaseIAPPlatform;
import com.lansara.core.utils.MusicUtils;
import com.lansara.core.utils.PrivacyUtil;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Before
    public void setUp() {
        // Every data source gets a duration of one million milliseconds and no preparation delay,
        // so MusicUtils.init can prepare without a real audio file.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000000, 0));
    }

    private static void idle(int seconds) {
        // Runs every main-looper task due within the given time, including delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static long logs(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.contains(msg)).count();
    }

    /**
     * Launches a new EnterActivity and returns the short class name of what it started, such as
     * .SplashPortraitActivity; EnterActivity must finish itself when it jumps.
     */
    private static String jumpTarget() {
        EnterActivity enter = Robolectric.setupActivity(EnterActivity.class);
        assertTrue(enter.isFinishing());
        return shadowOf(enter).getNextStartedActivity().getComponent().getShortClassName();
    }

    private static ActivityController<MainPortraitActivity> game(int healthSecond) throws Exception {
        // The advice duration is written into platformInfo before the activity is built, so its
        // create step reads the new value.
        ScApp.getPlatformInfo().put("health_advice_second", healthSecond);
        return Robolectric.buildActivity(MainPortraitActivity.class).setup();
    }

    private static MediaPlayer music() throws Exception {
        // Reads the private static player so tests see the real playing and looping state, or null
        // after release.
        Field player = MusicUtils.class.getDeclaredField("player");
        player.setAccessible(true);
        return (MediaPlayer) player.get(null);
    }

    @Test
    public void launchWalksThroughConsentToGameScreen() {
        // Granting the phone permission up front skips the permission request, so agreeing goes
        // straight on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        EnterActivity enter = Robolectric.setupActivity(EnterActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        // Each screen is built from the Intent the previous one started, following the real chain.
        SplashPortraitActivity splash = Robolectric.buildActivity(SplashPortraitActivity.class,
                shadowOf(enter).getNextStartedActivity()).setup().get();
        MainPortraitActivity game = Robolectric.buildActivity(MainPortraitActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        // Twenty seconds lets the health advice and the delayed startup steps run.
        idle(20);
        assertSame(game, ScApp.getMainActivity());
        assertTrue(UMConfigure.getInitStatus());
        assertEquals(1, logs("StubTrader", "init"));
        assertEquals(1, logs("StubAdHelper", "preloadAd sc_banner"));
        assertEquals(1, logs("StubAdHelper", "showAd sc_banner"));
    }

    @Test
    public void launchClosesOnDeclineOrDisabledGameAndGoesOnWithoutPermission() {
        EnterActivity declined = Robolectric.setupActivity(EnterActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(declined.isFinishing());
        assertFalse(PrivacyUtil.isPrivacyChecked(declined));

        EnterActivity denied = Robolectric.setupActivity(EnterActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        // Without the permission, agreeing requests it with code 100.
        assertEquals(100, shadowOf(denied).getLastRequestedPermission().requestCode);
        // Discards any start queued before the result, so the check below sees only the start that
        // follows the denial.
        shadowOf(denied).getNextStartedActivity();
        // -1 is the denied grant result; the flow still shows a toast and goes on to the splash.
        denied.onRequestPermissionsResult(100, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{-1});
        assertEquals("Permission denied.", ShadowToast.getTextOfLatestToast());
        assertEquals(".SplashPortraitActivity", shadowOf(denied).getNextStartedActivity().getComponent().getShortClassName());

        // An unknown platform makes the game check fail, so EnterActivity finishes without
        // starting anything; consent is already stored from the agree above, so no dialog appears.
        ScApp.PLATFORM = "missing";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        EnterActivity disabled = Robolectric.setupActivity(EnterActivity.class);
        assertTrue(disabled.isFinishing());
        assertNull(shadowOf(disabled).getNextStartedActivity());
    }

    @Test
    public void jumpPicksScreenBySplashPlatformAndOrientation() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        PrivacyUtil.setPrivacyChecked(RuntimeEnvironment.getApplication());
        assertEquals(".SplashPortraitActivity", jumpTarget());
        // Qualifier changes alter the configuration that ScApp.isLandscape reads.
        RuntimeEnvironment.setQualifiers("+land");
        assertEquals(".SplashLandscapeActivity", jumpTarget());
        // With the splash platform set to this value, the portrait splash is chosen even in
        // landscape.
        BaseAd.configJson.getJSONObject("sc_default_splash").put("platform", "huawei");
        assertEquals(".SplashPortraitActivity", jumpTarget());
        // Without a splash config, EnterActivity goes straight to the game screen for the
        // orientation.
        BaseAd.configJson.remove("sc_default_splash");
        assertEquals(".MainLandscapeActivity", jumpTarget());
        RuntimeEnvironment.setQualifiers("+port");
        assertEquals(".MainPortraitActivity", jumpTarget());
    }

    @Test
    public void splashOpensMainActivityAfterTheAdOrItsError() throws Exception {
        // The ad module answers during setup, so the splash has already finished and started the
        // portrait main screen.
        SplashPortraitActivity splash = Robolectric.setupActivity(SplashPortraitActivity.class);
        assertEquals(1, logs("StubAdHelper", "showAd sc_default_splash"));
        assertTrue(splash.isFinishing());
        assertEquals(".MainPortraitActivity", shadowOf(splash).getNextStartedActivity().getComponent().getShortClassName());

        // A missing ad module takes UnityAdHelper's error path, and onUnityAdError still moves the
        // landscape splash on.
        BaseAd.configJson.getJSONObject("sc_default_splash").put("platform", "missing");
        splash = Robolectric.setupActivity(SplashLandscapeActivity.class);
        assertTrue(splash.isFinishing());
        assertNotNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void gameScreenShowsHealthAdviceThenStartsTheGame() throws Exception {
        // With three seconds of advice, the frame is shown and the main activity isn't registered
        // yet.
        MainPortraitActivity game = game(3).get();
        assertNotNull(game.findViewById(R.id.sc_health_game_advice_frame_id));
        assertNotSame(game, ScApp.getMainActivity());
        // After the advice, the frame is removed, the activity is registered, the music loops and
        // the screen stays on.
        idle(3);
        assertNull(game.findViewById(R.id.sc_health_game_advice_frame_id));
        assertSame(game, ScApp.getMainActivity());
        assertTrue(music().isPlaying());
        assertTrue(music().isLooping());
        assertTrue(game.getWindow().getDecorView().getKeepScreenOn());

        game = game(0).get();
        assertSame(game, ScApp.getMainActivity());
        // Destroying a screen before its advice ends means its callback never runs, so the
        // previous activity stays registered.
        game(3).pause().stop().destroy();
        idle(3);
        assertSame(game, ScApp.getMainActivity());
    }

    @Test
    public void offlineShowsOneNetworkTipAtATime() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes Utils.isNetworkConnected report offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityController<MainPortraitActivity> game = game(0);
        idle(20);
        // Twenty seconds offline still yields only one tip, since the next one comes only after
        // the current one is dismissed.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(5);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After destroy, no further tip appears.
        game.pause().stop().destroy();
        idle(10);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void adLoopShowsEveryRefreshAndWaitsWhilePausedOrBusy() throws Exception {
        // The banner config is changed before the screen is built, so the loop reads the new
        // value.
        BaseAd.configJson.getJSONObject("sc_banner").put("refresh_add", 0);
        ActivityController<MainPortraitActivity> game = game(0);
        idle(6);
        assertEquals(1, logs("StubAdHelper", "showAd sc_banner"));
        idle(30);
        assertEquals(2, logs("StubAdHelper", "showAd sc_banner"));
        // While paused, the loop shows nothing for forty seconds; resuming brings a show within
        // five.
        game.pause();
        idle(40);
        assertEquals(2, logs("StubAdHelper", "showAd sc_banner"));
        game.resume();
        idle(5);
        assertEquals(3, logs("StubAdHelper", "showAd sc_banner"));

        // setAdShowing is protected, so reflection sets the shared showing flag as a module would.
        Method setAdShowing = BaseAd.class.getDeclaredMethod("setAdShowing", boolean.class);
        setAdShowing.setAccessible(true);
        // While the flag says an ad is on screen, isAdCanShow is false and the loop shows no
        // banner.
        setAdShowing.invoke(null, true);
        idle(40);
        assertEquals(3, logs("StubAdHelper", "showAd sc_banner"));
        // Clearing the flag lets the loop show again within five seconds.
        setAdShowing.invoke(null, false);
        idle(5);
        assertEquals(4, logs("StubAdHelper", "showAd sc_banner"));
    }

    @Test
    public void adLoopWithoutRefreshRetriesOnlyOnError() throws Exception {
        // org.json accepts the unquoted keys and values; both configs loop with a one-second delay
        // and refresh 0.
        BaseAd.configJson.put("sc_once", new JSONObject("{platform: stub, loop: true, delay: 1, refresh: 0}"));
        BaseAd.configJson.put("sc_fail", new JSONObject("{platform: missing, loop: true, delay: 1, refresh: 0}"));
        game(0);
        idle(2);
        assertEquals(1, logs("StubAdHelper", "showAd sc_once"));
        // The missing platform has logged its error twice by two seconds and four times by
        // sixty-two, while sc_once is shown once and never again.
        assertEquals(2, logs("UnityAdHelper", "no ad module for sc_fail"));
        idle(60);
        assertEquals(1, logs("StubAdHelper", "showAd sc_once"));
        assertEquals(4, logs("UnityAdHelper", "no ad module for sc_fail"));
    }

    @Test
    public void pauseResumeAndDestroyReachGameMusicAndModules() throws Exception {
        ActivityController<MainPortraitActivity> game = game(0);
        // Pausing pauses the music and reaches GameHelper.onPause, whose success ShancActivity
        // logs.
        game.pause();
        assertFalse(music().isPlaying());
        assertEquals(1, logs("ShancActivity", "UnityGameHelper.onPause success"));
        game.resume();
        assertTrue(music().isPlaying());
        assertEquals(2, logs("TenjinHelper", "onAppStart"));
        // Destroy releases the player and sends onAppExit once each to Firebase and Tenjin.
        game.pause().stop().destroy();
        assertNull(music());
        assertEquals(1, logs("FirebaseHelper", "onAppExit"));
        assertEquals(1, logs("TenjinHelper", "onAppExit"));
    }

    @Test
    public void purchaseResultGoesToTraderAndOtherResultsToGameHelper() throws Exception {
        MainPortraitActivity game = game(0).get();
        // The purchase request code goes to the Trader, whose module logs an unpaid result for
        // result code 0.
        game.onActivityResult(BaseIAPPlatform.IAPBuyCode, 0, null);
        assertEquals(1, logs("StubTrader", "unpaid"));
        // Any other request code goes to GameHelper.onActivityResult with its code.
        game.onActivityResult(7, 0, null);
        assertEquals(1, logs("StubGameHelper", "onActivityResult requestCode=7"));
    }

    @Test
    public void backKeyExitsTheGame() throws Exception {
        MainPortraitActivity game = game(0).get();
        // Back is consumed and ends the game the way exitGame does: the activity finishes and the
        // process is marked killed.
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
