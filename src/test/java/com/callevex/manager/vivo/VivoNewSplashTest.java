/*
 * Robolectric tests of the splash screen's start-up paths: the agreement dialog, the runtime
 * permission prompt at most once in 48 hours, the splash ad with its counters and log records, and
 * the hand-over to GameMain or, after a return from the background, back to the activity below.
 * Tests set state through SharedInfoService, SpUtils and the private Configure cache. They read
 * outcomes from started intents, RecordAd counters and AdReqUtils log lines.
 */
package com.callevex.manager.vivo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.callevex.protocol.SharedInfoService;
import com.callevex.sdk.Configure;
import com.game.main.CmgameApplication;
import com.game.main.GameMain;
import com.xy.httpreq.AdReqUtils;
import com.xy.utils.SpUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VivoNewSplashTest {

    @Before
    public void freshProcess() {
        // Simulates a new process, so the splash starts the ad SDK again.
        CmgameApplication.isad = false;
    }

    @After
    public void reloadSettings() throws Exception {
        // Clears the cached settings so the next test reads config.json again instead of the
        // values injected here.
        setSettings(null);
    }

    private static void setSettings(JSONObject settings) throws Exception {
        // Sets the private static cache in Configure; null makes the next lookup reload the file.
        Field field = Configure.class.getDeclaredField("settings");
        field.setAccessible(true);
        field.set(null, settings);
    }

    private static void agreedAndAskedHoursAgo(long hours) {
        SharedInfoService.getInstance(CmgameApplication.mContext).setIsAgreeProtocol(true);
        // Stored as a Long of milliseconds at 3600_000 ms per hour, so 47 hours back is
        // 169,200,000 ms.
        SpUtils.put(CmgameApplication.mContext, "permisstime", System.currentTimeMillis() - hours * 3600_000L);
    }

    private static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String adReqLog() {
        return ShadowLog.getLogsForTag(AdReqUtils.TAG).toString();
    }

    /**
     * Reads the RecordAd counter record_Splash_<action>, which is 0 when nothing was recorded.
     */
    private static int recorded(String action) {
        return (int) SpUtils.getKey(CmgameApplication.mContext, "record_Splash_" + action, 0);
    }

    private static void assertStarted(VivoNewSplash splash, Class<?> next) {
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void coldStartGoesThroughAgreementPromptAndAdToGameMain() {
        VivoNewSplash splash = Robolectric.setupActivity(VivoNewSplash.class);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(SharedInfoService.getInstance(splash).getIsAgreeProtocol());

        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        idle(500);
        assertTrue(CmgameApplication.isad);
        assertEquals(1, recorded("req"));
        assertEquals(1, recorded("show"));
        shadowOf(splash).getNextStartedActivity(); // the permission prompt
        // Nothing else has started yet: the game waits until the ad is done.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // 5,500 ms after the prompt's answer, the ad has ended and GameMain comes next; the posid
        // splash-demo is read from the config.json settings.
        idle(5000);
        assertStarted(splash, GameMain.class);
        assertTrue(adReqLog().contains("type=splash action=request location=first posid=splash-demo"));
        assertTrue(adReqLog().contains("type=splash action=show location=first posid=splash-demo"));
    }

    @Test
    public void settingsAgreeOrEmptySplashIdOrFailedAdGoStraightToGameMain() throws Exception {
        agreedAndAskedHoursAgo(1);
        SharedInfoService.getInstance(CmgameApplication.mContext).setIsAgreeProtocol(false);
        // isprotocol 1 skips the dialog and stores the agreement itself; an empty spsid skips the
        // ad request, so req stays 0.
        setSettings(new JSONObject("{\"isprotocol\":1,\"vivo\":{\"mediaid\":\"m\",\"spsid\":\"\"}}"));
        VivoNewSplash splash = Robolectric.setupActivity(VivoNewSplash.class);
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(SharedInfoService.getInstance(splash).getIsAgreeProtocol());
        idle(500);
        assertStarted(splash, GameMain.class);
        assertEquals(0, recorded("req"));

        CmgameApplication.isad = false;
        // An empty media id makes VivoAdManager.check fail the load with 40001. That gives one
        // fail and no show, and the game still starts.
        setSettings(new JSONObject("{\"vivo\":{\"mediaid\":\"\",\"spsid\":\"s\"}}"));
        splash = Robolectric.setupActivity(VivoNewSplash.class);
        idle(500);
        assertStarted(splash, GameMain.class);
        assertEquals(1, recorded("fail"));
        assertEquals(0, recorded("show"));
    }

    @Test
    public void permissionIsAskedAtMostOnceInTwoDays() {
        // At 47 hours, 169,200,000 ms is under the 172,800,000 ms of 48 hours, so there is no
        // prompt and the ad is requested at once. At 49 hours, 176,400,000 ms, the prompt comes
        // again.
        agreedAndAskedHoursAgo(47);
        VivoNewSplash splash = Robolectric.setupActivity(VivoNewSplash.class);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(splash).getLastRequestedPermission());
        idle(500);
        assertEquals(1, recorded("req"));

        agreedAndAskedHoursAgo(49);
        splash = Robolectric.setupActivity(VivoNewSplash.class);
        assertNotNull(shadowOf(splash).getLastRequestedPermission());
    }

    @Test
    public void returnFromBackgroundShowsSplashThatJustFinishes() {
        agreedAndAskedHoursAgo(1);
        ActivityController<VivoNewSplash> first = Robolectric.buildActivity(VivoNewSplash.class).setup();
        // 5,500 ms covers the splash ad, after which the first splash has started GameMain.
        idle(5500);
        Intent toGame = shadowOf(first.get()).getNextStartedActivity();
        ActivityController<GameMain> game = Robolectric.buildActivity(GameMain.class, toGame).setup();
        // The game started before the splash stopped, so the started count never fell to 0 and no
        // splash follows.
        first.pause().stop().destroy();
        assertNull(shadowOf(game.get()).getNextStartedActivity());

        game.pause().stop();
        // Stopping the only activity drops the count to 0, so restarting it opens the splash with
        // type 1.
        game.restart().start().resume();
        Intent toSplash = shadowOf(game.get()).getNextStartedActivity();
        assertEquals(VivoNewSplash.class.getName(), toSplash.getComponent().getClassName());
        assertEquals(1, toSplash.getIntExtra("type", 0));

        ActivityController<VivoNewSplash> back = Robolectric.buildActivity(VivoNewSplash.class, toSplash).setup();
        idle(5000);
        assertTrue(back.get().isFinishing());
        // A type 1 splash finishes without starting anything, which uncovers the game. Its ad adds
        // a second show and logs location onRestart.
        assertNull(shadowOf(back.get()).getNextStartedActivity());
        assertEquals(2, recorded("show"));
        assertTrue(adReqLog().contains("type=splash action=show location=onRestart"));
    }
}
