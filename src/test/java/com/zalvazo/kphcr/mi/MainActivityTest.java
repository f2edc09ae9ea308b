/*
 * Drives MainActivity under Robolectric against the stub SDKs and checks what it leaves behind:
 * log lines written by the stubs, requested permissions, dialogs, toasts and exit calls. Every
 * test starts from launch() and reads results through logs(tag), which joins all messages logged
 * under one tag. Stub answers posted to the main looper arrive only after idle(). The static flags
 * on MiCommplatform turn billing or sign-in on for a single step and are reset in finally blocks.
 */
package com.zalvazo.kphcr.mi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** Starts the activity that the app's launcher intent names, as Android does. */
    static MainActivity launch() throws Exception {
        // getLaunchIntentForPackage gives null when the manifest declares no launcher activity,
        // and getComponent then throws; a launcher activity other than MainActivity fails the cast
        // below.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.zalvazo.kphcr.mi");
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, so all of MainActivity's
        // launch work is done before a test checks anything.
        return (MainActivity) Robolectric.buildActivity(type, intent).setup().get();
    }

    static void idle() {
        // Runs every task queued on the main looper, such as the onAdLoaded answers that the stub
        // ad workers post.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String logs(String tag) {
        StringBuilder all = new StringBuilder();
        // Messages come back in the order they were logged, one per line, so an exact match like
        // the BBXCX one also proves there was a single call.
        ShadowLog.getLogsForTag(tag).forEach(item -> all.append(item.msg).append('\n'));
        return all.toString();
    }

    @Test
    public void startsTheSdksAndAsksForPermissions() throws Exception {
        MainActivity game = launch();
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyPayApplication);
        assertTrue(logs("MiCommplatform").contains("init app " + Constans.MI_PAY_APPID + ": ok"));
        assertTrue(logs("MimoSdk").contains(Constans.MI_AD_APPID + ", key " + Constans.MI_AD_APP_KEY + ", token " + Constans.MI_AD_APP_TOKEN));
        assertEquals("started with key ACD603\n", logs("BBXCX"));
        // The three permissions must arrive in one request and in this order.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.INTERNET}, shadowOf(game).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void buyReachesTheGameOnlyWhenPaid() throws Exception {
        MainActivity game = launch();
        game.StartPay(1);
        assertTrue(logs("MiCommplatform").contains("pay J01 x1"));
        // Nothing reaches the game while the stub answers unpaid.
        assertEquals("", logs("UnityPlayer"));
        // The stub reads this static flag on every pay; resetting it in finally keeps a throwing
        // StartPay from leaving it on for later tests.
        MiCommplatform.paysForTest = true;
        try {
            game.StartPay(3);
        } finally {
            MiCommplatform.paysForTest = false;
        }
        // StartPay(1) gave J01 above, and StartPay(3) gives J03.
        assertTrue(logs("MiCommplatform").contains("pay J03 x1"));
        assertEquals("Game.BuySuccess(3)\n", logs("UnityPlayer"));
    }

    @Test
    public void quitAsksUnlessSignedInThenExitsThroughXiaomi() throws Exception {
        MainActivity game = launch();
        game.QuiteGame();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否退出游戏？", shadowOf(dialog).getMessage().toString());
        // The negative button only closes the dialog; idle() runs the dismissal before isShowing
        // is checked.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());

        game.QuiteGame();
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        // Each QuiteGame builds a new dialog rather than reshowing the first one.
        assertNotSame(dialog, second);
        // The neutral button is the one that quits; it must reach System.exit(0) once the looper
        // runs.
        assertExits(() -> {
            second.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
            idle();
        });

        MiCommplatform.signsInForTest = true;
        try {
            assertExits(launch()::QuiteGame);
        } finally {
            MiCommplatform.signsInForTest = false;
        }
        // Still the second dialog, so the signed-in quit showed none.
        assertSame(second, ShadowAlertDialog.getLatestAlertDialog());
    }

    /** Runs the step with System.exit stopped, and fails unless the step called it with 0. */
    @SuppressWarnings("removal")
    private static void assertExits(Runnable step) {
        // Stays -1 unless checkExit runs, so a step that never exits fails the final check.
        int[] status = {-1};
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Empty, so every other check passes; otherwise the setSecurityManager call in finally
            // could be refused.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                // Throwing keeps the JVM from exiting; the SecurityException is a
                // RuntimeException, so it unwinds out of step and is caught below.
                throw new SecurityException();
            }
        });
        try {
            step.run();
        } catch (RuntimeException expected) {
        } finally {
            System.setSecurityManager(before);
        }
        assertEquals(0, status[0]);
    }

    @Test
    public void adsLoadShowAndRewardTheGame() throws Exception {
        MainActivity game = launch();
        // Before GameADprestrain, showVideo ends in the toast and sends nothing to the game.
        game.showVideo("coins");
        assertEquals("暂无视频广告", ShadowToast.getTextOfLatestToast());
        assertEquals("", logs("UnityPlayer"));

        game.GameADprestrain();
        // Kept so the end of the test can check that a second preload reuses this worker.
        IAdWorker interstitial = MainActivity.mInterstitialAdWorker;
        // Delivers the stub's posted onAdLoaded answers before anything is shown.
        idle();
        game.showInters();
        game.showVideo("coins");
        // Both ads are shown, the interstitial first, and each is logged with its own ad id.
        assertEquals("showing AD_INTERSTITIAL " + Constans.MI_INTERSTIAL_ID + "\nshowing AD_REWARDED_VIDEO "
                + Constans.MI_VIDEO_ID + "\n", logs("AdWorker"));
        // The stub's video plays through to its close, and the game gets IsAddCoins with close as
        // the message.
        assertEquals("Game.IsAddCoins(close)\n", logs("UnityPlayer"));
        idle();
        game.showVideo("coins");
        // After the looper runs, a second showVideo sends the game the same message again.
        assertEquals("Game.IsAddCoins(close)\nGame.IsAddCoins(close)\n", logs("UnityPlayer"));

        game.GameADprestrain();
        // Preloading again keeps the existing interstitial worker.
        assertSame(interstitial, MainActivity.mInterstitialAdWorker);
    }
}
