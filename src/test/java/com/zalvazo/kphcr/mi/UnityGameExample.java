/*
 * Walks through the calls in the order a play session makes them and prints each call and its
 * outcome to standard output, with no assertions, so it shows behaviour rather than checking it.
 * It reuses launch() and idle() from MainActivityTest, and idle() after the preload, video, pay
 * and quit steps lets answers the stubs post to the main looper arrive. The first showVideo comes
 * before GameADprestrain, so its toast shows what the game gets with nothing preloaded.
 */
package com.zalvazo.kphcr.mi;

import static com.zalvazo.kphcr.mi.MainActivityTest.idle;
import static com.zalvazo.kphcr.mi.MainActivityTest.launch;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Does Unity's part: launches the app and calls MainActivity as the game's scripts do (see README). */
@RunWith(RobolectricTestRunner.class)
public class UnityGameExample {
    @Test
    public void play() throws Exception {
        MainActivity game = launch();
        System.out.println("permissions asked: " + String.join(", ", shadowOf(game).getLastRequestedPermission().requestedPermissions));
        System.out.println("game: showVideo(\"coins\") before any preload");
        game.showVideo("coins");
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        System.out.println("game: GameADprestrain()");
        game.GameADprestrain();
        idle();
        System.out.println("game: showInters()");
        game.showInters();
        System.out.println("game: showVideo(\"coins\")");
        game.showVideo("coins");
        idle();
        System.out.println("game: StartPay(1)");
        game.StartPay(1);
        idle();
        System.out.println("game: QuiteGame()");
        game.QuiteGame();
        idle();
        System.out.println("dialog: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
